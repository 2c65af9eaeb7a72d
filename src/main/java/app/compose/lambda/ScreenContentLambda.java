/*
 * Re-invokes one of thirty composables that each take a single Function0, when Compose calls it
 * with a Composer and a boxed changed value. The constructor captures the callback, the index
 * choosing the composable and a base changed-flags value. invoke copies them to locals, unboxes
 * the incoming changed value only as a type check, and forwards the callback with the base flags
 * after setting their lowest bit and passing them through updateChangedFlags. The callback is
 * handed on, not called here, so whether and when it runs is up to the chosen composable.
 */
package app.compose.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.text.SimpleDateFormat;

import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListScreenKt;
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfAddButtonKt;
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfByProductEmptyViewKt;
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfDownloadButtonKt;
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfErrorViewKt;
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfReadButtonKt;
import jp.quatenex.linemanga.android.feature_bookshelf.series.SeriesProductListSkeletonKt;
import jp.quatenex.linemanga.android.feature_mymenu.BonusCoinListScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.MyPostNotificationScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.OSSLibraryScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.SeriesStickerSkeletonKt;
import jp.quatenex.linemanga.android.feature_mymenu.StickerHistoryScreenKtKt;
import jp.quatenex.linemanga.android.feature_mymenu.StickerListSkeletonKt;
import jp.quatenex.linemanga.android.feature_mymenu.coin_history.CoinHistoryListScreenKt;
import jp.quatenex.linemanga.android.feature_original.indies.IndiesCustomTagListScreenKtKt;
import jp.quatenex.linemanga.android.feature_original.indies.IndiesRankingScreenKtKt;
import jp.quatenex.linemanga.android.feature_product_detail.ChargeBoostItemUseScreenKt;
import jp.quatenex.linemanga.android.feature_product_detail.ChargeHelpExtraDialogKt;
import jp.quatenex.linemanga.android.feature_product_detail.NoDistributeLayoutKt;
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailNavHeaderKt;
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailProductHeaderKtKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.CampaignNoticeDialogKt;
import jp.quatenex.linemanga.android.feature_search.SearchHistoryScreenKt;
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailScreenKt;
import jp.quatenex.linemanga.android.feature_tankobon.tag_list.StoreTagListScreenKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.LegacyTabletListItemBookKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Recompose callback that re-invokes one of several composables taking a single callback; caseIndex selects which. */
public final class ScreenContentLambda implements Function2 {
    /**
     * Values 0 to 28 pick an explicit case; every other value picks CampaignNoticeDialog.
     */
    public final int caseIndex;
    /**
     * The same object is passed to whichever composable is chosen, unchanged and not invoked by
     * this class.
     */
    public final Function0 content;
    /**
     * Used as the changed mask of the inner call instead of the value Compose passes to invoke.
     */
    public final int changedFlagsBase;

    /**
     * Arguments come as changedFlagsBase, caseIndex, content, which differs from the field order,
     * so swapping the two ints compiles but picks another composable with other flags.
     */
    public ScreenContentLambda(int changedFlagsBase, int caseIndex, Function0 content) {
        this.caseIndex = caseIndex;
        this.content = content;
        this.changedFlagsBase = changedFlagsBase;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int index = this.caseIndex;
        Function0 content = this.content;
        int changed = this.changedFlagsBase;
        // The cast fails with ClassCastException for anything but a Composer; the changed value
        // below throws on null or a non-Integer and is otherwise ignored.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Every case returns Unit.INSTANCE straight after its single call, so no case falls
        // through to the next.
        switch (index) {
            case 0:
                // Example: changedFlagsBase 0 becomes 0 | 1 = 1 and 8 becomes 9, while 9 stays 9;
                // every case sends the same adjusted value.
                AddToBookshelfAddButtonKt.AddToBookshelfAddButton(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 1:
                AddToBookshelfByProductEmptyViewKt.AddToBookshelfByProductEmptyView(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 2:
                AddToBookshelfDownloadButtonKt.AddToBookshelfDownloadButton(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 3:
                AddToBookshelfErrorViewKt.AddToBookshelfErrorView(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 4:
                AddToBookshelfReadButtonKt.AddToBookshelfReadButton(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 5:
                SeriesProductListSkeletonKt.SeriesProductListSkeleton(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 6:
                BonusCoinListScreenKt.NotificationHint(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 7:
                // Cases 7 and 8 call two different composables from MyPostNotificationScreenKt
                // with the same callback type, so only the index tells them apart.
                MyPostNotificationScreenKt.MyPostNotificationButton(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 8:
                MyPostNotificationScreenKt.MyPostNotificationInquiry(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 9:
                OSSLibraryScreenKt.DialogCloseBtn(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 10:
                SeriesStickerSkeletonKt.SeriesStickerSkeleton(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 11:
                StickerHistoryScreenKtKt.EmptyView(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 12:
                StickerListSkeletonKt.StickerListSkeleton(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 13:
                CoinHistoryListScreenKt.CoinHistoryListFooter(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 14:
                IndiesCustomTagListScreenKtKt.periodHasExpiredDialog(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 15:
                IndiesRankingScreenKtKt.EmptyPage(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 16:
                // Cases 16 to 18 pick three composables from ChargeBoostItemUseScreenKt, which
                // ComponentLambda also reaches in its case 3 with an int instead of a callback.
                ChargeBoostItemUseScreenKt.UseButton(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 17:
                ChargeBoostItemUseScreenKt.CancelButton(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 18:
                ChargeBoostItemUseScreenKt.RecommendButton(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 19:
                // ComponentLambda case 4 also reaches ChargeHelpExtraDialogKt, but only this class
                // passes it a Function0.
                ChargeHelpExtraDialogKt.ChargeHelpExtraDialog(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 20:
                NoDistributeLayoutKt.NoDistributeLayout(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 21:
                ProductDetailNavHeaderKt.ShareIcon(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 22:
                ProductDetailProductHeaderKtKt.DetailInfoButton(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 23:
                SearchHistoryScreenKt.SearchHistoryHeader(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 24:
                // BookDetailScreenKt is also reached from MultiComposableLambda branch 3; here the
                // call is createReviewButton with only the callback.
                BookDetailScreenKt.createReviewButton(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 25:
                StoreTagListScreenKt.storeTagListButton(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 26:
                // Cases 26 and 27 both come from CustomTagListScreenKt; swapping these indices
                // would show the other dialog with no error.
                CustomTagListScreenKt.InvalidEventDialog(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 27:
                CustomTagListScreenKt.EventExpiredDialog(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 28:
                LegacyTabletListItemBookKt.legacyTabletListItemBook(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            // An index of 29, or any value outside 0 to 28 such as -1, falls here, so a wrong
            // index shows CampaignNoticeDialog rather than throwing.
            default:
                CampaignNoticeDialogKt.CampaignNoticeDialog(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
        }
    }
}
