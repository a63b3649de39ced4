// Stand-in for okhttp3.internal.connection.RealCall (minified name z5.e_2); hands on to real okhttp 4.12.0.
package z5;

import java.io.IOException;

import okhttp3.Call;

public class e_2 {
    public final Call call;

    public e_2(Call call) {
        this.call = call;
    }

    /** execute(); no status-code check. */
    public v5.Response d() throws IOException {
        return new v5.Response(call.execute());
    }
}
