/*
 * Wraps another LoadPath and lets a caller override three of its parts. The source encoder, source
 * decoder and cache decoder come from the public fields when those are non-null, and from the
 * wrapped path otherwise. The transcoder, resource encoder and model loader always come from the
 * wrapped path. copy and clone make field-by-field copies that share the same wrapped path, so
 * overrides can be set on a copy without changing the original's fields.
 */
package app.loader;

import model.ModelLoader;

import java.io.File;

/**
 * A {@link LoadPath} that returns its own encoder and decoders when they are set and otherwise
 * those of the wrapped path.
 */
public class DelegatingLoadPath<A, T, Z, R> implements LoadPath<A, T, Z, R>, Cloneable {
  /**
   * Final, so every copy made by copy or clone keeps referring to the same wrapped instance.
   */
  public final LoadPath<A, T, Z, R> loadPath;
  /**
   * A null value in any of these three fields means the getter falls back to the wrapped path.
   */
  public codec.Encoder<T> sourceEncoder;
  public codec.Decoder<T, Z> sourceDecoder;
  public codec.Decoder<File, Z> fileDecoder;

  public DelegatingLoadPath(LoadPath<A, T, Z, R> loadPath) {
    this.loadPath = loadPath;
  }

  @Override
  public codec.Encoder<T> getSourceEncoder() {
    if (sourceEncoder != null) {
      return sourceEncoder;
    }
    return loadPath.getSourceEncoder();
  }

  @Override
  public transcode.Transcoder<Z, R> getTranscoder() {
    return loadPath.getTranscoder();
  }

  @Override
  public codec.ResourceEncoder<Z> getEncoder() {
    return loadPath.getEncoder();
  }

  @SuppressWarnings("unchecked")
  public DelegatingLoadPath<A, T, Z, R> copy() {
    try {
      return (DelegatingLoadPath<A, T, Z, R>) super.clone();
    } catch (CloneNotSupportedException e) {
      // Should never happen.
      throw new RuntimeException(e);
    }
  }

  @Override
  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      // Should never happen.
      throw new RuntimeException(e);
    }
  }

  @Override
  public codec.Decoder<T, Z> getSourceDecoder() {
    if (sourceDecoder != null) {
      return sourceDecoder;
    }
    return loadPath.getSourceDecoder();
  }

  @Override
  public codec.Decoder<File, Z> getCacheDecoder() {
    if (fileDecoder != null) {
      return fileDecoder;
    }
    return loadPath.getCacheDecoder();
  }

  @Override
  public ModelLoader<A, T> getModelLoader() {
    return loadPath.getModelLoader();
  }
}
