/*
 * Calls either MangaDivider or SearchTagResultInfo again with captured arguments when invoked with
 * a Composer; the second invoke argument is not read. Which target runs is fixed by which
 * constructor built the instance.
 */
package composeui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDividerKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.search.SearchTagResultInfoKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SearchTagOrDividerLambda implements Function2 {
    // 0 = divider, otherwise search tag result info
    public final int $type;
    public final int $value;
    public final float $height;
    public final Modifier $modifier;
    public final int $$changed;

    /**
     * The (int, float, Modifier, int) constructor sets tag 1, the search tag path. There $value is
     * the first argument and $$changed is the changed mask, with bit 0 set.
     */
    public SearchTagOrDividerLambda(int i, float f, Modifier modifier, int i2) {
        this.$type = 1;
        this.$value = i;
        this.$height = f;
        this.$modifier = modifier;
        this.$$changed = i2;
    }

    /**
     * The (Modifier, float, int, int) constructor sets tag 0, the divider path. There $value is
     * used as the changed mask with bit 0 set, and $$changed is passed unchanged as the last
     * argument.
     */
    public SearchTagOrDividerLambda(Modifier modifier, float f, int i, int i2) {
        this.$type = 0;
        this.$modifier = modifier;
        this.$height = f;
        this.$value = i;
        this.$$changed = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$type) {
            case 0:
                MangaDividerKt.MangaDivider(this.$modifier, this.$height, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$value | 1), this.$$changed);
                return Unit.INSTANCE;
            default:
                SearchTagResultInfoKt.SearchTagResultInfo(this.$value, this.$height, this.$modifier, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
