/*
 * Decrypts a block-cipher stream on the fly while allowing random access through seek, mark, reset
 * and skip. The constructor marks the wrapped stream at its start, and every repositioning calls
 * in.reset() to return there, so that stream must rewind to the mark however much was read since.
 * The plain length is found up front from the final padding byte, and reads are capped at it, so
 * padding is never returned. While buffer holds a decrypted block, the wrapped stream sits just
 * past that block's ciphertext and the cipher's chaining follows it, so decryption can continue
 * directly.
 */
package app.content.stream;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import javax.crypto.Cipher;
import javax.crypto.ShortBufferException;

public class DecryptingInputStream extends FilterInputStream {
  public final Cipher cipher;
  public int plainLength;
  public int position;
  /**
   * -1 means no mark; reset throws until mark is called.
   */
  public int markPosition = -1;
  public ByteBuffer buffer;

  public DecryptingInputStream(@NonNull InputStream stream, @NonNull Cipher cipher) throws IOException {
    super(stream);
    this.cipher = cipher;
    this.buffer = ByteBuffer.allocate(cipher.getBlockSize());
    ((Buffer) this.buffer).limit(0);
    stream.mark(0);
    decryptLastBlock();
  }

  // Decrypts the trailing block(s) to derive the plain length from the padding byte
  public final void decryptLastBlock() throws IOException {
    in.reset();
    final int encryptedSize = in.available();
    if (encryptedSize == 0) return;
    final int blockSize = cipher.getBlockSize();
    // With more than one block, the last two are decrypted together: CBC then decrypts the second
    // correctly because its chaining value is the first block's ciphertext, and only the final
    // block's bytes are used.
    ByteBuffer finalBytes = encryptedSize == blockSize
            ? ByteBuffer.allocate(blockSize)
            : ByteBuffer.allocate(blockSize * 2);
    if (encryptedSize != blockSize) {
      in.skip(encryptedSize - finalBytes.remaining());
    }
    in.read(finalBytes.array(), finalBytes.position(), finalBytes.remaining());
    try {
      // doFinal also returns the cipher to its initial IV state, which the first read after
      // construction relies on. Example: 48 encrypted bytes, 16-byte blocks, last plaintext byte 5
      // give plainLength 43.
      cipher.doFinal(ByteBuffer.wrap(finalBytes.array()), finalBytes);
      plainLength = encryptedSize - finalBytes.get(finalBytes.capacity() - 1);
    } catch (Exception e) {
      throw new IOException(e);
    }
    in.reset();
  }

  @Override
  public final boolean markSupported() {
    return true;
  }

  @Override
  public synchronized final void mark(int readlimit) {
    markPosition = position;
  }

  public final void seek(int position) throws IOException {
    final int blockSize = cipher.getBlockSize();
    // The left side is the plaintext offset where the buffered block starts; a different block
    // index for the target, or no buffered block, forces a rewind to the stream start.
    if ((this.position - buffer.position()) / blockSize != position / blockSize || buffer.limit() == 0) {
      if (position < blockSize) {
        // Position remains in first block - restart from beginning
        ((Buffer) buffer).limit(0);
        in.reset();
        try {
          // Ending the cipher resets its chaining to the IV, so block 0 decrypts correctly.
          cipher.doFinal();
        } catch (Exception ignored) {
        }
        if (position > 0) {
          // Decrypt first block and keep it buffered to deliver from the requested offset
          in.read(buffer.array(), 0, blockSize);
          try {
            cipher.update(buffer.array(), 0, blockSize, buffer.array());
            ((Buffer) buffer).limit(blockSize);
            ((Buffer) buffer).position(position);
          } catch (ShortBufferException ignored) {
          }
        }
      } else {
        // Position is after first block - select correct block and keep previous block buffered
        ((Buffer) buffer).limit(blockSize);
        in.reset();
        // Skips to the block before the target: with blockSize 16 and position 40, (40 - 16) & -16
        // = 16, so the blocks at 16 and 32 are read and 40 lands at offset 8 of the buffered
        // block.
        in.skip(position - blockSize & -blockSize);
        final byte[] block = new byte[blockSize * 2];
        in.read(block);
        try {
          // Prepare cipher with previous block buffer then deliver remaining buffered block
          cipher.update(block, 0, blockSize);
          cipher.update(block, blockSize, blockSize, buffer.array());
          ((Buffer) buffer).position(position % blockSize);
        } catch (ShortBufferException ignored) {
        }
      }
    } else if (buffer.limit() > 0) {
      // Target lies in the currently buffered block - only move within it
      ((Buffer) buffer).position(position % blockSize);
    }
    this.position = position;
  }

  @Override
  public synchronized final void reset() throws IOException {
    if (markPosition < 0) throw new IOException();
    seek(markPosition);
  }

  @Override
  public final int read() throws IOException {
    if (available() == 0) return -1;
    final byte[] b = new byte[1];
    read(b, 0, 1);
    return b[0] & 0xff;
  }

  @Override
  public final int read(@NonNull byte[] b, int off, int len) throws IOException {
    if (off < 0 || len < 0 || off + len > b.length) throw new IndexOutOfBoundsException();
    final int available = available();
    if (available == 0) return -1;
    if (len == 0) return 0;
    final ByteBuffer out = ByteBuffer.wrap(b, off, Math.min(len, available));
    if (buffer.hasRemaining()) {
      final int l = Math.min(out.remaining(), buffer.remaining());
      out.put(buffer.array(), buffer.position(), l);
      ((Buffer) buffer).position(buffer.position() + l);
    }
    if (!out.hasRemaining()) {
      final int read = out.position() - off;
      position += read;
      return read;
    }
    try {
      final int blockSize = cipher.getBlockSize();
      // Whole blocks are decrypted in place in the caller's array; only a trailing partial block
      // goes through buffer. Example: after seek(8), a 30-byte read takes 8 buffered bytes,
      // decrypts 16 directly, then decrypts one block into buffer and copies 6, leaving position
      // 38 and buffer at offset 6.
      final int blockRemaining = out.remaining() & -blockSize;
      ByteBuffer in = out.duplicate();
      ((Buffer) in).limit(in.position() + blockRemaining);
      // The duplicate shares the caller's array, so ciphertext is read into the same bytes it is
      // then decrypted over.
      int streamRead = this.in.read(in.array(), in.position(), in.remaining());
      ((Buffer) in).limit(in.position() + streamRead);
      cipher.update(in, out);
      ((Buffer) buffer).clear();
      if (streamRead >= blockRemaining) {
        if (out.hasRemaining()) {
          this.in.read(buffer.array(), buffer.position(), buffer.capacity());
          cipher.update(ByteBuffer.wrap(buffer.array()), ByteBuffer.wrap(buffer.array()));
          final int l = out.remaining();
          out.put(buffer.array(), buffer.position(), l);
          ((Buffer) buffer).position(buffer.position() + l);
        } else {
          // Keep the last decrypted block buffered for seeks within it
          buffer.put(out.array(), out.position() - blockSize, blockSize);
        }
      }
    } catch (ShortBufferException ignored) {
    }
    final int read = out.position() - off;
    position += read;
    return read;
  }

  @Override
  public final long skip(long n) throws IOException {
    final long skip = Math.min(n, available());
    // Skipping goes through seek so the buffer and cipher state follow the new position.
    seek((int)(position + skip));
    return skip;
  }

  @Override
  public final int available() throws IOException {
    return plainLength - position;
  }

  @Override
  public final void close() throws IOException {
    // The lengths are zeroed, so afterwards available reports 0 and read returns -1.
    super.close();
    buffer = null;
    plainLength = 0;
    position = 0;
    markPosition = -1;
  }
}
