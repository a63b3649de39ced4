// Stand-in for okhttp3.Request (minified name z_2); hands on to real okhttp 4.12.0.
package v5;

import okhttp3.Request;

public final class z_2 {
    public final Request request;

    public z_2(Request request) {
        this.request = request;
    }

    /** Request.Builder. */
    public static class a_2 {
        public String url;
        public t_2.a_2 c = new t_2.a_2();

        public a_2() {
        }

        /** url(String). */
        public a_2 d(String url) {
            this.url = url;
            return this;
        }

        /** build(). */
        public z_2 a() {
            return new z_2(new Request.Builder().url(url).headers(c.builder.build()).build());
        }
    }
}
