/*
 * Stand-in for the engine's bundled copy of OkHttp: hands on to com.squareup.okhttp3:okhttp.
 */
package org.cocos2dx.okhttp3;

import okhttp3.ResponseBody;

public class Response {
    private final okhttp3.Response response;

    Response(okhttp3.Response response) {
        this.response = response;
    }

    /**
     * Returns okhttp3's ResponseBody, unlike the bundled class's own type.
     */
    public ResponseBody body() {
        return response.body();
    }
}
