/*
 * Realm row keyed by book id that holds one book's DRM bytes, starting as an empty array.
 */
package jp.quatenex.linemanga.android.database.realmobject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmField;

public class EpubDRM extends RealmObject {
    @PrimaryKey
    @RealmField("id")
    public String bookId;
    public byte[] drmData;

    public EpubDRM() {
        drmData = new byte[0];
    }
}
