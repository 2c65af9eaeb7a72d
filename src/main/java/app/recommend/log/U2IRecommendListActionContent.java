/*
 * Replays a U2IRecommendListScreen call with its captured log sender, view model, enabled flag,
 * handlers and change flag when Compose invokes it with a Composer and an int. The variant 0
 * branch and the default branch pass the same captured values in the same order, so the variant
 * does not change the outcome. The int argument is cast to Number, read and discarded. Only the
 * stored flag word, with its lowest bit set, is refreshed and passed on.
 */
package app.recommend.log;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend.U2IRecommendListLogSender;
import jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend.U2IRecommendListScreenKt;
import jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend.U2IRecommendListViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class U2IRecommendListActionContent implements Function2 {

    // Selects which of the merged actions this instance runs.
    public final int variant;

    public final U2IRecommendListLogSender logSender;

    public final U2IRecommendListViewModel viewModel;

    public final boolean enabled;

    public final Function0 onBackClick;

    public final Function1 onTabClick;

    public final Function2 onItemClick;

    public final Function0 onRetryClick;

    public final Function1 onLinkClick;

    /**
     * Change-flag word of the captured call; only one is kept because U2IRecommendListScreen takes
     * a single flag int.
     */
    public final int changed;

    /**
     * The variant comes last in the parameter list but is stored first. Because changed and
     * variant are both ints, swapping them would still compile and would silently misroute the
     * flags.
     */
    public U2IRecommendListActionContent(U2IRecommendListLogSender logSender, U2IRecommendListViewModel viewModel, boolean enabled, Function0 onBackClick, Function1 onTabClick, Function2 onItemClick, Function0 onRetryClick, Function1 onLinkClick, int changed, int variant) {
        this.variant = variant;
        this.logSender = logSender;
        this.viewModel = viewModel;
        this.enabled = enabled;
        this.onBackClick = onBackClick;
        this.onTabClick = onTabClick;
        this.onItemClick = onItemClick;
        this.onRetryClick = onRetryClick;
        this.onLinkClick = onLinkClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any variant other than 0 falls to the default branch, which makes the same call.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Setting bit 0 before updateChangedFlags marks the replay as forced, so the
                // screen composes again rather than being skipped.
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                U2IRecommendListLogSender logSender = this.logSender;
                U2IRecommendListViewModel viewModel = this.viewModel;
                boolean enabled = this.enabled;
                Function0 onBackClick = this.onBackClick;
                Function1 onTabClick = this.onTabClick;
                Function2 onItemClick = this.onItemClick;
                Function0 onRetryClick = this.onRetryClick;
                Function1 onLinkClick = this.onLinkClick;
                // Raw handlers are passed unchecked; a handler of the wrong arity fails when called.
                U2IRecommendListScreenKt.U2IRecommendListScreen(logSender, viewModel, enabled, (Function0) onBackClick, (Function1) onTabClick, (Function2) onItemClick, (Function0) onRetryClick, (Function1) onLinkClick, composer, updatedChanged);
                return Unit.INSTANCE;
            default:
                Composer otherComposer = (Composer) obj;
                ((Number) obj2).intValue();
                // This is the same flag refresh as in the variant 0 branch; a change to one branch
                // needs the same change here to keep the variants equal.
                int otherUpdatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                U2IRecommendListLogSender otherLogSender = this.logSender;
                U2IRecommendListViewModel otherViewModel = this.viewModel;
                boolean otherEnabled = this.enabled;
                Function0 otherOnBackClick = this.onBackClick;
                Function1 otherOnTabClick = this.onTabClick;
                Function2 otherOnItemClick = this.onItemClick;
                Function0 otherOnRetryClick = this.onRetryClick;
                Function1 otherOnLinkClick = this.onLinkClick;
                U2IRecommendListScreenKt.U2IRecommendListScreen(otherLogSender, otherViewModel, otherEnabled, (Function0) otherOnBackClick, (Function1) otherOnTabClick, (Function2) otherOnItemClick, (Function0) otherOnRetryClick, (Function1) otherOnLinkClick, otherComposer, otherUpdatedChanged);
                return Unit.INSTANCE;
        }
    }
}
