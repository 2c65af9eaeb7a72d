/*
 * Draws one of thirty composables that take no screen data, chosen by an integer mode given at
 * construction. The called functions are named as skeletons, empty contents, placeholders and
 * previews. Each target receives only the Composer and the captured flags, so an instance carries
 * nothing else. Modes 0 to 28 each map to their own target. Any other value, whether negative or
 * above 28, falls to the default branch, which draws the book detail header placeholder.
 */
package app.callbacks4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_mymenu.AppInfoScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.BonusCoinListScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.MyPostListScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.MyPostNotificationScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.NotificationListScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.PresentScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.PushSettingScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.StickerHistoryScreenKtKt;
import jp.quatenex.linemanga.android.feature_mymenu.StickerListSkeletonKt;
import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BookPurchaseHistoryScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BookPurchaseListScreenKtKt;
import jp.quatenex.linemanga.android.feature_mymenu.coin_history.CoinHistoryListScreenKt;
import jp.quatenex.linemanga.android.feature_product_detail.ChargeBoostItemUseScreenKt;
import jp.quatenex.linemanga.android.feature_product_detail.ChargeHelpExtraDialogKt;
import jp.quatenex.linemanga.android.feature_product_detail.PeriodicEpisodeItemKt;
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailPlaceHolderKt;
import jp.quatenex.linemanga.android.feature_product_detail.booklist.BookListSkeletonKt;
import jp.quatenex.linemanga.android.feature_product_detail.info.IntegratedProductInfoSkeletonKt;
import jp.quatenex.linemanga.android.feature_recommend.more.zeropass.ZeroPassSkeltonContentKt;
import jp.quatenex.linemanga.android.feature_search.SearchResultProductsScreenKtKt;
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailPlaceholderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlaceholderComposableLambda implements Function2 {
    /**
     * mode is final and set only by the constructor, so one instance always draws the same
     * composable. Because the constructor takes it as a bare int, a case's number is the only link
     * to its target: renumbering cases changes what an existing value draws.
     */
    public final int mode;
    /**
     * These are the changed bits captured at construction. Every branch sets bit 0 on them before
     * the call (for example 2 becomes 3) and passes the result through Compose's
     * updateChangedFlags.
     */
    public final int flags;

    /**
     * Parameters come as flags then mode, the reverse of the field order. So new
     * PlaceholderComposableLambda(0, 7) draws PresentSkeleton with flags 0, while (7, 0) draws
     * AppInfoScreenPreview with flags 7.
     */
    public PlaceholderComposableLambda(int flags, int mode) {
        this.mode = mode;
        this.flags = flags;
    }

    /**
     * p0 must be a Composer and p1 a boxed Integer. The Integer is unboxed and then discarded,
     * never passed on, and each branch returns Unit.
     */
    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (mode) {
            // Unlike every other branch, this one never touches p1, so a null or non-Integer
            // second argument goes unchecked only in mode 0.
            case 0: {
                AppInfoScreenKt.AppInfoScreenPreview((Composer) p0, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            // Modes 1 and 2 call the empty-content and skeleton functions of the same bonus coin
            // list file. Modes 3 and 4 use the opposite order: skeleton first, then empty content.
            case 1: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                BonusCoinListScreenKt.BonusCoinListEmptyContent(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            // From mode 1 on, every branch repeats the Composer cast and the unboxing of p1. A p0
            // of the wrong type throws ClassCastException before anything is drawn.
            case 2: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                BonusCoinListScreenKt.BonusCoinListSkeleton(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            // Modes 3 to 13 each call one list skeleton or empty state and differ from their
            // neighbours only in the function called. To add a target, append a new numbered case
            // and keep the default last.
            case 3: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                MyPostListScreenKt.MyPostListSkeleton(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                MyPostListScreenKt.MyPostListEmptyContent(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                MyPostNotificationScreenKt.MyPostNotificationSkeleton(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                NotificationListScreenKt.NotificationListSkeleton(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                PresentScreenKt.PresentSkeleton(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 8: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                PushSettingScreenKt.PushSettingSkeleton(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 9: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                StickerHistoryScreenKtKt.StickerHistorySkeleton(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 10: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                StickerListSkeletonKt.StickerListSkeleton(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 11: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                BookPurchaseHistoryScreenKt.BookPurchaseHistorySkeleton(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 12: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                BookPurchaseListScreenKtKt.BookPurchaseListSkeleton(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 13: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                CoinHistoryListScreenKt.CoinHistoryListSkeleton(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 14: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                ZeroPassSkeltonContentKt.ZeroPassSkeltonContent(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 15: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                ChargeBoostItemUseScreenKt.ChargeBoostItemUseSkeleton(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            // Modes 16 to 19 take two functions from each of two files: a dialog preview and its
            // content preview, then an episode item preview and its skeleton.
            case 16: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                ChargeHelpExtraDialogKt.ChargeHelpExtraDialogPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 17: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                ChargeHelpExtraDialogKt.ChargeHelpExtraDialogContentPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 18: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                PeriodicEpisodeItemKt.PeriodicEpisodeItemPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 19: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                PeriodicEpisodeItemKt.PeriodicEpisodeItemSkeleton(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            // Modes 20 and 21 draw the full product detail placeholder and then its header-only
            // placeholder. Mode 28 and the default form the same pair for book details.
            case 20: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                ProductDetailPlaceHolderKt.ProductDetailPlaceHolder(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 21: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                ProductDetailPlaceHolderKt.ProductDetailHeaderPlaceHolder(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            // Mode 22 draws the search result skeleton. Like every branch, it passes nothing
            // beyond the Composer and flags, so the drawn content cannot vary with data.
            case 22: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                SearchResultProductsScreenKtKt.SearchResultProductsSkeleton(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            // Modes 23 to 26 all call into one skeleton file, in this order: item, list, grid and
            // header.
            case 23: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                BookListSkeletonKt.BookListItemSkeleton(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 24: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                BookListSkeletonKt.BookListSkeleton(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 25: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                BookListSkeletonKt.BookListGridSkeleton(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 26: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                BookListSkeletonKt.BookListHeaderSkeleton(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 27: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                IntegratedProductInfoSkeletonKt.IntegratedProductInfoSkeleton(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 28: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                BookDetailPlaceholderKt.BookDetailPlaceholder(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
            // Receives mode 29 and every value outside 0 to 28, so an unknown mode such as 30 is
            // not rejected and draws this header placeholder.
            default: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                BookDetailPlaceholderKt.BookDetailHeaderPlaceholder(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
