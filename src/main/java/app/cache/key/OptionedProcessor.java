package app.cache.key;

import com.bumptech.glide.load.engine.Resource;

/**
 * Resource processor that also picks its encode strategy from the given options.
 */
public interface OptionedProcessor<T> extends ResourceProcessor<Resource<T>> {
    com.bumptech.glide.load.EncodeStrategy getEncodeStrategy(Options options);
}
