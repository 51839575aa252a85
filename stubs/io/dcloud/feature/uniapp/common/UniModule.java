/* Stand-in for the uni-app host's base of native modules, which can't be had here. */
package io.dcloud.feature.uniapp.common;

public class UniModule {
    /** Set by the host before it calls the module's JS methods. */
    public UniSDKInstance mUniSDKInstance;
}
