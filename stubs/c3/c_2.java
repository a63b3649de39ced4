// Stand-in for play-services dynamic LifecycleDelegate (minified name c_2).
package c3;

public interface c_2 {
}
