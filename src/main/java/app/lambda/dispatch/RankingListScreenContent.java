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

/**
 * Restart block for RankingList. It holds every argument from the last call so the composable can
 * run again with the same values when Compose re-invokes it.
 */
public final class RankingListScreenContent implements Function2 {
    public final LazyGridState listState;
    public final List items;
    public final boolean isLoading;
    public final String title;
    public final String subtitle;
    public final Gender gender;
    public final Function0 onRetry;
    public final Category category;
    public final Function2 onItemClick;
    public final Function1 onPageChange;
    public final boolean isRefreshing;
    public final Function0 onBack;
    public final Function4 content;
    public final int changed;
    public final int changed1;

    public RankingListScreenContent(LazyGridState listState, List items, boolean isLoading, String title, String subtitle,
            Gender gender, Function0 onRetry, Category category, Function2 onItemClick, Function1 onPageChange,
            boolean isRefreshing, Function0 onBack, Function4 content, int changed, int changed1) {
        this.listState = listState;
        this.items = items;
        this.isLoading = isLoading;
        this.title = title;
        this.subtitle = subtitle;
        this.gender = gender;
        this.onRetry = onRetry;
        this.category = category;
        this.onItemClick = onItemClick;
        this.onPageChange = onPageChange;
        this.isRefreshing = isRefreshing;
        this.onBack = onBack;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 of the first changed mask is set before adjusting, as Compose does for restarted
        // calls.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        // Only the first mask gets that bit; the second is adjusted as is.
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changed1);

        // The argument order must match RankingList's parameter list exactly, with the composer
        // and both masks last.
        RankingListScreenKt.RankingList(listState, items, isLoading, title, subtitle, gender, onRetry, category, onItemClick, onPageChange, isRefreshing, onBack, content, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
