package jp.quatenex.linemanga.android.database.realmobject;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.jp_quatenex_linemanga_android_database_realmobject_NotificationPopupDataRealmProxyInterface;

/**
 * Stores the enabled state of a popup, keyed by title.
 */
public class NotificationPopupData extends RealmObject
        implements jp_quatenex_linemanga_android_database_realmobject_NotificationPopupDataRealmProxyInterface {
    public String title;
    /**
     * Boxed Boolean, so X0 returns null when nothing was set. Unboxing that without a check
     * throws.
     */
    public Boolean enabled;

    public NotificationPopupData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).i0();
        }
    }

    @Override
    public void J0( Boolean enabled ) {
        this.enabled = enabled;
    }

    @Override
    public Boolean X0() {
        return enabled;
    }

    @Override
    public String d() {
        return title;
    }

    @Override
    public void e(String title) {
        this.title = title;
    }

}
