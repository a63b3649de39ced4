// Stand-in for the play-services-tasks internal wrapper that runs an OnFailureListener on its executor.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public class OnFailureCompletionListener implements TaskCompletionListener {
    public final Executor executor;
    public final OnFailureListener listener;

    public OnFailureCompletionListener(Executor executor, OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(final Task task) {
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
