/*
 * Stores text, an expanded flag, two no-argument callbacks and a one-argument callback, then on
 * each call with a Composer draws one of two headers: SearchBar for kind 0 or
 * ShortenChargeSearchHeader for kind 1. The kind is fixed by which constructor was used, and the
 * two constructors are told apart only by where the Function1 sits in the parameter list.
 */
package app.actions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.SearchHeaderKt;
import jp.quatenex.linemanga.android.feature_purchase.shortencharge.ShortenChargeScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ShortenChargeOrSearchContent implements Function2 {
    public final int changedFlags;
    public final boolean expanded;
    public final int kind;
    public final Function0 onBack;
    public final Function1 onChange;
    public final Function0 onSecond;
    public final String text;

    /**
     * Function1 last among the callbacks selects kind 0, the SearchBar form.
     */
    public ShortenChargeOrSearchContent(String str, boolean z, Function0 function0, Function0 function02, Function1 function1, int i) {
        this.kind = 0;
        this.text = str;
        this.expanded = z;
        this.onBack = function0;
        this.onSecond = function02;
        this.onChange = function1;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                SearchHeaderKt.SearchBar(this.text, this.expanded, this.onBack, this.onSecond, this.onChange, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Passes the same stored values as kind 0 but in another order, with expanded
                // moved after the callbacks.
                ShortenChargeScreenKt.ShortenChargeSearchHeader(this.text, this.onBack, this.onSecond, this.onChange, this.expanded, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Function1 placed right after the flag selects kind 1; the same fields are filled, only from
     * a different argument order.
     */
    public ShortenChargeOrSearchContent(String str, boolean z, Function1 function1, Function0 function0, Function0 function02, int i) {
        this.kind = 1;
        this.text = str;
        this.expanded = z;
        this.onChange = function1;
        this.onBack = function0;
        this.onSecond = function02;
        this.changedFlags = i;
    }
}
