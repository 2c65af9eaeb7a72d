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

/**
 * Restart block for RankingTabView. It keeps the last call's arguments, including flags, so
 * Compose can run the tab view again unchanged.
 */
public final class RankingScreenContent implements Function2 {
    public final Function0 onLoad;
    public final List items;
    public final int index;
    public final Function1 onSelect;
    public final RankingListViewModel.Factory factory;
    public final int flags;
    public final ViewModelStore store;
    public final Function1 onClick;
    public final Function1 onChange;
    public final int changed;

    public RankingScreenContent(Function0 onLoad, List items, int index, Function1 onSelect,
            RankingListViewModel.Factory factory, int flags, ViewModelStore store, Function1 onClick,
            Function1 onChange, int changed) {
        this.onLoad = onLoad;
        this.items = items;
        this.index = index;
        this.onSelect = onSelect;
        this.factory = factory;
        this.flags = flags;
        this.store = store;
        this.onClick = onClick;
        this.onChange = onChange;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is set before adjusting, as for restarted calls. This call has one changed mask
        // only.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);

        RankingScreenKt.RankingTabView(onLoad, items, index, onSelect, factory, flags, store, onClick, onChange, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
