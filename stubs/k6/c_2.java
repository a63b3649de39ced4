// Stand-in for org.jsoup.helper.HttpConnection (minified name k6.c_2) with its Base (b_2) and Request (c_3); hands on to real jsoup 1.24.1.
package k6;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jsoup.Connection;

import l6.g_2;

public class c_2 {
    public final Connection connection;
    /** req. */
    public c_3 a = new c_3();

    public c_2(Connection connection) {
        this.connection = connection;
    }

    /** get(): fetches and parses the page with the request's headers and redirect setting. */
    public g_2 a() throws IOException {
        for (Map.Entry<String, String> e : a.headers.entrySet()) {
            connection.header(e.getKey(), e.getValue());
        }
        connection.followRedirects(a.f);
        return new g_2(connection.get());
    }

    /** HttpConnection.Base. */
    public static class b_2 {
        public final Map<String, String> headers = new LinkedHashMap<>();

        /** header(name, value). */
        public b_2 c(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** HttpConnection.Request. */
    public static class c_3 extends b_2 {
        /** followRedirects. */
        public boolean f = true;
    }
}
