// Stand-in for the play-services-tasks internal wrapper that runs an OnSuccessListener on its executor.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public class OnSuccessCompletionListener implements TaskCompletionListener {
    public final Executor executor;
    public final OnSuccessListener listener;

    public OnSuccessCompletionListener(Executor executor, OnSuccessListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onComplete(final Task task) {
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
