/*
 * Serves zip entries, decrypting those flagged as encrypted with AES in CBC mode through a
 * DecryptingInputStream when a key was given. Other entries, or any entry when no key was given,
 * come back as stored. A new Cipher is built on every call because each decrypting stream keeps
 * its own chaining state.
 */
package app.content.stream;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jp.mediado.mdbooks.io.ContentStream;

public class EncryptedContentStream extends ZipContentReader {
  public final byte[] iv = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
  public byte[] key;

  public EncryptedContentStream(@NonNull ContentStream stream, @Nullable byte[] key) {
    super(stream);
    if (key != null) {
      this.key = new byte[key.length];
      for (int i = 0 ; i < key.length ; i++) {
        // & binds before ^, so each stored byte is the given byte with all bits inverted, e.g.
        // 0x0f becomes 0xf0.
        this.key[i] = (byte)(key[i] ^ 0xff & 0xff);
      }
    }
  }

  @Override
  public final @Nullable InputStream getItemStream(@NonNull String item) {
    final ZipEntry entry = findEntry(item);
    if (entry == null) return null;
    if (entry.encrypted && key != null) try {
      SecretKey key = new SecretKeySpec(this.key, "AES");
      AlgorithmParameterSpec iv = new IvParameterSpec(this.iv);
      // No padding mode: DecryptingInputStream reads the padding byte itself to bound its output.
      Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
      cipher.init(Cipher.DECRYPT_MODE, key, iv);
      return new DecryptingInputStream(super.getItemStream(item), cipher);
    } catch (Exception ignored) {
      return null;
    } else {
      return super.getItemStream(item);
    }
  }
}
