/*
 * Persistent Realm record pairing an integer with a list of HistoryItemData entries, each a page
 * number and a title.
 */
package jp.quatenex.linemanga.android.realm.object;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.RealmField;

public class HistoryData extends RealmObject {

    /**
     * The Java field count is persisted under the column name "type".
     */
    @RealmField("type")
    private int count;
    private RealmList<HistoryItemData> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public RealmList<HistoryItemData> getItems() {
        return items;
    }

    public void setItems(RealmList<HistoryItemData> items) {
        this.items = items;
    }
}
