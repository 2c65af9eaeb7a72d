/*
 * Replays a ChargeBoostItemUseView call with the four counts, the remaining charge time state, two
 * booleans and five click callbacks captured at construction. invoke forwards every stored value
 * in declaration order, together with the composer it receives. Two flag words travel with it. The
 * first gets bit 0 set before updateChangedFlags, and the second goes through updateChangedFlags
 * as stored. The caller's changed argument is cast to Number but plays no part in the result.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_product_detail.ChargeBoostItemUseScreenKt;
import jp.quatenex.linemanga.android.feature_product_detail.RemainingChargeTimeState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Compose lambda for chargeBoostItemUseView
public final class ChargeBoostItemUseLayoutLambda implements Function2 {
    /**
     * The four int fields are plain values with no checks here. Whatever range
     * ChargeBoostItemUseView needs must already hold when the object is built.
     */
    public final int maxUsableItemCount;
    public final int usingItemCount;
    public final int decideItemCount;
    public final int inPossessionItemCount;
    public final RemainingChargeTimeState remainingChargeTimeState;
    public final boolean canBoostByFriendRecommend;
    public final boolean nextEpisodeIsPaidEpisode;
    /**
     * The five Function0 callbacks are same-typed neighbours too, so a swap between any two of
     * them compiles just as a swap between the counts does.
     */
    public final Function0 onDecreaseClicked;
    public final Function0 onIncreaseClicked;
    public final Function0 onMaxButtonClicked;
    public final Function0 onRecommendButtonClick;
    public final Function0 onCancelButtonClick;
    /**
     * First flag word, which gets bit 0 forced on in invoke. For example, a stored 8 becomes 9
     * before updateChangedFlags.
     */
    public final int changedFlags;
    /**
     * Second flag word, passed as the last argument to the view. Unlike the first, it has no bit
     * ORed in.
     */
    public final int changedFlags1;

    /**
     * maxUsableItemCount, usingItemCount, decideItemCount and inPossessionItemCount are four bare
     * ints in a row, and a call site that swaps two still compiles. Keep this order matched to
     * chargeBoostItemUseView.
     */
    public ChargeBoostItemUseLayoutLambda(int maxUsableItemCount,
            int usingItemCount,
            int decideItemCount,
            int inPossessionItemCount,
            RemainingChargeTimeState remainingChargeTimeState,
            boolean canBoostByFriendRecommend,
            boolean nextEpisodeIsPaidEpisode,
            Function0 onDecreaseClicked,
            Function0 onIncreaseClicked,
            Function0 onMaxButtonClicked,
            Function0 onRecommendButtonClick,
            Function0 onCancelButtonClick,
            int changedFlags,
            int changedFlags1) {
        this.maxUsableItemCount = maxUsableItemCount;
        this.usingItemCount = usingItemCount;
        this.decideItemCount = decideItemCount;
        this.inPossessionItemCount = inPossessionItemCount;
        this.remainingChargeTimeState = remainingChargeTimeState;
        this.canBoostByFriendRecommend = canBoostByFriendRecommend;
        this.nextEpisodeIsPaidEpisode = nextEpisodeIsPaidEpisode;
        this.onDecreaseClicked = onDecreaseClicked;
        this.onIncreaseClicked = onIncreaseClicked;
        this.onMaxButtonClicked = onMaxButtonClicked;
        this.onRecommendButtonClick = onRecommendButtonClick;
        this.onCancelButtonClick = onCancelButtonClick;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        {
            Composer composer1 = (Composer) composer;
            int maxUsableItemCount = this.maxUsableItemCount;
            int usingItemCount = this.usingItemCount;
            int decideItemCount = this.decideItemCount;
            int inPossessionItemCount = this.inPossessionItemCount;
            RemainingChargeTimeState remainingChargeTimeState = this.remainingChargeTimeState;
            boolean canBoostByFriendRecommend = this.canBoostByFriendRecommend;
            boolean nextEpisodeIsPaidEpisode = this.nextEpisodeIsPaidEpisode;
            Function0 onDecreaseClicked = this.onDecreaseClicked;
            Function0 onIncreaseClicked = this.onIncreaseClicked;
            Function0 onMaxButtonClicked = this.onMaxButtonClicked;
            Function0 onRecommendButtonClick = this.onRecommendButtonClick;
            Function0 onCancelButtonClick = this.onCancelButtonClick;
            int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            // Only updateChangedFlags is applied here. Adding | 1 would change what the view
            // receives in its second flag word.
            int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);

            ChargeBoostItemUseScreenKt.ChargeBoostItemUseView(maxUsableItemCount, usingItemCount, decideItemCount, inPossessionItemCount, remainingChargeTimeState, canBoostByFriendRecommend, nextEpisodeIsPaidEpisode, onDecreaseClicked, onIncreaseClicked, onMaxButtonClicked, onRecommendButtonClick, onCancelButtonClick,
                    (Composer) composer1, changedFlags,
                    changedFlags1);
            return Unit.INSTANCE;
        }
    }
}
