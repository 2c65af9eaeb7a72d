/*
 * Holds every argument of one RankingList call so Compose can run that call again: invoking it
 * with a Composer re-calls RankingListScreenKt.RankingList with the stored values and two updated
 * flag words.
 */
package app.lambda.dispatch;

import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.data.Category;
import jp.quatenex.linemanga.android.data.recommend.Gender;
import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingListScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class RankingListScreenContent implements Function2 {
    public final LazyGridState state;
    public final List rankingItems;
    public final boolean showTitle;
    public final String title;
    public final String lastUpdatedTime;
    public final Gender gender;
    public final Function0 onBackButtonClick;
    public final Category rankingCategory;
    public final Function2 updateGender;
    public final Function1 onRankingItemClick;
    public final boolean showFooter;
    public final Function0 onRetry;
    public final Function4 onImpression;
    /**
     * Flag words for the stored call, passed through RecomposeScopeImplKt.updateChangedFlags on
     * each invoke rather than used as stored.
     */
    public final int changed;
    public final int changed1;

    public RankingListScreenContent(LazyGridState state, List rankingItems, boolean showTitle, String title, String lastUpdatedTime,
            Gender gender, Function0 onBackButtonClick, Category rankingCategory, Function2 updateGender, Function1 onRankingItemClick,
            boolean showFooter, Function0 onRetry, Function4 onImpression, int changed, int changed1) {
        this.state = state;
        this.rankingItems = rankingItems;
        this.showTitle = showTitle;
        this.title = title;
        this.lastUpdatedTime = lastUpdatedTime;
        this.gender = gender;
        this.onBackButtonClick = onBackButtonClick;
        this.rankingCategory = rankingCategory;
        this.updateGender = updateGender;
        this.onRankingItemClick = onRankingItemClick;
        this.showFooter = showFooter;
        this.onRetry = onRetry;
        this.onImpression = onImpression;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a Composer, or the cast throws ClassCastException.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only the first word has its lowest bit set before the update, so a stored changed of 4
        // is passed as 5 while changed1 goes in as stored.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changed1);

        // The Composer and the two updated flag words follow the stored arguments, in the same
        // order the constructor took them.
        RankingListScreenKt.RankingList(state, rankingItems, showTitle, title, lastUpdatedTime, gender, onBackButtonClick, rankingCategory, updateGender, onRankingItemClick, showFooter, onRetry, onImpression, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
