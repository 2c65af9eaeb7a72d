/*
 * Singleton front for native encrypt and decrypt taking data, key and IV; the native library loads
 * once at class initialization.
 */
package jp.quatenex.linemanga.android.enc;

public class LinemangaEnc {
    public static final LinemangaEnc instance;

    public native byte[] decrypt(byte[] data, byte[] key, byte[] iv);

    public native byte[] encrypt(byte[] data, byte[] key, byte[] iv);

    static {
        System.loadLibrary("LinemangaEnc");
        instance = new LinemangaEnc();
    }

    public static LinemangaEnc getInstance() {
        return instance;
    }
}
