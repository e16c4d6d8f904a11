/*
 * Implements LoadSource with every getter returning null, so code holding it gets no encoder or
 * decoder of any kind.
 */
package app.loader;

import java.io.File;

public class EmptyLoadSource<T, Z> implements LoadSource<T, Z> {

  /**
   * One shared instance serves every type pair through a raw cast. This works because the object
   * holds no typed state and only ever returns null.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static final LoadSource<?, ?> EMPTY = (LoadSource) new EmptyLoadSource<Object, Object>();

  @Override
  public codec.Encoder<T> getSourceEncoder() {
    return null;
  }

  @Override
  public codec.Decoder<T, Z> getSourceDecoder() {
    return null;
  }

  @Override
  public codec.ResourceEncoder<Z> getEncoder() {
    return null;
  }

  @Override
  public codec.Decoder<File, Z> getCacheDecoder() {
    return null;
  }
}
