// Stand-in for okhttp3.Response (never named by the app; the type of z5.e_2.d()); hands on to real okhttp 4.12.0.
package v5;

public class Response {
    /** body, or null. */
    public final d0_2 k;

    public Response(okhttp3.Response response) {
        this.k = response.body() != null ? new d0_2(response.body()) : null;
    }
}
