/*
 * Holds one Realm record of reading progress for an indies product: its id, title, image URL,
 * page, timestamp and a key, kept as public fields with short getter and setter pairs beside them.
 */
package jp.quatenex.linemanga.android.database.realmobject;

import io.realm.RealmObject;

public class IndiesReadingData extends RealmObject {

    public String indiesProductId;

    public String title;

    public String imageUrl;

    public int page;

    public long timestamp;

    public String key;

    /**
     * Realm needs this public no-argument constructor to create instances itself.
     */
    public IndiesReadingData() {
    }

    public void E0(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void Q(String title) {
        this.title = title;
    }

    public String S0() {
        return title;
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

    public String m1() {
        return imageUrl;
    }

    public void n(int page) {
        this.page = page;
    }
}
