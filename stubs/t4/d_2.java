// Stand-in for android-maps-utils ScreenBasedAlgorithmAdapter (minified name d_2): the algorithm b behind a lock.
package t4;

import java.util.concurrent.locks.ReentrantLock;

public class d_2<T extends s4.b_2> {
    public final a_2<T> b;
    public final ReentrantLock lock = new ReentrantLock();

    public d_2(a_2<T> b) {
        this.b = b;
    }

    public void g() {
        lock.lock();
    }

    public void i() {
        lock.unlock();
    }
}
