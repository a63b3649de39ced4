// Stand-in for android-maps-utils ClusterRenderer (minified name a_2): c() onAdd, a(clusters) draws them.
package u4;

import java.util.Set;

public interface a_2<T extends s4.b_2> {
    void c();

    void a(Set<? extends s4.a_2<T>> clusters);
}
