package jp.quatenex.linemanga.android.database.realmobject;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.jp_quatenex_linemanga_android_database_realmobject_IndiesReadingDataRealmProxyInterface;

/**
 * Reading progress stored per key. Page and timestamp are written through the interface setters n
 * and l.
 */
public class IndiesReadingData extends RealmObject
        implements jp_quatenex_linemanga_android_database_realmobject_IndiesReadingDataRealmProxyInterface {

    public String title;

    public String imageUrl;

    public int page;

    public long timestamp;

    public String key;

    /**
     * No defaults are set here. A new object keeps null title, imageUrl and key, page 0 and
     * timestamp 0 until the setters run.
     */
    public IndiesReadingData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).i0();
        }
    }

    @Override
    public void E0(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void Q(String title) {
        this.title = title;
    }

    @Override
    public String S0() {
        return title;
    }

    @Override
    public String h() {
        return key;
    }

    @Override
    public void i(String key) {
        this.key = key;
    }

    @Override
    public long k() {
        return timestamp;
    }

    @Override
    public void l(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int m() {
        return page;
    }

    @Override
    public String m1() {
        return imageUrl;
    }

    @Override
    public void n(int page) {
        this.page = page;
    }
}
