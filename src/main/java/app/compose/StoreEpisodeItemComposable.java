/*
 * Captures all 25 arguments of StoreEpisodeItemKt.buttonGroup, plus three flag words, so the
 * button group can be rendered again later from a Composer. Every field is final and set once, so
 * each invoke repeats the same call with the same values, and only the composer can differ between
 * calls. invoke converts the flag words, ignores its own changed argument apart from unboxing it,
 * and forwards everything in one call.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.api.response.DisplayCouponInfo;
import jp.quatenex.linemanga.android.data.reward.RewardPromotion;
import jp.quatenex.linemanga.android.feature_product_detail.StoreEpisodeItemKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * A {@link Function2} that delegates to
 * {@link StoreEpisodeItemKt#buttonGroup}.
 */
public final class StoreEpisodeItemComposable implements Function2 {
    /**
     * Each non-flag field mirrors one buttonGroup parameter and is passed on untouched; nothing
     * here checks or alters it.
     */
    public final Modifier modifier;
    public final String regularPriceText;
    public final boolean isPurchased;
    public final RewardPromotion rewardPromotion;
    public final boolean isAvailableRewardPromotion;
    public final DisplayCouponInfo coupon;
    public final boolean isAvailableCoupon;
    public final String downloadLimit;
    public final boolean isFree;
    public final boolean isSampleAvailable;
    public final String sampleBookId;
    /**
     * The prices and rewardCoin are boxed Integers and isDownloading is a boxed Boolean, so any of
     * them may be null, and null is forwarded as it is.
     */
    public final Integer sellingPrice;
    public final Integer couponPrice;
    public final boolean canBuy;
    public final Integer rewardCoin;
    public final Book freeBook;
    public final Book thickSampleBook;
    public final float buttonWidth;
    public final Function0 onReadClick;
    public final Function0 onPurchaseClick;
    public final Function0 onFreeCampaignReadClick;
    public final Function0 onFreeCampaignPurchaseClick;
    public final Function0 onThickSampleViewingClick;
    public final Function0 onSampleViewingClick;
    public final Boolean isDownloading;
    /**
     * Three separate flag words are kept to match the three that buttonGroup takes, and they stay
     * unconverted until invoke runs.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int changedFlags2;

    /**
     * The arguments are stored in the order buttonGroup takes them.
     */
    public StoreEpisodeItemComposable(
            Modifier modifier, String regularPriceText, boolean isPurchased, RewardPromotion rewardPromotion,
            boolean isAvailableRewardPromotion, DisplayCouponInfo coupon, boolean isAvailableCoupon,
            String downloadLimit, boolean isFree, boolean isSampleAvailable, String sampleBookId, Integer sellingPrice,
            Integer couponPrice, boolean canBuy, Integer rewardCoin, Book freeBook, Book thickSampleBook,
            float buttonWidth, Function0 onReadClick, Function0 onPurchaseClick, Function0 onFreeCampaignReadClick,
            Function0 onFreeCampaignPurchaseClick, Function0 onThickSampleViewingClick, Function0 onSampleViewingClick,
            Boolean isDownloading, int changedFlags, int changedFlags1, int changedFlags2
    ) {
        this.modifier = modifier;
        this.regularPriceText = regularPriceText;
        this.isPurchased = isPurchased;
        this.rewardPromotion = rewardPromotion;
        this.isAvailableRewardPromotion = isAvailableRewardPromotion;
        this.coupon = coupon;
        this.isAvailableCoupon = isAvailableCoupon;
        this.downloadLimit = downloadLimit;
        this.isFree = isFree;
        this.isSampleAvailable = isSampleAvailable;
        this.sampleBookId = sampleBookId;
        this.sellingPrice = sellingPrice;
        this.couponPrice = couponPrice;
        this.canBuy = canBuy;
        this.rewardCoin = rewardCoin;
        this.freeBook = freeBook;
        this.thickSampleBook = thickSampleBook;
        this.buttonWidth = buttonWidth;
        this.onReadClick = onReadClick;
        this.onPurchaseClick = onPurchaseClick;
        this.onFreeCampaignReadClick = onFreeCampaignReadClick;
        this.onFreeCampaignPurchaseClick = onFreeCampaignPurchaseClick;
        this.onThickSampleViewingClick = onThickSampleViewingClick;
        this.onSampleViewingClick = onSampleViewingClick;
        this.isDownloading = isDownloading;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.changedFlags2 = changedFlags2;
    }


    @Override
    public final Object invoke(Object composer, Object ignoredChanged) {
        // The Composer cast throws ClassCastException if a different object is passed, and
        // unboxing the changed argument throws NullPointerException on null.
        Composer afterComposer = (Composer) composer;
        ((Integer) ignoredChanged).intValue();
        // Only the first word gets its low bit set, so changedFlags 6 becomes 7 before conversion,
        // while changedFlags1 and changedFlags2 are converted unchanged.
        int afterChanged = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        int afterChanged2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags1);
        int afterChanged3 = RecomposeScopeImplKt.updateChangedFlags(changedFlags2);
        // Arguments go out in field declaration order, followed by the composer and the three
        // converted words. Reordering the fields or the parameters must keep the two in step.
        StoreEpisodeItemKt.buttonGroup(modifier, regularPriceText, isPurchased, rewardPromotion, isAvailableRewardPromotion, coupon, isAvailableCoupon, downloadLimit, isFree, isSampleAvailable, sampleBookId, sellingPrice, couponPrice, canBuy, rewardCoin, freeBook, thickSampleBook, buttonWidth, onReadClick, onPurchaseClick, onFreeCampaignReadClick, onFreeCampaignPurchaseClick, onThickSampleViewingClick, onSampleViewingClick, isDownloading, afterComposer, afterChanged, afterChanged2, afterChanged3);
        // invoke must return an Object to satisfy Function2, so Unit.INSTANCE is returned and the
        // caller gets no other result.
        return Unit.INSTANCE;
    }
}
