/*
 * Holds one setting row in Realm, keyed by the int primary key settingId (column "id") and tied to
 * a book through key (column "bookId"). It carries value, extra, scale, view mode, scroll size and
 * brightness. Realm keeps primary keys unique, so two rows in one Realm can't share an id.
 */
package jp.quatenex.linemanga.android.database.realmobject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmField;

public class AccessGeneralSetting extends RealmObject {
    public String extra;
    @RealmField("bookId")
    public String key;
    public float scale;
    @PrimaryKey
    @RealmField("id")
    public int settingId;
    public String value;
    public int viewMode;
    public float scrollSize;
    public float brightness;

    /**
     * New objects start with scale -1.0f and an empty extra instead of 0 and null. Key, value and
     * the other numbers keep their Java defaults.
     */
    public AccessGeneralSetting() {
        setScale(-1.0f);
        setExtra("");
    }

    public String getExtra() {
        return this.extra;
    }

    public float getScale() {
        return this.scale;
    }

    public String getKey() {
        return this.key;
    }

    public String getValue() {
        return this.value;
    }

    public int getSettingId() {
        return this.settingId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setSettingId(int settingId) {
        this.settingId = settingId;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    // The same fields under their Realm column names, as the callers name them.

    public int getId() {
        return this.settingId;
    }

    /**
     * Like setSettingId, this writes the primary key, which Realm refuses to change on an object
     * it already manages.
     */
    public void setId(int id) {
        this.settingId = id;
    }

    public String getBookId() {
        return this.key;
    }

    public void setBookId(String bookId) {
        this.key = bookId;
    }

    public float getScrollSize() {
        return this.scrollSize;
    }

    public void setScrollSize(float scrollSize) {
        this.scrollSize = scrollSize;
    }

    public float getBrightness() {
        return this.brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }
}
