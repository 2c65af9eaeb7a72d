/*
 * Realm-stored record pairing a DRM id with the encrypted key bytes saved under it; queries match
 * the field name id, and the key defaults to an empty array.
 */
package jp.quatenex.linemanga.android.epub;

import io.realm.RealmObject;

public class EpubDRM extends RealmObject {

    private String id;

    private byte[] encryptedKey = new byte[0];

    public void setDrmId(String drmId) {
        this.id = drmId;
    }

    public String getDrmId() {
        return id;
    }

    public void setEncryptedKey(byte[] encryptedKey) {
        this.encryptedKey = encryptedKey;
    }

    public byte[] getEncryptedKey() {
        return encryptedKey;
    }
}
