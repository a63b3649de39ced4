// Stand-in for okhttp3.OkHttpClient (minified name x_2); hands on to real okhttp 4.12.0.
package v5;

import okhttp3.OkHttpClient;

public class x_2 {
    public static final OkHttpClient client = new OkHttpClient();

    public x_2() {
    }

    /** newCall(request). */
    public z5.e_2 a(z_2 request) {
        return new z5.e_2(client.newCall(request.request));
    }
}
