package jp.quatenex.linemanga.android.database.realmobject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmField;

/**
 * Realm-stored setting row; key, value and settingId start at Java defaults (null, null, 0).
 */
public class AccessGeneralSetting extends RealmObject {
    public String extra;
    public String key;
    public float scale;
    @PrimaryKey
    @RealmField("id")
    public int settingId;
    public String value;

    public AccessGeneralSetting() {
        // New rows start with scale -1 and an empty extra rather than 0 and null.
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
}
