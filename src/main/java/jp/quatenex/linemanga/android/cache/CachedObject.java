package jp.quatenex.linemanga.android.cache;

/**
 * An entry of the object cache as stored on disk (as JSON): the payload plus its lifetime and
 * expiry time in seconds. A negative lifetime means the entry never expires.
 */
public class CachedObject {

    public String data;
    public int lifetime;
    public int expiresAt;

    public CachedObject(String data) {
        this.data = data;
        this.lifetime = -1;
        this.expiresAt = 0;
    }
}
