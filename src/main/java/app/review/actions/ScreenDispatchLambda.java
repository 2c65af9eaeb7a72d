/*
 * Wraps seven different composable calls that share one shape: a single Function0, a Composer and
 * a changed mask. caseIndex is fixed at construction and picks which composable invoke runs. In
 * every branch content is the one lambda argument and flags becomes the mask after its lowest bit
 * is set. The same class serves the review list, free book recommend list, wish list, shorten
 * charge, list item and tag list screens, so what an index means lies only in the switch below.
 */
package app.review.actions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist.FreeBookRecommendListScreenKt;
import jp.quatenex.linemanga.android.feature_book_list.taglist.TagListScreenKt;
import jp.quatenex.linemanga.android.feature_bookshelf.WishListScreenKt;
import jp.quatenex.linemanga.android.feature_purchase.shortencharge.ShortenChargeScreenKt;
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewListScreenKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ListItemBookKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenDispatchLambda implements Function2 {
    public final Function0 content;
    /**
     * Mask passed on by every branch after the same OR with 1.
     */
    public final int flags;
    public final int caseIndex;

    /**
     * The first int is the mask and the second the index, the reverse of the field order; both are
     * ints, so swapping them still compiles and would select the wrong screen.
     */
    public ScreenDispatchLambda(final int n, final int caseIndex, final Function0 function0) {
        this.caseIndex = caseIndex;
        this.flags = n;
        this.content = function0;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Index map: 0 review list empty view; 1 and 2 the free book recommend list's expired
        // dialog and expired popup; 3 the shorten charge search item; 4 the option menu; 5 and 6
        // the tag list's expired dialog and expired popup. Any other value, such as 7 or -1,
        // renders the wish list empty view.
        switch (this.caseIndex) {
            default: {
                final Composer composer = (Composer)o;
                ((Integer)o2).intValue();
                // Setting bit 0 turns a stored flags of 4 into 5; each branch repeats this step,
                // so a new case has to do the same to match.
                final int n = this.flags | 0x1;
                WishListScreenKt.WishListEmptyView(this.content, composer, RecomposeScopeImplKt.updateChangedFlags(n));
                return Unit.INSTANCE;
            }
            case 2: {
                final Composer composer2 = (Composer)o;
                ((Integer)o2).intValue();
                final int n2 = this.flags | 0x1;
                FreeBookRecommendListScreenKt.EventExpiredPopup(this.content, composer2, RecomposeScopeImplKt.updateChangedFlags(n2));
                return Unit.INSTANCE;
            }
            case 1: {
                final Composer composer3 = (Composer)o;
                ((Integer)o2).intValue();
                final int n3 = this.flags | 0x1;
                FreeBookRecommendListScreenKt.PeriodHasExpiredDialog(this.content, composer3, RecomposeScopeImplKt.updateChangedFlags(n3));
                return Unit.INSTANCE;
            }
            case 0: {
                final Composer composer4 = (Composer)o;
                ((Integer)o2).intValue();
                final int n4 = this.flags | 0x1;
                ReviewListScreenKt.ReviewListEmptyView(this.content, composer4, RecomposeScopeImplKt.updateChangedFlags(n4));
                return Unit.INSTANCE;
            }
            case 3: {
                final Composer composer5 = (Composer)o;
                ((Integer)o2).intValue();
                final int n5 = this.flags | 0x1;
                ShortenChargeScreenKt.ShortenChargeStartSearchItem(this.content, composer5, RecomposeScopeImplKt.updateChangedFlags(n5));
                return Unit.INSTANCE;
            }
            case 4: {
                final Composer composer6 = (Composer)o;
                ((Integer)o2).intValue();
                final int n6 = this.flags | 0x1;
                ListItemBookKt.OptionMenu(this.content, composer6, RecomposeScopeImplKt.updateChangedFlags(n6));
                return Unit.INSTANCE;
            }
            case 5: {
                final Composer composer7 = (Composer)o;
                ((Integer)o2).intValue();
                final int n7 = this.flags | 0x1;
                TagListScreenKt.PeriodHasExpiredDialog(this.content, composer7, RecomposeScopeImplKt.updateChangedFlags(n7));
                return Unit.INSTANCE;
            }
            case 6: {
                final Composer composer8 = (Composer)o;
                ((Integer)o2).intValue();
                final int n8 = this.flags | 0x1;
                TagListScreenKt.EventExpiredPopup(this.content, composer8, RecomposeScopeImplKt.updateChangedFlags(n8));
                return Unit.INSTANCE;
            }
        }
    }
}
