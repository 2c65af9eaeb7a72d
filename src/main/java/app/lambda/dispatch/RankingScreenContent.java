/*
 * Holds every argument of one RankingTabView call so Compose can run it again: each invoke
 * re-calls RankingScreenKt.RankingTabView with the stored values, the Composer it is given and an
 * updated flag word.
 */
package app.lambda.dispatch;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.lifecycle.ViewModelStore;

import java.util.List;

import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingListViewModel;
import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RankingScreenContent implements Function2 {
    public final Function0 onBackButtonClick;
    public final List categories;
    public final int initialCategoryPosition;
    public final Function1 showError;
    public final RankingListViewModel.Factory factory;
    public final int fixedGender;
    public final ViewModelStore store;
    public final Function1 moveDetailPage;
    public final Function1 openErrorRetryDialog;
    /**
     * A single flag word for the stored call; it is final, so every invoke starts from the same
     * stored value.
     */
    public final int changed;

    public RankingScreenContent(Function0 onBackButtonClick, List categories, int initialCategoryPosition, Function1 showError,
            RankingListViewModel.Factory factory, int fixedGender, ViewModelStore store, Function1 moveDetailPage,
            Function1 openErrorRetryDialog, int changed) {
        this.onBackButtonClick = onBackButtonClick;
        this.categories = categories;
        this.initialCategoryPosition = initialCategoryPosition;
        this.showError = showError;
        this.factory = factory;
        this.fixedGender = fixedGender;
        this.store = store;
        this.moveDetailPage = moveDetailPage;
        this.openErrorRetryDialog = openErrorRetryDialog;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a Composer and obj2 an Integer, or the casts throw ClassCastException; the
        // Integer's value is not used.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The lowest bit is set before the update, so a stored changed of 0 is passed to
        // updateChangedFlags as 1, and 6 as 7.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);

        RankingScreenKt.RankingTabView(onBackButtonClick, categories, initialCategoryPosition, showError, factory, fixedGender, store, moveDetailPage, openErrorRetryDialog, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
