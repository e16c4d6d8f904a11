package app.loader;

import model.ModelLoader;

import java.io.File;
import java.util.Objects;

/**
 * A {@link LoadPath} with a fixed model loader and transcoder that takes its encoders and
 * decoders from a {@link LoadSource}.
 *
 * @param <A> The type of the model.
 * @param <T> The type of the data loaded from the model.
 * @param <Z> The type of the resource decoded from the data.
 * @param <R> The type of the resource produced by the transcoder.
 */
public class ModelLoadPath<A, T, Z, R> implements LoadPath<A, T, Z, R> {
  public final transcode.Transcoder<Z, R> transcoder;
  public final ModelLoader<A, T> modelLoader;
  public final LoadSource<T, Z> loadSource;

  public ModelLoadPath(ModelLoader<A, T> modelLoader, transcode.Transcoder<Z, R> transcoder, LoadSource<T, Z> loadSource) {
    // Null checks here fail at construction rather than at first use.
    this.modelLoader = Objects.requireNonNull(modelLoader, "ModelLoader must not be null");
    this.transcoder = Objects.requireNonNull(transcoder, "Transcoder must not be null");
    // The load source is not null-checked. A null source fails only when an encoder or decoder
    // getter is called.
    this.loadSource = loadSource;
  }

  @Override
  public codec.Encoder<T> getSourceEncoder() {
    // Encoder and decoder getters forward on every call, so they return whatever the load source
    // returns at that moment.
    return loadSource.getSourceEncoder();
  }

  @Override
  public transcode.Transcoder<Z, R> getTranscoder() {
    return transcoder;
  }

  @Override
  public codec.ResourceEncoder<Z> getEncoder() {
    return loadSource.getEncoder();
  }

  @Override
  public codec.Decoder<T, Z> getSourceDecoder() {
    return loadSource.getSourceDecoder();
  }

  @Override
  public codec.Decoder<File, Z> getCacheDecoder() {
    return loadSource.getCacheDecoder();
  }

  @Override
  public ModelLoader<A, T> getModelLoader() {
    return modelLoader;
  }
}
