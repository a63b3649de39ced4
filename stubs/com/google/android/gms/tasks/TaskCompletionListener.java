// Stand-in for the play-services-tasks internal completion listener: told once the task is complete.
package com.google.android.gms.tasks;

public interface TaskCompletionListener {
    void onComplete(Task task);
}
