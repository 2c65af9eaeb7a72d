/*
 * Re-invokes one of two composables with a stored String, a Modifier and two int values; the
 * constructor used decides which composable. The (String, int, Modifier, int) constructor sets
 * kind 0, and the (String, Modifier, int, int) constructor sets kind 1. The two int fields play
 * swapped roles between the kinds.
 */
package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.ActivityTypeCustomTagWelcomeUserHeaderKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ListItemBookKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModifierContentInvoker implements Function2 {

    public final int kind;
    public final String text;
    public final int changedFlags;
    public final Modifier modifier;
    public final int extraFlags;

    public ModifierContentInvoker(String str, int i, Modifier modifier, int i2) {
        this.kind = 0;
        this.text = str;
        this.changedFlags = i;
        this.modifier = modifier;
        this.extraFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int updatedFlags;
        String str = this.text;
        Modifier modifier = this.modifier;
        int i2 = this.kind;
        Composer composer = (Composer) obj;
        Integer num = (Integer) obj2;
        switch (i2) {
            case 0:
                num.intValue();
                // Kind 0 turns extraFlags into the changed flags and passes changedFlags as a
                // plain argument. Built with (s, 3, m, 4), it calls
                // ActivityTypeCustomTagWelcomeUserHeader(s, 3, m, composer,
                // updateChangedFlags(5)).
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.extraFlags | 1);
                ActivityTypeCustomTagWelcomeUserHeaderKt.ActivityTypeCustomTagWelcomeUserHeader(str, this.changedFlags, modifier, composer, updatedFlags);
                return Unit.INSTANCE;
            default:
                num.getClass();
                // Kind 1 does the reverse: changedFlags gets bit 0 set, and extraFlags goes last
                // to Caption.
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ListItemBookKt.Caption(str, modifier, composer, updatedFlags, this.extraFlags);
                return Unit.INSTANCE;
        }
    }

    public ModifierContentInvoker(String str, Modifier modifier, int i, int i2) {
        this.kind = 1;
        this.text = str;
        this.modifier = modifier;
        this.changedFlags = i;
        this.extraFlags = i2;
    }
}
