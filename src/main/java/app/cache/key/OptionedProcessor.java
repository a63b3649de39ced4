package app.cache.key;

import resource.Resource;

/**
 * Resource processor that also yields a key computed from the given options.
 */
public interface OptionedProcessor<T> extends ResourceProcessor<Resource<T>> {
    com.bumptech.glide.load.c_2 getCacheKey(Options options);
}
