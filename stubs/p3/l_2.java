// Stand-in for play-services-tasks Task (minified name l_2): a result or an exception, and the listener queue b.
package p3;

public class l_2 {
    public final i_2 b = new i_2();
    public boolean complete;
    public Object result;
    public Exception exception;

    public void setResult(Object result) {
        this.result = result;
        complete = true;
        e();
    }

    public void setException(Exception exception) {
        this.exception = exception;
        complete = true;
        e();
    }

    /** Runs the queued listeners if the task is complete. */
    public void e() {
        if (complete) {
            b.b(this);
        }
    }
}
