package jp.quatenex.linemanga.android.database.realmobject;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.jp_quatenex_linemanga_android_database_realmobject_AccessGeneralSettingRealmProxyInterface;

/**
 * Realm-stored setting row; key, value and settingId start at Java defaults (null, null, 0).
 */
public class AccessGeneralSetting extends RealmObject implements jp_quatenex_linemanga_android_database_realmobject_AccessGeneralSettingRealmProxyInterface {
    public String extra;
    public String key;
    public float scale;
    public int settingId;
    public String value;

    public AccessGeneralSetting() {
        // Proxy instances run this step before the defaults below are written.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).i0();
        }
        // New rows start with scale -1 and an empty extra rather than 0 and null.
        setScale(-1.0f);
        setExtra("");
    }

    @Override
    public String getExtra() {
        return this.extra;
    }

    @Override
    public float getScale() {
        return this.scale;
    }

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public int getSettingId() {
        return this.settingId;
    }

    @Override
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void setSettingId(int settingId) {
        this.settingId = settingId;
    }

    @Override
    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }
}
