// Stand-in for play-services-tasks OnSuccessListener (minified name c_2).
package p3;

public interface c_2<T> {
    void onSuccess(T result);
}
