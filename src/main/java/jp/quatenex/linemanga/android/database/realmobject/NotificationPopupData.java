/*
 * Records per product whether a notification popup is enabled; the Java field title is the primary
 * key, stored under the column productId.
 */
package jp.quatenex.linemanga.android.database.realmobject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmField;

public class NotificationPopupData extends RealmObject {
    @PrimaryKey
    @RealmField("productId")
    public String title;
    /**
     * Boxed, so it can also hold null.
     */
    public Boolean enabled;

    public NotificationPopupData() {
    }

    public void J0( Boolean enabled ) {
        this.enabled = enabled;
    }

    public Boolean X0() {
        return enabled;
    }

    public String d() {
        return title;
    }

    public void e(String title) {
        this.title = title;
    }

}
