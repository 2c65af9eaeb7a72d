/*
 * Calls one of two info composables with the same parameter shape. kind 0 calls CustomTagListInfo,
 * and any other kind calls SearchTagResultInfo, each with the stored index, order, onSelect, scale
 * and modifier. order is kept as a plain Enum and cast to the type the chosen composable expects.
 * It must therefore be a CustomTagListOrder for kind 0 and a SearchTagResultOrder otherwise, or
 * invoke throws ClassCastException.
 */
package tagsearch;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListOrder;
import jp.quatenex.linemanga.android.feature_book_list.customtag.component.CustomTagListInfoKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.search.SearchTagResultInfoKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.search.SearchTagResultOrder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TagSearchInfoComposable implements Function2 {
    public final int kind;
    public final int index;
    public final Enum order;
    public final Function1 onSelect;
    public final float scale;
    public final Modifier modifier;
    public final int changed;

    public TagSearchInfoComposable(int index, Enum order, Function1 onSelect, float scale,
            Modifier modifier, int changed, int kind) {
        this.kind = kind;
        this.index = index;
        this.order = order;
        this.onSelect = onSelect;
        this.scale = scale;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // changed | 1 sets the lowest changed bit, which Compose reads as a request to run
                // the call rather than skip it; changedArg is unboxed, but its value is ignored.
                CustomTagListInfoKt.CustomTagListInfo(this.index, (CustomTagListOrder) this.order, (Function1) this.onSelect,
                        this.scale, (Modifier) this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                SearchTagResultInfoKt.SearchTagResultInfo(this.index, (SearchTagResultOrder) this.order, (Function1) this.onSelect,
                        this.scale, (Modifier) this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
