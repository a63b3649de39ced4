// Stand-in for Glide's com.bumptech.glide.load.engine.Resource (package resource in this build).
package resource;

public interface Resource<Z> {
}
