/* Stand-in for the app's native licence-key wrapper (libLinemangaEnc, not available here). It
 * always refuses: every call throws, which its callers treat as a failed key operation. It
 * replaces src/main/java/jp/quatenex/linemanga/android/enc/LinemangaEnc.java, which loads the
 * native library. */
package jp.quatenex.linemanga.android.enc;

public class LinemangaEnc {
    public static final LinemangaEnc instance = new LinemangaEnc();

    public static LinemangaEnc getInstance() {
        return instance;
    }

    public byte[] decrypt(byte[] data, byte[] key, byte[] iv) {
        throw new SecurityException("licence key engine not available");
    }

    public byte[] encrypt(byte[] data, byte[] key, byte[] iv) {
        throw new SecurityException("licence key engine not available");
    }
}
