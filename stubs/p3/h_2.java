// Stand-in for the play-services-tasks success listener wrapper (minified name h_2).
package p3;

import java.util.concurrent.Executor;

public class h_2 implements f_2 {
    public final Executor executor;
    public final c_2 listener;

    public h_2(Executor executor, c_2 listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void a(final l_2 task) {
        if (task.complete && task.exception == null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(task.result);
                }
            });
        }
    }
}
