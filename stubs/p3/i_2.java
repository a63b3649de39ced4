// Stand-in for the play-services-tasks listener queue (minified name i_2): a flush drains it.
package p3;

import java.util.ArrayList;
import java.util.List;

public class i_2 {
    public final List<f_2> queue = new ArrayList<>();

    public void a(f_2 listener) {
        queue.add(listener);
    }

    public void b(l_2 task) {
        while (!queue.isEmpty()) {
            queue.remove(0).a(task);
        }
    }
}
