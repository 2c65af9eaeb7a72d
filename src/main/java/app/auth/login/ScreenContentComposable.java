/*
 * Restart lambda that takes a Composer and redraws one of twenty-two composables. The variant
 * fixed at construction picks the callee. Subject and argument hold that callee's two inputs as
 * plain Objects and are cast back when it is called, so whoever creates it must pair each variant
 * with the types its case expects, or the cast throws ClassCastException. Every case forwards the
 * captured flags with bit 0 set and re-encoded by updateChangedFlags, then returns Unit.
 */
package app.auth.login;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.data.BannerData;
import jp.quatenex.linemanga.android.data.BillingBonusItem;
import jp.quatenex.linemanga.android.data.BillingCoinItem;
import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.FriendData;
import jp.quatenex.linemanga.android.data.ListItemBookPrimaryActionButton;
import jp.quatenex.linemanga.android.data.ListItemBookRatingBar;
import jp.quatenex.linemanga.android.data.ListItemBookSecondaryActionButton;
import jp.quatenex.linemanga.android.data.ListItemBookThumbnail;
import jp.quatenex.linemanga.android.data.ListItemBookTitle;
import jp.quatenex.linemanga.android.data.LoginDevice;
import jp.quatenex.linemanga.android.data.ReviewUIModel;
import jp.quatenex.linemanga.android.data.Thumbnails;
import jp.quatenex.linemanga.android.data.bookshelf.BookDownloadEditByBookItem;
import jp.quatenex.linemanga.android.feature_auth.DevicePurgeScreenKt;
import jp.quatenex.linemanga.android.feature_bookshelf.BookDownloadEditByBookScreenKt;
import jp.quatenex.linemanga.android.feature_purchase.billing.CoinPurchaseScreenKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.PeriodicListItemState;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.GarriFenListHeaderKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.GarriFenListHeaderState;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.GarriFenListItemThumbnailKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.CampaignInfoBarKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.CampaignInfoBarState;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.PeriodicListItemKt;
import jp.quatenex.linemanga.android.feature_purchase.shortencharge.ShortenChargeScreenKt;
import jp.quatenex.linemanga.android.feature_tankobon.StoreTopItem;
import jp.quatenex.linemanga.android.feature_tankobon.top.BookStoreScreenKt;
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewListScreenKt;
import jp.quatenex.linemanga.android.feature_user_post.userreport.UserReportReason;
import jp.quatenex.linemanga.android.feature_user_post.userreport.UserReportScreenKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.LegacyTabletListItemBookKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.ObserverVisibleGridMultiSectionItemEventKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.ReadButtonKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ListItemBookKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ThumbnailKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * One class serves all variants, so adding a composable means adding a case here and passing its
 * number from the call site.
 */
public final class ScreenContentComposable implements Function2 {
    /**
     * Flag word from the call that built this lambda; invoke ORs in 1 before passing it on, so the
     * stored value itself is never altered.
     */
    public final int changed;
    /**
     * First input of the chosen callee: a model object, a Modifier, a list or grid state, or a
     * String, depending on variant.
     */
    public final Object subject;
    /**
     * Second input: a Function0, Function1 or Function2 callback, a Modifier, a header, bar or
     * item state, Thumbnails, or a boxed Integer in case 20.
     */
    public final Object argument;
    /**
     * Picks the case; values 0 to 20 have their own case, and any other value, negative ones
     * included, falls to the default.
     */
    public final int variant;

    /**
     * Stores the inputs without checks, so a mismatch between variant and the objects' types shows
     * up only when invoke runs.
     */
    public ScreenContentComposable(Object subject, Object argument, int changed, int variant) {
        this.subject = subject;
        this.argument = argument;
        this.changed = changed;
        this.variant = variant;
    }

    /**
     * Takes the current Composer and a boxed Integer; the flags passed on come from the changed
     * field rather than from that Integer.
     */
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Each case casts subject and argument to that callee's parameter types and draws it into
        // the given composer. Example: changed 4 becomes 4 | 1 = 5 before updateChangedFlags
        // re-encodes it.
        switch (this.variant) {
            case 0:
                DevicePurgeScreenKt.DevicePurgeRow((LoginDevice) this.subject, (Function1) this.argument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                // Cases 1 to 4 call the coin purchase screen's composables; case 1 takes a list
                // state and a Function0, while cases 2 to 4 take a model and a Function1.
                CoinPurchaseScreenKt.Header((LazyListState) this.subject, (Function0) this.argument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                CoinPurchaseScreenKt.FreeCoinItem((BillingBonusItem) this.subject, (Function1) this.argument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 3:
                CoinPurchaseScreenKt.CoinItem((BillingCoinItem) this.subject, (Function1) this.argument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 4:
                CoinPurchaseScreenKt.Banner((BannerData) this.subject, (Function1) this.argument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 5:
                // Here the Modifier travels in argument, as in cases 17 to 19; cases 6 to 9 carry
                // it in subject instead.
                BookStoreScreenKt.GridThumbItemView((StoreTopItem.GridThumbItem) this.subject, (Modifier) this.argument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 6:
                // The trailing 0 is the default-parameter mask, so no parameter of
                // GarriFenListHeader falls back to its default value.
                GarriFenListHeaderKt.GarriFenListHeader((Modifier) this.subject, (GarriFenListHeaderState) this.argument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), 0);
                return Unit.INSTANCE;
            case 7:
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Computing the flags into a local first gives the same result as the inline form
                // used by the other cases.
                GarriFenListItemThumbnailKt.ListItemThumbnail((Modifier) this.subject, (Thumbnails) this.argument, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 8:
                CampaignInfoBarKt.showCampaignInfoBar((Modifier) this.subject, (CampaignInfoBarState) this.argument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 9:
                PeriodicListItemKt.ItemSelectorArea((Modifier) this.subject, (PeriodicListItemState) this.argument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 10:
                LegacyTabletListItemBookKt.PrimaryActionButton((ListItemBookPrimaryActionButton) this.subject, (Function0) this.argument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 11:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                LegacyTabletListItemBookKt.SecondaryActionButton((ListItemBookSecondaryActionButton) this.subject, (Function0) this.argument, composer, updateChangedFlags2);
                return Unit.INSTANCE;
            case 12:
                // Argument is cast to Function2 and handed on unchanged together with the grid
                // state.
                ObserverVisibleGridMultiSectionItemEventKt.ObserverVisibleGridMultiSectionItemEvent((LazyGridState) this.subject, (Function2) this.argument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 13:
                ReadButtonKt.ReadButton((Book) this.subject, (Function1) this.argument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 14:
                ReviewListScreenKt.ReviewListItemUserRow((ReviewUIModel) this.subject, (Function1) this.argument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 15:
                ShortenChargeScreenKt.ShortenChargeFriendShareButton((FriendData) this.subject, (Function1) this.argument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 16:
                UserReportScreenKt.ReportReasonSelect((UserReportReason) this.subject, (Function0) this.argument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 17:
                ListItemBookKt.bookTitle((ListItemBookTitle) this.subject, (Modifier) this.argument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 18:
                ListItemBookKt.bookThumbnail((ListItemBookThumbnail) this.subject, (Modifier) this.argument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 19:
                ListItemBookKt.bookRatingBar((ListItemBookRatingBar) this.subject, (Modifier) this.argument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 20:
                // The Integer stays boxed, so a null stored in argument passes the cast and
                // reaches the callee as null.
                ThumbnailKt.bookThumbnailFromUrl((String) this.subject, (Integer) this.argument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Variant 21 and every other value not matched above, for example -1 or 30, render a
            // download-edit item.
            default:
                BookDownloadEditByBookScreenKt.renderItem((BookDownloadEditByBookItem) this.subject, (Function1) this.argument, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
