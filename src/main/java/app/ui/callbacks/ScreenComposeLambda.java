/*
 * Restarts one of twenty-five small text composables when Compose calls this two-argument function
 * with a Composer and an Integer. Each target takes a Composer, a flags int and a string. The
 * string and the changed flags are captured at construction. composeIndex picks the target: 0
 * through 23 by explicit case, and any other value through default to ReportLabel. Each branch
 * sets the low flag bit, converts the flags with updateChangedFlags, calls its composable and
 * returns Unit.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.GachaCenterNoticeKt;
import jp.quatenex.linemanga.android.feature_mymenu.MyMenuScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.MyPostNotificationScreenKt;
import jp.quatenex.linemanga.android.feature_original.indies.IndiesProductListScreenKt;
import jp.quatenex.linemanga.android.feature_original.periodic.component.DraveRioSortSelectorKt;
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailFooterKt;
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailProductHeaderKt;
import jp.quatenex.linemanga.android.feature_product_detail.StoreEpisodeItemKt;
import jp.quatenex.linemanga.android.feature_product_detail.info.IntegratedProductInfoScreenKt;
import jp.quatenex.linemanga.android.feature_purchase.shortencharge.ShortenChargeScreenKt;
import jp.quatenex.linemanga.android.feature_search.SearchResultProductsScreenKt;
import jp.quatenex.linemanga.android.feature_search.SearchSuggestScreenKt;
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewListScreenKt;
import jp.quatenex.linemanga.android.feature_user_post.userreport.UserReportScreenKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.book_list.SearchProductThumbnailKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenComposeLambda implements Function2 {
    /**
     * 0 to 23 select named cases. Any other value, negative or above 23, falls to ReportLabel.
     */
    public final int composeIndex;
    /**
     * Passed unchanged as the last argument to whichever composable is selected.
     */
    public final String text;
    /**
     * The flags from the original call. invoke ORs in 1 before each use, so a stored 6 becomes 7.
     */
    public final int changedFlags;

    /**
     * The two ints arrive as flags first, then index. Swapping them at a call site picks a
     * different composable: flags 13 with index 2 runs MenuSectionTitle instead of EpisodeTitle.
     */
    public ScreenComposeLambda(String string2, int n, int n2) {
        this.composeIndex = n2;
        this.text = string2;
        this.changedFlags = n;
    }

    // Re-runs the text composable chosen by composeIndex.
    @Override
    public final Object invoke(Object object, Object object2) {
        // Read once into a local; the same local n is later reused to hold the adjusted flags.
        int n = this.composeIndex;
        // The first argument must be a Composer, or the cast throws ClassCastException before any
        // branch runs.
        Composer composer = (Composer)object;
        // The second argument is cast here and unboxed in each branch, but its value never feeds
        // the call; the flags come only from changedFlags.
        Integer n2 = (Integer)object2;
        switch (n) {
            default: {
                // The unboxed value is discarded. A null second argument throws
                // NullPointerException here, before the composable runs.
                n2.intValue();
                object = composer;
                // Bit 0 is set before updateChangedFlags adjusts the flags for the restarted call;
                // with changedFlags 4 the input is 5.
                n = RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1));
                // Every target takes Composer, flags, text in this order, so the captured string
                // always goes last.
                UserReportScreenKt.ReportLabel((Composer)object, n, this.text);
                object = Unit.INSTANCE;
                return object;
            }
            case 23: {
                n2.intValue();
                object = composer;
                n = RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1));
                // Index 23 is the highest explicit case; index 24 would already reach ReportLabel
                // through default.
                ShortenChargeScreenKt.ChargeLabel((Composer)object, n, this.text);
                object = Unit.INSTANCE;
                return object;
            }
            case 22: {
                n2.intValue();
                object = composer;
                n = RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1));
                // Index 22 calls into SearchProductThumbnailKt, the only target outside a screen
                // or feature file of its own.
                SearchProductThumbnailKt.ThumbnailLabel((Composer)object, n, this.text);
                object = Unit.INSTANCE;
                return object;
            }
            case 21: {
                n2.intValue();
                object = composer;
                n = RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1));
                ReviewListScreenKt.ReviewSectionTitle((Composer)object, n, this.text);
                object = Unit.INSTANCE;
                return object;
            }
            case 20: {
                n2.intValue();
                object = composer;
                n = RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1));
                // Indices 19 and 20 share IntegratedProductInfoScreenKt but call InfoTitle and
                // InfoLabel respectively, so the two are not interchangeable.
                IntegratedProductInfoScreenKt.InfoLabel((Composer)object, n, this.text);
                object = Unit.INSTANCE;
                return object;
            }
            case 19: {
                n2.intValue();
                object = composer;
                n = RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1));
                IntegratedProductInfoScreenKt.InfoTitle((Composer)object, n, this.text);
                object = Unit.INSTANCE;
                return object;
            }
            case 18: {
                n2.intValue();
                object = composer;
                n = RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1));
                SearchSuggestScreenKt.SuggestText((Composer)object, n, this.text);
                object = Unit.INSTANCE;
                return object;
            }
            case 17: {
                n2.intValue();
                object = composer;
                n = RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1));
                // Indices 15, 16 and 17 call three different functions of
                // SearchResultProductsScreenKt. An off-by-one index still compiles and runs, but
                // it renders through the wrong function.
                SearchResultProductsScreenKt.ResultMessageText((Composer)object, n, this.text);
                object = Unit.INSTANCE;
                return object;
            }
            case 16: {
                n2.intValue();
                object = composer;
                n = RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1));
                SearchResultProductsScreenKt.ResultSectionTitle((Composer)object, n, this.text);
                object = Unit.INSTANCE;
                return object;
            }
            case 15: {
                n2.intValue();
                object = composer;
                n = RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1));
                SearchResultProductsScreenKt.ResultHeaderText((Composer)object, n, this.text);
                object = Unit.INSTANCE;
                return object;
            }
            case 14: {
                n2.intValue();
                object = composer;
                n = RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1));
                StoreEpisodeItemKt.EpisodeLabel((Composer)object, n, this.text);
                object = Unit.INSTANCE;
                return object;
            }
            case 13: {
                n2.intValue();
                object = composer;
                n = RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1));
                // Example: composeIndex 13 with changedFlags 0 calls EpisodeTitle(composer,
                // updateChangedFlags(1), text).
                StoreEpisodeItemKt.EpisodeTitle((Composer)object, n, this.text);
                object = Unit.INSTANCE;
                return object;
            }
            case 12: {
                n2.intValue();
                object = composer;
                n = RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1));
                ProductDetailProductHeaderKt.HeaderSubtitle((Composer)object, n, this.text);
                object = Unit.INSTANCE;
                return object;
            }
            case 11: {
                n2.intValue();
                object = composer;
                n = RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1));
                // Indices 11 and 12 both go to ProductDetailProductHeaderKt, as HeaderTitle and
                // HeaderSubtitle.
                ProductDetailProductHeaderKt.HeaderTitle((Composer)object, n, this.text);
                object = Unit.INSTANCE;
                return object;
            }
            case 10: {
                n2.intValue();
                object = composer;
                n = RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1));
                ProductDetailFooterKt.FooterLabel((Composer)object, n, this.text);
                object = Unit.INSTANCE;
                return object;
            }
            case 9: {
                n2.intValue();
                object = composer;
                n = RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1));
                // Index 9 is the only target taken from DraveRioSortSelectorKt.
                DraveRioSortSelectorKt.SortOptionLabel((Composer)object, n, this.text);
                object = Unit.INSTANCE;
                return object;
            }
            case 8: {
                n2.intValue();
                object = composer;
                n = RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1));
                IndiesProductListScreenKt.IndiesMessageText((Composer)object, n, this.text);
                object = Unit.INSTANCE;
                return object;
            }
            case 7: {
                n2.intValue();
                object = composer;
                n = RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1));
                IndiesProductListScreenKt.IndiesTagLabel((Composer)object, n, this.text);
                object = Unit.INSTANCE;
                return object;
            }
            case 6: {
                n2.intValue();
                object = composer;
                n = RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1));
                IndiesProductListScreenKt.IndiesHeaderText((Composer)object, n, this.text);
                object = Unit.INSTANCE;
                return object;
            }
            case 5: {
                n2.intValue();
                object = composer;
                n = RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1));
                // Indices 4 and 5 both call MyPostNotificationScreenKt, 4 for NotificationTitle
                // and 5 for NotificationMessage.
                MyPostNotificationScreenKt.NotificationMessage((Composer)object, n, this.text);
                object = Unit.INSTANCE;
                return object;
            }
            case 4: {
                n2.intValue();
                object = composer;
                n = RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1));
                MyPostNotificationScreenKt.NotificationTitle((Composer)object, n, this.text);
                object = Unit.INSTANCE;
                return object;
            }
            case 3: {
                n2.intValue();
                object = composer;
                n = RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1));
                MyMenuScreenKt.MenuItemLabel((Composer)object, n, this.text);
                object = Unit.INSTANCE;
                return object;
            }
            case 2: {
                n2.intValue();
                object = composer;
                n = RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1));
                // Indices 2 and 3 both call MyMenuScreenKt, as MenuSectionTitle and MenuItemLabel.
                MyMenuScreenKt.MenuSectionTitle((Composer)object, n, this.text);
                object = Unit.INSTANCE;
                return object;
            }
            case 1: {
                n2.intValue();
                object = composer;
                n = RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1));
                GachaCenterNoticeKt.GachaCenterNoticeText((Composer)object, n, this.text);
                object = Unit.INSTANCE;
                return object;
            }
            // Case 0 has no body and falls out of the switch. SectionHeader below is the only
            // target reached after the switch rather than inside it.
            case 0: 
        }
        // Same discarded unboxing as in the branches above.
        n2.intValue();
        object = composer;
        n = RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1));
        // Same Composer, flags, text argument order as every other branch.
        AddToBookshelfByProductScreenKt.SectionHeader((Composer)object, n, this.text);
        object = Unit.INSTANCE;
        return object;
    }
}
