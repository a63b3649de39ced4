// Stand-in for play-services TaskApiCall (minified name i_2): the remote call a.
package v2;

import android.content.Context;

import java.util.function.BiConsumer;

public class i_2 {
    public final BiConsumer<Context, p3.l_2> a;

    public i_2(BiConsumer<Context, p3.l_2> a, int d) {
        this.a = a;
    }

    public static class a_2<A, R> {
        public BiConsumer<Context, p3.l_2> a;
        public int d;

        public i_2 a() {
            return new i_2(a, d);
        }
    }
}
