package transcode;

/**
 * Turns a decoded resource of type Z into the type R that a load delivers.
 */
public interface Transcoder<Z, R> extends com.bumptech.glide.load.resource.transcode.ResourceTranscoder<Z, R> {
}
