/* Stand-in for the uni-app host's JS callback type, which can't be had here: a JS function that native code answers. */
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    /** Answers JS; the function is then released. */
    void invoke(Object data);

    /** Answers JS and keeps the function for further answers. */
    void invokeAndKeepAlive(Object data);
}
