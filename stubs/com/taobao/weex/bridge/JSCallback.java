/* Stand-in for the Weex bridge of the uni-app host, which can't be had here: a JS function that native code answers. */
package com.taobao.weex.bridge;

public interface JSCallback {
    /** Answers JS; the function is then released. */
    void invoke(Object data);

    /** Answers JS and keeps the function for further answers. */
    void invokeAndKeepAlive(Object data);
}
