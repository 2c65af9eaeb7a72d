/*
 * Replays one of thirteen composables, selected by the variant field, when invoked with a Composer
 * and an Integer. They cover episode lists, gift tickets, search results, ranking tabs and review
 * tabs. Six constructors load the same fields primary, secondary, tertiary, number and changed,
 * each in a different parameter order. invoke copies the fields to locals and casts each one to
 * whatever the chosen composable needs. Variants 7, 8 and 9 read number as the changed mask and
 * changed as a defaults value, while every other variant does the reverse.
 */
package app.compose.lambda;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.constraintlayout.compose.ConstrainedLayoutReference;
import androidx.constraintlayout.compose.ConstraintLayoutScope;

import java.util.List;

import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.api.response.GiftTicketListItem;
import jp.quatenex.linemanga.android.data.bookshelf.GiftTicketListGenre;
import jp.quatenex.linemanga.android.feature_bookshelf.ReadHistoryScreen2Kt$ReadHistoryScreen2$logSender$1$1;
import jp.quatenex.linemanga.android.feature_bookshelf.SubscriptionsScreen2Kt$SubscriptionsScreen2$logSender$1$1;
import jp.quatenex.linemanga.android.feature_bookshelf.component.NewEpisodeView2Kt;
import jp.quatenex.linemanga.android.feature_bookshelf.component.NewEpisodeViewKt;
import jp.quatenex.linemanga.android.feature_mymenu.DayNightModeScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.MyGiftScreenKtKt;
import jp.quatenex.linemanga.android.feature_original.periodic.component.DraveRioTabListKt;
import jp.quatenex.linemanga.android.feature_product_detail.PeriodicEpisodeItemKt;
import jp.quatenex.linemanga.android.feature_purchase.billing.CoinPurchaseScreenKt;
import jp.quatenex.linemanga.android.feature_search.component.SearchGridRankingThumbnailSetKt;
import jp.quatenex.linemanga.android.feature_search.component.SearchTitleSection2Kt;
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailPlaceholderKt;
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewScreenKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.RankingGenreTabPagerKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ListScreenLambda implements Function2 {
    public final int variant;
    public final Object primary;
    /**
     * A plain integer argument for most variants; variants 7, 8 and 9 read it as the changed mask
     * instead.
     */
    public final int number;
    public final Object secondary;
    public final Object tertiary;
    /**
     * The changed mask for most variants; for 7, 8 and 9 it is forwarded unchanged as the trailing
     * defaults argument.
     */
    public final int changed;

    /**
     * The variant comes from the caller, so any case can be built here, but the objects must match
     * that case's casts in invoke; case 4, for instance, needs an Integer primary and a Modifier
     * tertiary.
     */
    public ListScreenLambda(int number, Object primary, int changed, Object secondary, int variant, Object tertiary) {
        this.variant = variant;
        this.primary = primary;
        this.number = number;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.changed = changed;
    }

    /**
     * Same field layout as the constructor above, but secondary must be a kotlin Function, which
     * fits the cases that cast secondary to Function1 or Function3.
     */
    public ListScreenLambda(int number, Object primary, Function secondary, Object tertiary, int changed, int variant) {
        this.variant = variant;
        this.number = number;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.changed = changed;
    }

    /**
     * Fixes variant 8: the callback goes into secondary and the layout reference into tertiary,
     * number becomes the changed mask and changed becomes the defaults value of
     * ThumbnailPlaceholder.
     */
    public ListScreenLambda(ConstraintLayoutScope scope, ConstrainedLayoutReference reference, Function1 callback, int number, int changed) {
        this.variant = 8;
        this.primary = scope;
        this.tertiary = reference;
        this.secondary = callback;
        this.number = number;
        this.changed = changed;
    }

    /**
     * Fits the cases whose first argument is a String: case 7 reads secondary as a String and
     * tertiary as a Function0, and case 9 reads secondary as an Alignment and tertiary as a
     * Modifier.
     */
    public ListScreenLambda(String text, Object secondary, Object tertiary, int number, int changed, int variant) {
        this.variant = variant;
        this.primary = text;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.number = number;
        this.changed = changed;
    }

    /**
     * Fits the list-based cases, each of which reads tertiary differently: a logSender object for
     * 0 and 1, a ComposableLambda for 10, a LazyListState for 11 and a second List for the default
     * branch.
     */
    public ListScreenLambda(List list, Object tertiary, int number, Function1 callback, int changed, int variant) {
        this.variant = variant;
        this.primary = list;
        this.tertiary = tertiary;
        this.number = number;
        this.secondary = callback;
        this.changed = changed;
    }

    /**
     * Fixes variant 5, and periodicEpisodeItemContent takes its arguments in this constructor's
     * order: book, first string, number, second string.
     */
    public ListScreenLambda(Book book, String secondary, int number, String tertiary, int changed) {
        this.variant = 5;
        this.primary = book;
        this.secondary = secondary;
        this.number = number;
        this.tertiary = tertiary;
        this.changed = changed;
    }

    /**
     * Every branch unboxes and discards the Integer second argument, so only the Composer reaches
     * the composable.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        int number = this.number;
        int changed = this.changed;
        Object secondary = this.secondary;
        Object tertiary = this.tertiary;
        Object primary = this.primary;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // A stored changed of 4 becomes 5 after | 1, and that value goes through
                // updateChangedFlags before it becomes the composable's last argument.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                NewEpisodeView2Kt.InfinityNewEpisodeView3(this.number, (List) primary, (Function1) secondary, (ReadHistoryScreen2Kt$ReadHistoryScreen2$logSender$1$1) tertiary, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                NewEpisodeViewKt.infinityNewEpisodeView(this.number, (List) primary, (Function1) secondary, (SubscriptionsScreen2Kt$SubscriptionsScreen2$logSender$1$1) tertiary, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                DayNightModeScreenKt.DayNightModeListView(this.number, (EnumEntries) primary, (Function1) secondary, (Function0) tertiary, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) p1;
                ((Integer) p2).intValue();
                float giftHeaderHeight = MyGiftScreenKtKt.giftHeaderHeight;
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                MyGiftScreenKtKt.giftTicketItemView(this.number, (GiftTicketListItem) primary, (Function3) secondary, (GiftTicketListGenre) tertiary, composer4, updateChangedFlags4);
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // primary is cast to a boxed Integer with no unboxing, so a null primary reaches
                // WeeklyTabRow as null instead of failing.
                DraveRioTabListKt.WeeklyTabRow(this.number, (Integer) primary, (Function1) secondary, (Modifier) tertiary, composer5, updateChangedFlags5);
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                PeriodicEpisodeItemKt.periodicEpisodeItemContent((Book) primary, (String) secondary, this.number, (String) tertiary, composer6, updateChangedFlags6);
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags7 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // Both layout references come from fields, secondary first and tertiary second, so
                // whoever builds variant 6 must store them in that order.
                SearchGridRankingThumbnailSetKt.ThumbnailRank((ConstraintLayoutScope) primary, this.number, (ConstrainedLayoutReference) secondary, (ConstrainedLayoutReference) tertiary, composer7, updateChangedFlags7);
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) p1;
                ((Integer) p2).intValue();
                // Variants 7, 8 and 9 build the mask from number and hand changed over as a
                // separate defaults value, the reverse of the other cases.
                int updateChangedFlags8 = RecomposeScopeImplKt.updateChangedFlags(number | 1);
                int defaults = this.changed;
                Function0 function0 = (Function0) tertiary;
                SearchTitleSection2Kt.SearchTitleSection((String) primary, (String) secondary, function0, composer8, updateChangedFlags8, defaults);
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags9 = RecomposeScopeImplKt.updateChangedFlags(number | 1);
                int defaults2 = this.changed;
                Function1 function1 = (Function1) secondary;
                BookDetailPlaceholderKt.ThumbnailPlaceholder((ConstraintLayoutScope) primary, (ConstrainedLayoutReference) tertiary, function1, composer9, updateChangedFlags9, defaults2);
                return Unit.INSTANCE;
            case 9:
                Composer composer10 = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags10 = RecomposeScopeImplKt.updateChangedFlags(number | 1);
                int defaults3 = this.changed;
                Modifier modifier = (Modifier) tertiary;
                CoinPurchaseScreenKt.alignedText((String) primary, (Alignment) secondary, modifier, composer10, updateChangedFlags10, defaults3);
                return Unit.INSTANCE;
            case 10:
                Composer composer11 = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags11 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                RankingGenreTabPagerKt.rankingGenreTabPager((List) primary, this.number, (Function1) secondary, (ComposableLambda) tertiary, composer11, updateChangedFlags11);
                return Unit.INSTANCE;
            case 11:
                Composer composer12 = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags12 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // loopTab takes tertiary before number, while rankingGenreTabPager above takes
                // number first, so the two list cases read the same fields in different orders.
                RankingGenreTabPagerKt.loopTab((List) primary, (LazyListState) tertiary, this.number, (Function1) secondary, composer12, updateChangedFlags12);
                return Unit.INSTANCE;
            default:
                Composer composer13 = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags13 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // Runs for 12 and for any other unmatched variant value, treating both primary and
                // tertiary as lists.
                ReviewScreenKt.reviewPageTabs((List) primary, (List) tertiary, this.number, (Function1) secondary, composer13, updateChangedFlags13);
                return Unit.INSTANCE;
        }
    }
}
