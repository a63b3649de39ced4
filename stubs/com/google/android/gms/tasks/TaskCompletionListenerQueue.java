// Stand-in for the play-services-tasks internal listener queue: a flush drains it.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class TaskCompletionListenerQueue {
    public final List<TaskCompletionListener> queue = new ArrayList<>();

    public void add(TaskCompletionListener listener) {
        queue.add(listener);
    }

    public void flush(Task task) {
        while (!queue.isEmpty()) {
            queue.remove(0).onComplete(task);
        }
    }
}
