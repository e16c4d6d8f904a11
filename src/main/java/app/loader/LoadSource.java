package app.loader;

import java.io.File;

/** Provides the encoders and decoders used by a load. */
public interface LoadSource<T, Z> {
  /** Returns the encoder for the source data. */
  codec.Encoder<T> getSourceEncoder();

  /** Returns the decoder for the source data. */
  codec.Decoder<T, Z> getSourceDecoder();

  /** Returns the encoder for the decoded resource. */
  codec.ResourceEncoder<Z> getEncoder();

  /** Returns the decoder for data read from a file. */
  codec.Decoder<File, Z> getCacheDecoder();
}
