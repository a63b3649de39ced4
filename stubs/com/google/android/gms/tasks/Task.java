// Stand-in for play-services-tasks Task: a result or an exception, and the listener queue.
package com.google.android.gms.tasks;

public class Task {
    public final TaskCompletionListenerQueue listenerQueue = new TaskCompletionListenerQueue();
    public boolean complete;
    public Object result;
    public Exception exception;

    public void setResult(Object result) {
        // A second completion is accepted here, while a real task throws when completed twice.
        this.result = result;
        complete = true;
        flushIfComplete();
    }

    public void setException(Exception exception) {
        this.exception = exception;
        complete = true;
        flushIfComplete();
    }

    /** Runs the queued listeners if the task is complete. */
    public void flushIfComplete() {
        if (complete) {
            listenerQueue.flush(this);
        }
    }
}
