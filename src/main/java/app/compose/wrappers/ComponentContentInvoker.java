/*
 * Re-invokes one of 21 composables that take a String and a Modifier, when called with a Composer.
 * A kind code from 0 to 19 selects the callee, and every other kind falls to toolTipText. Each
 * branch passes the stored String and Modifier, the Composer, and the stored flags with bit 0 set
 * and run through updateChangedFlags. The callees disagree on parameter order, so each branch
 * spells out its own order, and a change to any callee's signature must be matched in that branch
 * alone. The two constructors accept the String and Modifier in either order but fill the same
 * fields.
 */
package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_product_detail.PeriodicEpisodeItemKt;
import jp.quatenex.linemanga.android.feature_product_detail.StoreEpisodeItemKt;
import jp.quatenex.linemanga.android.feature_purchase.billing.CoinPurchaseScreenKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.BookListItemKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.BorderedCouponBalloonKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.PeriodicListItemCouponBalloonKt;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.ActivityTypeCustomTagHeaderKt;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.ActivityTypeCustomTagWelcomeUserHeaderKt;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.RemindSectionTitleKt;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.SectionTitleLineOriginalKt;
import jp.quatenex.linemanga.android.feature_search.SearchResultProductsScreenKtKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialogKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.LegacyTabletListItemBookKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ListItemBookKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComponentContentInvoker implements Function2 {

    public final int kind;
    public final Modifier modifier;
    public final String text;
    /**
     * Flags recorded for the composable. Every branch ORs in bit 0 before passing them on, so the
     * raw value is never forwarded.
     */
    public final int changedFlags;

    /**
     * Takes the Modifier first. The flags come before the kind, so the last int argument selects
     * the branch.
     */
    public ComponentContentInvoker(Modifier modifier, String str, int i, int i2) {
        this.kind = i2;
        this.modifier = modifier;
        this.text = str;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Modifier modifier = this.modifier;
        String str = this.text;
        int i = this.kind;
        Composer composer = (Composer) obj;
        Integer num = (Integer) obj2;
        // Each branch touches the Integer argument by intValue or getClass, which throws on null;
        // its value is not passed on.
        switch (i) {
            case 0:
                num.intValue();
                // Text, Modifier, Composer, flags is the order for kinds 0, 1, 3 to 7, 11 and 13.
                ActivityTypeCustomTagHeaderKt.ActivityTypeCustomTagHeader(str, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 1:
                num.getClass();
                ActivityTypeCustomTagHeaderKt.ActivityTypeCustomTagSectionTitle(str, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 2:
                num.getClass();
                // Flags, Composer, Modifier, text is the order here and for kinds 8 to 10, 12, 18,
                // 19 and the default.
                ActivityTypeCustomTagWelcomeUserHeaderKt.activityTypeCustomTagSectionTitle(RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), composer, modifier, str);
                return Unit.INSTANCE;
            case 3:
                num.getClass();
                RemindSectionTitleKt.RemindSectionTitle(str, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 4:
                num.getClass();
                SectionTitleLineOriginalKt.SectionTitleLineOriginal(str, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 5:
                num.getClass();
                PeriodicEpisodeItemKt.CoinBackBalloon(str, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 6:
                num.getClass();
                PeriodicEpisodeItemKt.GenkaitoppaBalloon(str, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 7:
                num.getClass();
                PeriodicEpisodeItemKt.Coupon(str, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 8:
                num.intValue();
                // Kinds 8 to 10 all call StoreEpisodeItemKt functions, so they share one parameter
                // order.
                StoreEpisodeItemKt.thickSampleViewingButton(RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), composer, modifier, str);
                return Unit.INSTANCE;
            case 9:
                num.intValue();
                StoreEpisodeItemKt.freeCampaignReadButton(RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), composer, modifier, str);
                return Unit.INSTANCE;
            case 10:
                num.intValue();
                StoreEpisodeItemKt.freeCampaignPurchaseButton(RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), composer, modifier, str);
                return Unit.INSTANCE;
            case 11:
                num.intValue();
                // With changedFlags 4, this branch passes updateChangedFlags(5), since 4 | 1 is 5.
                // A stored value that already has bit 0 set, such as 7, goes through the OR
                // unchanged.
                SearchResultProductsScreenKtKt.SearchResultBookThumbnail(str, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 12:
                num.intValue();
                // CoinAmountText takes the flags first, while CoinChargeText in the next branch
                // takes the text first, though both live in the same file.
                CoinPurchaseScreenKt.CoinAmountText(RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), composer, modifier, str);
                return Unit.INSTANCE;
            case 13:
                num.intValue();
                CoinPurchaseScreenKt.CoinChargeText(str, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 14:
                num.intValue();
                // Kinds 14 to 17 put the Modifier before the text.
                BookListItemKt.BookTitle(modifier, str, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 15:
                num.getClass();
                BorderedCouponBalloonKt.BorderedCouponBalloon(modifier, str, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 16:
                num.getClass();
                PeriodicListItemCouponBalloonKt.PeriodicListItemCouponBalloon(modifier, str, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 17:
                num.intValue();
                DefaultDialogKt.DefaultDialogButton(modifier, str, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 18:
                num.getClass();
                LegacyTabletListItemBookKt.subtitle(RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), composer, modifier, str);
                return Unit.INSTANCE;
            case 19:
                num.getClass();
                ListItemBookKt.primaryActionButtonTooltip(RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), composer, modifier, str);
                return Unit.INSTANCE;
            // Any kind above 19, and any negative kind, lands here and renders toolTipText.
            default:
                num.getClass();
                ListItemBookKt.toolTipText(RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), composer, modifier, str);
                return Unit.INSTANCE;
        }
    }

    /**
     * Fills the same fields as the other constructor but takes the String first. The two
     * signatures differ only in the order of their first two parameters, so the compiler picks one
     * by argument types.
     */
    public ComponentContentInvoker(String str, Modifier modifier, int i, int i2) {
        this.kind = i2;
        this.text = str;
        this.modifier = modifier;
        this.changedFlags = i;
    }
}
