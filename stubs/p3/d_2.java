// Stand-in for play-services-tasks OnFailureListener (minified name d_2).
package p3;

public interface d_2 {
    void onFailure(Exception e);
}
