package codec;

/**
 * An encoder that writes a decoded resource of type Z to the cache.
 */
public interface ResourceEncoder<Z> extends com.bumptech.glide.load.ResourceEncoder<Z> {
}
