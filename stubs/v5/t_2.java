// Stand-in for okhttp3.Headers (minified name t_2): the companion's name/value checks and Headers.Builder; hands on to real okhttp 4.12.0.
package v5;

import okhttp3.Headers;

public final class t_2 {
    public static final Companion f = new Companion();

    /** Headers.Companion. */
    public static final class Companion {
        /** checkName: IllegalArgumentException on a bad header name. */
        public void a(String name) {
            new Headers.Builder().add(name, "");
        }

        /** checkValue: IllegalArgumentException on a bad header value. */
        public void b(String value, String name) {
            new Headers.Builder().add(name, value);
        }
    }

    /** Headers.Builder. */
    public static class a_2 {
        public final Headers.Builder builder = new Headers.Builder();

        /** addLenient(name, value). */
        public a_2 a(String name, String value) {
            builder.addUnsafeNonAscii(name, value);
            return this;
        }
    }
}
