package jp.quatenex.linemanga.android.database.realmobject;

import io.realm.RealmObject;

public class EpubDRM extends RealmObject {
    public String bookId;
    public byte[] drmData;

    /**
     * A new instance holds an empty array instead of null.
     */
    public EpubDRM() {
        drmData = new byte[0];
    }
}
