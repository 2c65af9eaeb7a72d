/*
 * Persistent Realm record wrapping one list of CheckedRecommendData; the getter returns the held
 * list itself, so callers change it in place.
 */
package jp.quatenex.linemanga.android.realm.object;

import io.realm.RealmList;
import io.realm.RealmObject;

public class CheckedRecommendHistoryData extends RealmObject {

    private RealmList<CheckedRecommendData> recommends;

    public RealmList<CheckedRecommendData> getRecommends() {
        return recommends;
    }

    public void setRecommends(RealmList<CheckedRecommendData> recommends) {
        this.recommends = recommends;
    }
}
