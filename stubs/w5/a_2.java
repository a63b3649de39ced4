// Stand-in for org.jsoup.Jsoup (minified name w5.a_2); hands on to real jsoup 1.24.1.
package w5;

import org.jsoup.Jsoup;

import k6.c_2;

public final class a_2 {
    /** connect(url). */
    public static c_2 a(String url) {
        return new c_2(Jsoup.connect(url));
    }
}
