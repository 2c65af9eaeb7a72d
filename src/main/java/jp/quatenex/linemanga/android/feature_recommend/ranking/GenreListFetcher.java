package jp.quatenex.linemanga.android.feature_recommend.ranking;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

/**
 * Callback that triggers the genre fetch on the fragment's view model. It always returns Unit.
 */
public final class GenreListFetcher implements Function0 {
    public final RankingPagerFragment fragment;

    public GenreListFetcher(RankingPagerFragment rankingPagerFragment) {
        this.fragment = rankingPagerFragment;
    }

    @Override
    public final Object invoke() {
        RankingTabViewModel vm = this.fragment.getViewModel();
        // Fetch the genre list only once.
        if (vm.genreList.getValue() == null) {
            BuildersKt.launch$default(ViewModelKt.getViewModelScope(vm), null, null, new RankingTabViewModel$fetchGenreList$1(vm, null), 3, null);
        }
        return Unit.INSTANCE;
    }
}
