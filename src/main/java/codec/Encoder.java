package codec;

/**
 * An encoder that writes source data of type T to the cache.
 */
public interface Encoder<T> extends com.bumptech.glide.load.Encoder<T> {
}
