package jp.quatenex.linemanga.android.database.realmobject;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.jp_quatenex_linemanga_android_database_realmobject_PeriodicReadingDataRealmProxyInterface;

/**
 * Periodic reading progress. Until set, the strings are null and page, timestamp, period and count
 * are 0.
 */
public class PeriodicReadingData extends RealmObject
        implements jp_quatenex_linemanga_android_database_realmobject_PeriodicReadingDataRealmProxyInterface {

    public String title;

    public String label;

    public int page;

    public long timestamp;

    public String key;

    public long period;

    public int count;

    public PeriodicReadingData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).i0();
        }
    }

    @Override
    public long J() {
        return period;
    }

    /**
     * The assign methods write the fields directly instead of using the interface setters.
     * assignLabel writes the same field as b, and the other three match e, l and n.
     */
    public final void assignLabel(String label) {
        this.label = label;
    }

    public final void assignTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void assignPage(int page) {
        this.page = page;
    }

    public final void assignTitle(String title) {
        this.title = title;
    }

    @Override
    public void V0(long period) {
        this.period = period;
    }

    /**
     * count has only this getter and the setter p. Nothing in this class changes it otherwise.
     */
    @Override
    public int W0() {
        return count;
    }

    @Override
    public String a() {
        return label;
    }

    @Override
    public void b(String label) {
        this.label = label;
    }

    @Override
    public String d() {
        return title;
    }

    @Override
    public void e(String title) {
        this.title = title;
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
    public void n(int page) {
        this.page = page;
    }

    @Override
    public void p(int count) {
        this.count = count;
    }
}
