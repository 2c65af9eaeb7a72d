/*
 * A no-argument callback bound to a RankingPagerFragment that asks the tab view model to load
 * genres when it holds none yet.
 */
package jp.quatenex.linemanga.android.feature_recommend.ranking;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GenreListFetcher implements Function0 {
    public final RankingPagerFragment fragment;

    public GenreListFetcher(RankingPagerFragment rankingPagerFragment) {
        this.fragment = rankingPagerFragment;
    }

    @Override
    public final Object invoke() {
        RankingTabViewModel vm = this.fragment.getViewModel();
        // Fetch the genre list only once.
        if (vm.getGenreList().getValue() == null) {
            // The test reads only the current value, so each invoke while it is still null
            // requests the list again.
            vm.fetchGenreList();
        }
        return Unit.INSTANCE;
    }
}
