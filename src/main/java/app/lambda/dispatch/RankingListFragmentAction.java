/*
 * Runs one of two ranking actions on a RankingListFragment: kind 0 shows a retry dialog, and any
 * other kind refreshes the fragment's ranking list through its view model.
 */
package app.lambda.dispatch;

import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingListFragment;
import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingListFragmentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RankingListFragmentAction implements Function0 {
    public final int kind;
    public final RankingListFragment fragment;

    public RankingListFragmentAction(RankingListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                RankingListFragment rankingListFragment = this.fragment;
                // The retry callback is a new instance of this class with kind 1 on the same
                // fragment, so choosing retry in the dialog runs the refresh branch below.
                RankingListFragmentKt.showRetryDialog(rankingListFragment, new RankingListFragmentAction(rankingListFragment, 1));
                return Unit.INSTANCE;
            default:
                RankingListFragment it = this.fragment;
                // The gender is read from the view model's state when invoked, not when this action
                // was built.
                it.getViewModel().refreshRankingList(it.getViewModel().getUiState().getValue().getGender());
                return Unit.INSTANCE;
        }
    }
}
