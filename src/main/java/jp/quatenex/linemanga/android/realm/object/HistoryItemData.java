/*
 * Persistent Realm record for one history entry, a page number and a title string, held in
 * HistoryData's item list.
 */
package jp.quatenex.linemanga.android.realm.object;

import io.realm.RealmObject;

public class HistoryItemData extends RealmObject {

    private int page;
    private String title;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
