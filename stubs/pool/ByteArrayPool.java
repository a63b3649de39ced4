// Stand-in for Glide's ArrayPool (package pool in this build); only passed along.
package pool;

public interface ByteArrayPool {
}
