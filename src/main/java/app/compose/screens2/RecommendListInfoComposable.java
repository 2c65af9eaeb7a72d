/*
 * Captures the arguments of a RecommendListInfo call so it can be run again later as a function of
 * a Composer and an Integer. Each invoke passes the stored values through unchanged, except that
 * the changed mask goes through updateChangedFlags. It then returns Unit.
 */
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

public final class RecommendListInfoComposable implements Function2 {
    public final int count;
    public final SortType sortType;
    public final List sortList;
    public final Function1 onClickSort;
    public final float width;
    public final Modifier modifier;
    public final int changedMask;

    public RecommendListInfoComposable(int count, SortType sortType, List sortList, Function1 onClickSort, float width, Modifier modifier, int changedMask) {
        this.count = count;
        this.sortType = sortType;
        this.sortList = sortList;
        this.onClickSort = onClickSort;
        this.width = width;
        this.modifier = modifier;
        this.changedMask = changedMask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The Integer is only cast and class-checked, so a null or non-Integer argument throws.
        // Bit 0 is forced on, so a stored mask of 0 reaches updateChangedFlags as 1.
        int i = this.changedMask | 1;
        RecommendListInfoKt.RecommendListInfo(this.count, this.sortType, this.sortList, this.onClickSort, this.width, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(i));
        return Unit.INSTANCE;
    }
}
