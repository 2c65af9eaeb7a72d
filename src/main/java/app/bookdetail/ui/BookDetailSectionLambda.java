/*
 * Replays one of many composables that take only a composer and flags, chosen by classId, using a
 * single captured change-flag word. The switch has 27 numbered cases and a default, so 28 branches
 * in all, and two of them make the same call. The chosen branch casts the first argument to
 * Composer. The second argument is never read or unboxed. Every branch passes
 * updateChangedFlags(changed | 1), so each target gets a forced call.
 */
package app.bookdetail.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.text.SimpleDateFormat;

import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListSkeletonContentKt;
import jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist.FreeBookRecommendListScreenKt;
import jp.quatenex.linemanga.android.feature_book_list.taglist.TagListScreenKt;
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedBookshelfScreen2Kt;
import jp.quatenex.linemanga.android.feature_purchase.billing.CoinPurchaseScreenKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.BookListItemKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.CampaignNoticeDialogKt;
import jp.quatenex.linemanga.android.feature_purchase.shortencharge.ShortenChargeScreenKt;
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailPlaceholderKt;
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailScreenKt;
import jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingGridSkeletonKt;
import jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingListSkeletonKt;
import jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingSkeletonKt;
import jp.quatenex.linemanga.android.feature_tankobon.tag_list.StoreTagListScreenKt;
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewListScreenKt;
import jp.quatenex.linemanga.android.feature_viewer.component.GradientEpisodeCardBackgroundKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.LegacyTabletListItemBookSkeltonKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.PagingProgressBarKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ListItemBookSkeltonKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BookDetailSectionLambda implements Function2 {
    /**
     * One flag word is enough because every target here takes only the composer and that word.
     */
    public final int changed;
    /**
     * This selects the target. Values 0 to 26 pick specific cases, and any other int, negative or
     * above 26, reaches the default branch.
     */
    public final int classId;

    public BookDetailSectionLambda(int changed, int classId) {
        this.classId = classId;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object rawComposer, Object rawFlags) {
        // There is no shared setup before the switch. Each branch does its own Composer cast, so a
        // wrong first argument throws ClassCastException inside whichever branch is chosen.
        switch (this.classId) {
            case 0:
                // The flag expression is the same in every branch. For example, changed 0 gives
                // updateChangedFlags(1), and changed 6 gives updateChangedFlags(7).
                BookDetailPlaceholderKt.BookDetailPlaceholder((Composer) rawComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1: {
                // Cases 1 and 2 are the two BookDetailScreenKt previews. Case 0 uses the
                // placeholder from its own file.
                BookDetailScreenKt.BookDetailScreenPreview((Composer) rawComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                BookDetailScreenKt.BookDetailContentPreview((Composer) rawComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            // Cases 3 to 5 call the three store ranking skeletons: grid, list, and
            // storeRankingSkeleton.
            case 3:
                StoreRankingGridSkeletonKt.StoreRankingGridSkeleton((Composer) rawComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 4:
                StoreRankingListSkeletonKt.StoreRankingListSkeleton((Composer) rawComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 5:
                StoreRankingSkeletonKt.storeRankingSkeleton((Composer) rawComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 6:
                // Cases 6 to 9 all target CoinPurchaseScreenKt, with separate previews for the
                // whole screen, its list, its header and its footer.
                CoinPurchaseScreenKt.CoinPurchaseScreenPreview((Composer) rawComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 7:
                CoinPurchaseScreenKt.CoinPurchaseListPreview((Composer) rawComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 8:
                CoinPurchaseScreenKt.CoinPurchaseHeaderPreview((Composer) rawComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 9:
                CoinPurchaseScreenKt.CoinPurchaseFooterPreview((Composer) rawComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 10:
                // Cases 10 and 11 call the skeleton and the empty view of StoreTagListScreenKt.
                StoreTagListScreenKt.storeTagListSkeleton((Composer) rawComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 11:
                StoreTagListScreenKt.storeTagListEmptyView((Composer) rawComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 12:
                CustomTagListSkeletonContentKt.CustomTagListSkeletonContent((Composer) rawComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 13:
                // Cases 13 and 14 pair a preview with a skeleton from the same BookListItemKt.
                BookListItemKt.BookListItemPreview((Composer) rawComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 14:
                BookListItemKt.BookListItemSkeleton((Composer) rawComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 15:
                LegacyTabletListItemBookSkeltonKt.LegacyTabletListItemBookSkelton((Composer) rawComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 16:
                // PagingProgressBar is called with nothing but the composer and flags, like every
                // other target here.
                PagingProgressBarKt.PagingProgressBar((Composer) rawComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 17:
                CampaignNoticeDialogKt.CampaignNoticeDialogPreview((Composer) rawComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 18:
                ReviewListScreenKt.ReviewListScreenPreview((Composer) rawComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 19:
                // Cases 19 and 20 pair the free book recommend list preview with its skeleton.
                FreeBookRecommendListScreenKt.FreeBookRecommendListScreenPreview((Composer) rawComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 20:
                FreeBookRecommendListScreenKt.FreeBookRecommendListSkeleton((Composer) rawComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 21:
                ShortenChargeScreenKt.ShortenChargeScreenPreview((Composer) rawComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 22:
                // Cases 22 and 23 make the identical ListItemBookSkelton call, so either classId
                // draws the same output.
                ListItemBookSkeltonKt.ListItemBookSkelton((Composer) rawComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 23:
                ListItemBookSkeltonKt.ListItemBookSkelton((Composer) rawComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 24:
                // Cases 24 and 25 pair the tag list preview with its skeleton.
                TagListScreenKt.TagListScreenPreview((Composer) rawComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 25:
                TagListScreenKt.TagListSkeleton((Composer) rawComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 26:
                PurchasedBookshelfScreen2Kt.PurchasedBookshelfScreenPreview((Composer) rawComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // This branch is reached for any classId not matched above, for example 27 or -1. An
            // out-of-range id therefore draws GradientEpisodeCardBackgroundPreview instead of
            // failing.
            default:
                GradientEpisodeCardBackgroundKt.GradientEpisodeCardBackgroundPreview((Composer) rawComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
