/*
 * Replays one of two composables when the Compose runtime reruns a scope. Mode 0 draws a
 * navigation item list from an ArrayList, an index and two Function1 callbacks; any other mode
 * draws a responsive banner from a Modifier, a String, an int and a Function0. The shared fields
 * content, second, index and callback hold different types in each mode, and invoke casts them
 * back. Each constructor sets its own mode together with matching slot types, so the casts line up
 * with what was stored.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.feature_viewer.navigation.BookNavigationScreenKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.ResponsiveBannerKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NavigationContentRenderer implements Function2 {
    public final int mode;
    public final Object content;
    public final Object second;
    public final int index;
    /**
     * Typed as the general Function so that it can hold either the Function1 of mode 0 or the
     * Function0 of mode 1.
     */
    public final Function callback;
    public final int changedFlags;
    public final int changedFlags2;

    public NavigationContentRenderer(Modifier modifier, String str, int i, Function0 function0, int i2, int i3) {
        this.mode = 1;
        this.content = modifier;
        this.second = str;
        this.index = i;
        this.callback = function0;
        this.changedFlags = i2;
        this.changedFlags2 = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Both branches set the low bit of changedFlags to force the rerun (for example, 2
                // becomes 3) and pass changedFlags2 through unchanged.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ArrayList items = (ArrayList) this.content;
                Function1 function1 = (Function1) this.callback;
                int i = this.changedFlags2;
                // second, a Function1, is passed before callback, in the order the mode 0
                // constructor received them.
                BookNavigationScreenKt.NavigationItemList(items, this.index, (Function1) this.second, function1, composer, updateChangedFlags, i);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Function0 function0 = (Function0) this.callback;
                int i2 = this.changedFlags2;
                ResponsiveBannerKt.ResponsiveBanner((Modifier) this.content, (String) this.second, this.index, function0, composer2, updateChangedFlags2, i2);
                return Unit.INSTANCE;
        }
    }

    public NavigationContentRenderer(ArrayList arrayList, int i, Function1 function1, Function1 function12, int i2, int i3) {
        this.mode = 0;
        this.content = arrayList;
        this.index = i;
        this.second = function1;
        this.callback = function12;
        this.changedFlags = i2;
        this.changedFlags2 = i3;
    }
}
