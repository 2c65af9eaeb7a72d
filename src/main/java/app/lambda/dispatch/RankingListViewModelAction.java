/*
 * Runs one of two ranking-list actions on the stored view model: kind 0 loads the ranking items,
 * and any other kind refreshes the list for the gender currently held in its UI state.
 */
package app.lambda.dispatch;

import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingListViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RankingListViewModelAction implements Function0 {
    public final int kind;
    public final RankingListViewModel model;

    public RankingListViewModelAction(RankingListViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // This call takes no gender, unlike the refresh branch below, which passes one
                // explicitly.
                this.model.loadRankingItems();
                return Unit.INSTANCE;
            default:
                RankingListViewModel rankingListViewModel = this.model;
                // The gender comes from the current UI state at invoke time, so a changed gender
                // is picked up.
                rankingListViewModel.refreshRankingList(rankingListViewModel.getUiState().getValue().getGender());
                return Unit.INSTANCE;
        }
    }
}
