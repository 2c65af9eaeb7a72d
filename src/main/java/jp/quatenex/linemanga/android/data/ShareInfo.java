/*
 * Bundles an item type, a type string, an id and a user hash as public fields filled by its single
 * constructor.
 */
package jp.quatenex.linemanga.android.data;

public class ShareInfo {

    public int item_type;
    public String type;
    public String id;
    public String userHash;

    public ShareInfo(int item_type, String type, String id, String userHash) {
        this.item_type = item_type;
        this.type = type;
        this.id = id;
        this.userHash = userHash;
    }
}
