/*
 * Persistent Realm record holding a single recommendation id; it is the element type of
 * CheckedRecommendHistoryData's list.
 */
package jp.quatenex.linemanga.android.realm.object;

import io.realm.RealmObject;

public class CheckedRecommendData extends RealmObject {

    private String recommendId;

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public String getRecommendId() {
        return recommendId;
    }
}
