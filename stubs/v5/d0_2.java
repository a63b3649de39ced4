// Stand-in for okhttp3.ResponseBody (minified name d0_2); hands on to real okhttp 4.12.0.
package v5;

import java.io.IOException;

import okhttp3.ResponseBody;

public class d0_2 {
    public final ResponseBody body;

    public d0_2(ResponseBody body) {
        this.body = body;
    }

    /** string(): the whole body as text; closes the body. */
    public String o() throws IOException {
        return body.string();
    }
}
