/*
 * Stand-in for the engine's bundled copy of OkHttp: hands on to com.squareup.okhttp3:okhttp.
 */
package org.cocos2dx.okhttp3;

public class Request {
    final okhttp3.Request request;

    private Request(okhttp3.Request request) {
        this.request = request;
    }

    /**
     * Only a URL and a form POST are settable, unlike OkHttp's builder.
     */
    public static class Builder {
        private final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();

        public Builder url(String url) {
            builder.url(url);
            return this;
        }

        public Builder post(FormBody body) {
            builder.post(body.body);
            return this;
        }

        public Request build() {
            return new Request(builder.build());
        }
    }
}
