package codec;

/**
 * A decoder that turns data of type T into a resource of type Z.
 */
public interface Decoder<T, Z> extends com.bumptech.glide.load.ResourceDecoder<T, Z> {
}
