// Stand-in for the play-services-tasks failure listener wrapper (minified name g_2).
package p3;

import java.util.concurrent.Executor;

public class g_2 implements f_2 {
    public final Executor executor;
    public final d_2 listener;

    public g_2(Executor executor, d_2 listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void a(final l_2 task) {
        if (task.complete && task.exception != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(task.exception);
                }
            });
        }
    }
}
