/*
 * Stores the arguments of one of two composable calls so Compose can replay it with a new
 * Composer: kind 0 rebuilds MyMenuSectionContentView and kind 1 rebuilds SearchTagList. The
 * constructor used fixes the kind. The shared Object slots change meaning with it, so invoke casts
 * them back according to kind.
 */
package app.callbacks4;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import jp.quatenex.linemanga.android.feature_mymenu.MyMenuScreenKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.SearchTagListKtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchTagListLambda implements Function2 {
    public final Modifier modifier;
    public final boolean flagA;
    public final boolean flagB;
    public final Function1 onSelect;
    public final boolean flagC;
    public final int changedBits;
    public final int flags;
    /**
     * Despite its name, holds a String for kind 0 and the tag List for kind 1.
     */
    public final Object items;
    /**
     * Holds the second String for kind 0 and the LazyListState for kind 1.
     */
    public final Object lazyState;
    /**
     * A Function0 for kind 0; for kind 1, an untyped value passed through as is.
     */
    public final Object extra;
    public final int kind;

    public SearchTagListLambda(Modifier modifier, String str, String str2, boolean z, boolean z2, Function1 function1, boolean z3, Function0 function0, int i, int i2) {
        this.kind = 0;
        this.modifier = modifier;
        this.items = str;
        this.lazyState = str2;
        this.flagA = z;
        this.flagB = z2;
        this.onSelect = function1;
        this.flagC = z3;
        this.extra = function0;
        this.changedBits = i;
        this.flags = i2;
    }

    /**
     * Always yields kind 1. Parameters arrive in SearchTagList order, which differs from the field
     * layout, so items is set from the list and lazyState from the LazyListState.
     */
    public SearchTagListLambda(List list, Modifier modifier, Function1 function1, boolean z, LazyListState lazyListState, boolean z2, boolean z3, Object obj, int i, int i2) {
        this.kind = 1;
        this.items = list;
        this.modifier = modifier;
        this.onSelect = function1;
        this.flagA = z;
        this.lazyState = lazyListState;
        this.flagB = z2;
        this.flagC = z3;
        this.extra = obj;
        this.changedBits = i;
        this.flags = i2;
    }

    // kind selects which composable is re-invoked on recomposition
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The changed mask gets bit 0 set before updateChangedFlags, and flags follows it
                // unchanged; the other branch does the same.
                MyMenuScreenKt.MyMenuSectionContentView(this.modifier, (String) this.items, (String) this.lazyState, this.flagA, this.flagB, this.onSelect, this.flagC, (Function0) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.flags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                SearchTagListKtKt.SearchTagList((List) this.items, this.modifier, this.onSelect, this.flagA, (LazyListState) this.lazyState, this.flagB, this.flagC, this.extra, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.flags);
                return Unit.INSTANCE;
        }
    }
}
