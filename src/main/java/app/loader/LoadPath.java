package app.loader;

import model.ModelLoader;

/**
 * A {@link LoadSource} that also provides a model loader and a transcoder.
 *
 * @param <A> The type of the model.
 * @param <T> The type of the data loaded from the model.
 * @param <Z> The type of the resource decoded from the data.
 * @param <R> The type of the resource produced by the transcoder.
 */
public interface LoadPath<A, T, Z, R> extends LoadSource<T, Z> {

  /** Returns the model loader used to load data. */
  ModelLoader<A, T> getModelLoader();

  /** Returns the transcoder for the decoded resource. */
  transcode.Transcoder<Z, R> getTranscoder();
}
