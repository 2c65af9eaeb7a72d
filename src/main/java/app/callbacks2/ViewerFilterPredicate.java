/*
 * Predicate over viewer objects, with the test chosen by mode. Mode 0 keeps Images whose viewType
 * is 0, and mode 1 keeps ImagePairs whose viewType is 0. Mode 2 keeps Quests rewarding
 * CHARGE_BOOST_ITEM, and mode 3 keeps CompleteActions that open a web view. Any other mode keeps
 * non-null page change listeners. The object must match the mode's type, or the cast throws
 * ClassCastException.
 */
package app.callbacks2;

import java.util.Objects;
import java.util.function.Predicate;

import jp.quatenex.linemanga.android.OriginalPeriodicViewActivity;
import jp.quatenex.linemanga.android.api.response.CompleteAction;
import jp.quatenex.linemanga.android.api.response.Quest;
import jp.quatenex.linemanga.android.data.Image;
import jp.quatenex.linemanga.android.data.ImagePair;
import jp.quatenex.linemanga.android.viewer.ui.epubview.RecyclerViewPager;

public final class ViewerFilterPredicate implements Predicate {
    public final int mode;

    public ViewerFilterPredicate(int i) {
        this.mode = i;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.mode) {
            case 0:
                return ((Image) obj).viewType == 0;
            case 1:
                return ((ImagePair) obj).viewType == 0;
            case 2:
                Quest quest = (Quest) obj;
                int i = OriginalPeriodicViewActivity.DEFAULT_INDEX;
                // equals is called on the reward type, so a Quest with a null reward type throws
                // NullPointerException; mode 3 behaves the same with a null action.
                return quest.getRewardType().equals(Quest.RewardType.CHARGE_BOOST_ITEM);
            case 3:
                CompleteAction completeAction = (CompleteAction) obj;
                int i2 = OriginalPeriodicViewActivity.DEFAULT_INDEX;
                return completeAction.getAction().equals(CompleteAction.Action.OPEN_WEBVIEW);
            default:
                return Objects.nonNull((RecyclerViewPager.OnPageChangedListener) obj);
        }
    }
}
