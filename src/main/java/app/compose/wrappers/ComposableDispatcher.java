/*
 * Replays one of 27 composables that take only a Modifier when invoked as a Function2 with a
 * Composer and an Integer. The object stores a Modifier, the changed mask of the original call and
 * a selector. invoke casts its two arguments once, and the switch then picks the composable by
 * selector and passes it the modifier, the Composer and the mask with bit 0 set. The selector
 * number is the only link between the place an instance is built and what gets drawn, so
 * renumbering a case changes every instance built with the old number.
 */
package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_book_list.customtag.component.ListItemThumbnailW94Kt;
import jp.quatenex.linemanga.android.feature_mymenu.GachaCenterNoticeKt;
import jp.quatenex.linemanga.android.feature_product_detail.PeriodicEpisodeItemKt;
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailPlaceHolderKt;
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailProductHeaderKtKt;
import jp.quatenex.linemanga.android.feature_product_detail.StoreEpisodeItemKt;
import jp.quatenex.linemanga.android.feature_purchase.billing.CoinPurchaseScreenKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.PeriodicListItemKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.CampaignNoticeDialogKt;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.BigThumbnailKt;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.BookShelfCarouselSetKt;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.HomeRecommendSpaceKtKt;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.skeleton.HomeRecommendSkeletonKt;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.skeleton.NormalItemSkeletonKt;
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailPlaceholderKt;
import jp.quatenex.linemanga.android.feature_viewer.component.BottomScrollHintKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ListItemBookKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ThumbnailKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.search.SearchSkeletonKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for composables taking only a modifier; the selector picks the composable.
 */
public final class ComposableDispatcher implements Function2 {
    /**
     * Values 0 to 25 each have a named case. Any other value, such as 26 or -1, falls to the
     * default branch instead of failing.
     */
    public final int selector;
    public final Modifier modifier;
    /**
     * The changed mask of the original call, reused on every replay. invoke never uses the
     * incoming Integer in its place.
     */
    public final int changedFlags;

    /**
     * The argument order differs from the field order: the modifier comes first, then the flags,
     * with the selector last.
     */
    public ComposableDispatcher(Modifier modifier, int changedFlags, int selector) {
        this.selector = selector;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int selector = this.selector;
        // Both casts run before the switch, so an argument of the wrong type throws
        // ClassCastException for every selector alike.
        Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;
        switch (selector) {
            case 0: {
                // getClass() here and intValue() in other cases have the same effect: each throws
                // NullPointerException on null, and the result is discarded.
                changed.getClass();
                // Bit 0 is OR-ed in before updateChangedFlags. Every case repeats this exact step,
                // so a change to the flag handling has to be made in all of them.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // Selectors 0, 10, 20, 23 and 25 call different functions that share the
                // OriginalBadge or originalBadge name. The owning class, not the name, decides
                // which one runs.
                BigThumbnailKt.OriginalBadge(modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                changed.intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                BookShelfCarouselSetKt.BookshelfMoreItemSet(modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                changed.getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // Selectors 2 and 3 call two sibling functions of HomeRecommendSpaceKtKt and
                // differ only in the function called.
                HomeRecommendSpaceKtKt.HomeRecommendSpaceSmall(modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                changed.getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                HomeRecommendSpaceKtKt.HomeRecommendSpaceMedium(modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                changed.intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // Selector 4 and the default branch both call a function named rectangleSkeleton,
                // but from different classes: HomeRecommendSkeletonKt here and SearchSkeletonKt
                // there.
                HomeRecommendSkeletonKt.rectangleSkeleton(modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 5: {
                changed.intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                NormalItemSkeletonKt.NormalAreaSkeleton(modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 6: {
                changed.getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                GachaCenterNoticeKt.DialogButton(modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 7: {
                changed.getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                PeriodicEpisodeItemKt.TooltipAdvanceVideoReward(modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 8: {
                changed.intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // Selectors 8 and 9 both resolve in ProductDetailPlaceHolderKt.
                ProductDetailPlaceHolderKt.ProductDetailPlaceHolder(modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 9: {
                changed.intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ProductDetailPlaceHolderKt.RectanglePlaceHolder(modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 10: {
                changed.getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ProductDetailProductHeaderKtKt.OriginalBadge(modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 11: {
                changed.intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // Selectors 11 through 14 are four StoreEpisodeItemKt functions, in this order:
                // downloadingButton, sampleViewingButton, readButton and
                // freeCampaignDownloadButton.
                StoreEpisodeItemKt.downloadingButton(modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 12: {
                changed.intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                StoreEpisodeItemKt.sampleViewingButton(modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 13: {
                changed.intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                StoreEpisodeItemKt.readButton(modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 14: {
                changed.intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                StoreEpisodeItemKt.freeCampaignDownloadButton(modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 15: {
                changed.getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                BookDetailPlaceholderKt.PlaceholderSpacer(modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 16: {
                changed.intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // Selectors 16 and 17 both call into CoinPurchaseScreenKt.
                CoinPurchaseScreenKt.CoinIcon(modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 17: {
                changed.intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                CoinPurchaseScreenKt.CoinPurchaseSection(modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 18: {
                changed.intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // Selectors 18 and 19 both call into PeriodicListItemKt.
                PeriodicListItemKt.PurchasedLabel(modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 19: {
                changed.intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                PeriodicListItemKt.NotPurchasableLabel(modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 20: {
                changed.getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ListItemThumbnailW94Kt.OriginalBadge(modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 21: {
                changed.intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                CampaignNoticeDialogKt.CoinTable(modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 22: {
                changed.getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ListItemBookKt.garriFenCoinBack(modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 23: {
                changed.getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // The simple name ThumbnailKt refers to the design-system import here. Case 25
                // needs the other ThumbnailKt, so it writes out its full package.
                ThumbnailKt.originalBadge(modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 24: {
                changed.intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                BottomScrollHintKt.BottomScrollHint(modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 25: {
                changed.getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // This call is fully qualified because the simple name ThumbnailKt is already
                // bound to the design-system import used by case 23.
                jp.quatenex.linemanga.android.feature_viewer.component.ThumbnailKt.originalBadge(modifier, composer,
                        updateChangedFlags);
                return Unit.INSTANCE;
            }
            // Reached by selector 26 and by every value outside 0 to 25, so an unexpected selector
            // draws this skeleton rather than throwing.
            default: {
                changed.intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                SearchSkeletonKt.rectangleSkeleton(modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
