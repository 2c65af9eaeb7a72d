/*
 * Holds one Realm record of periodic reading progress: product id, title, label, page, timestamp,
 * key, period and count. Each is a public field with short getters and setters, and beside those
 * sit the final assign* setters.
 */
package jp.quatenex.linemanga.android.database.realmobject;

import io.realm.RealmObject;

public class PeriodicReadingData extends RealmObject {

    public String productId;

    public String title;

    public String label;

    public int page;

    public long timestamp;

    public String key;

    public long period;

    public int count;

    public PeriodicReadingData() {
    }

    public long J() {
        return period;
    }

    /**
     * The final assign* setters write the same fields as b, l, n and e, so either form may be used
     * and both change the same column.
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

    public void V0(long period) {
        this.period = period;
    }

    public int W0() {
        return count;
    }

    public String a() {
        return label;
    }

    public void b(String label) {
        this.label = label;
    }

    public String d() {
        return title;
    }

    public void e(String title) {
        this.title = title;
    }

    public String h() {
        return key;
    }

    public void i(String key) {
        this.key = key;
    }

    public long k() {
        return timestamp;
    }

    public void l(long timestamp) {
        this.timestamp = timestamp;
    }

    public int m() {
        return page;
    }

    public void n(int page) {
        this.page = page;
    }

    public void p(int count) {
        this.count = count;
    }
}
