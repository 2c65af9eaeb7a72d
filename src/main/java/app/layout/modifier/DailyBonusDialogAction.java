/*
 * Passes details of a daily-bonus gacha reward retry dialog event, held in a MutableState, to a
 * HomeRecommendListener, with the callback picked by the int given at construction. Id 0 sends the
 * ad network name and creative id to onSubscribeClick and leaves the state as it is. Id 1 sends
 * them to onItemDetailClick. Any other id sends the URL plus both values to onImpression. Ids 1
 * and above then replace the state with a new event built from three empty strings.
 */
package app.layout.modifier;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import jp.quatenex.linemanga.android.feature_recommend.home.HomeRecommendViewModel2;
import jp.quatenex.linemanga.android.feature_recommend.home.listener.HomeRecommendListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DailyBonusDialogAction implements Function0 {
    // Selects which listener callback handles the retry dialog state
    public final int classId;
    public final HomeRecommendListener listener;
    /**
     * The state must hold a ShowDailyBonusGachaRewardRetryDialog, because each branch casts
     * getValue() to that type; any other value throws ClassCastException.
     */
    public final MutableState state;

    public DailyBonusDialogAction(HomeRecommendListener homeRecommendListener, MutableState mutableState, int i) {
        this.classId = i;
        this.listener = homeRecommendListener;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0: {
                // This branch reads through the read-only State type, so it only reads and leaves
                // the event in place.
                State state = this.state;
                String adNetworkName = ((HomeRecommendViewModel2.HomeRecommendListEvent.ShowDailyBonusGachaRewardRetryDialog) state.getValue()).getAdNetworkName();
                String adCreativeId = ((HomeRecommendViewModel2.HomeRecommendListEvent.ShowDailyBonusGachaRewardRetryDialog) state.getValue()).getAdCreativeId();
                this.listener.onSubscribeClick(adNetworkName, adCreativeId);
                return Unit.INSTANCE;
            }
            case 1: {
                MutableState mutableState = this.state;
                String adNetworkName = ((HomeRecommendViewModel2.HomeRecommendListEvent.ShowDailyBonusGachaRewardRetryDialog) mutableState.getValue()).getAdNetworkName();
                String adCreativeId = ((HomeRecommendViewModel2.HomeRecommendListEvent.ShowDailyBonusGachaRewardRetryDialog) mutableState.getValue()).getAdCreativeId();
                this.listener.onItemDetailClick(adNetworkName, adCreativeId);
                // The reset comes after the listener call, so the listener receives the old
                // network name and creative id rather than the empty ones.
                mutableState.setValue(new HomeRecommendViewModel2.HomeRecommendListEvent.ShowDailyBonusGachaRewardRetryDialog("", "", ""));
                return Unit.INSTANCE;
            }
            default: {
                MutableState mutableState = this.state;
                String url = ((HomeRecommendViewModel2.HomeRecommendListEvent.ShowDailyBonusGachaRewardRetryDialog) mutableState.getValue()).getUrl();
                String adNetworkName = ((HomeRecommendViewModel2.HomeRecommendListEvent.ShowDailyBonusGachaRewardRetryDialog) mutableState.getValue()).getAdNetworkName();
                String adCreativeId = ((HomeRecommendViewModel2.HomeRecommendListEvent.ShowDailyBonusGachaRewardRetryDialog) mutableState.getValue()).getAdCreativeId();
                this.listener.onImpression(url, adNetworkName, adCreativeId);
                mutableState.setValue(new HomeRecommendViewModel2.HomeRecommendListEvent.ShowDailyBonusGachaRewardRetryDialog("", "", ""));
                return Unit.INSTANCE;
            }
        }
    }
}
