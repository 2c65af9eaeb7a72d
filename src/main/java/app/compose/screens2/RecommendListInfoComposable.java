package app.compose.screens2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import jp.quatenex.linemanga.android.data.recommend.SortType;
import jp.quatenex.linemanga.android.feature_recommend.more.component.RecommendListInfoKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that reruns RecommendListInfo with the captured arguments and the Composer
 * supplied on recomposition.
 */
public final class RecommendListInfoComposable implements Function2 {
    public final int index;
    public final SortType sortType;
    public final List items;
    public final Function1 onSelect;
    public final float spacing;
    public final Modifier modifier;
    public final int changedMask;

    public RecommendListInfoComposable(int i, SortType sortType, List list, Function1 function1, float f, Modifier modifier, int i2) {
        this.index = i;
        this.sortType = sortType;
        this.items = list;
        this.onSelect = function1;
        this.spacing = f;
        this.modifier = modifier;
        this.changedMask = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The Integer argument is only type-checked and never read. Setting bit 0 of the changed
        // flags makes the rerun recompose instead of skipping.
        int i = this.changedMask | 1;
        float f = this.spacing;
        Modifier modifier = this.modifier;
        RecommendListInfoKt.RecommendListInfo(this.index, this.sortType, this.items, this.onSelect, f, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(i));
        return Unit.INSTANCE;
    }
}
