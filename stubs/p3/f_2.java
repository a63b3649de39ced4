// Stand-in for the play-services-tasks completion listener (minified name f_2): told once the task is complete.
package p3;

public interface f_2 {
    void a(l_2 task);
}
