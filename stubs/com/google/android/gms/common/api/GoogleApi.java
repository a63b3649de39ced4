// Stand-in for play-services GoogleApi: runs an api call against a new task.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;

public class GoogleApi {
    public final Context context;

    public GoogleApi(Context context) {
        this.context = context;
    }

    /** Runs the call (method 0 = a read) against a new task and returns the task. */
    public Task doApiCall(int method, TaskApiCall call) {
        Task task = new Task();
        // The call runs at once on the caller's thread here, while Play services runs it remotely
        // and later.
        call.remoteCall.accept(context, task);
        return task;
    }
}
