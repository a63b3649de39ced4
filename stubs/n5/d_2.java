// Stand-in for org.jsoup.helper.Validate (minified name n5.d_2); hands on to real jsoup 1.24.1.
package n5;

import org.jsoup.helper.Validate;

public final class d_2 {
    /** notNull(obj, msg): IllegalArgumentException when obj is null. */
    public static void l(Object obj, String msg) {
        Validate.notNull(obj, msg);
    }
}
