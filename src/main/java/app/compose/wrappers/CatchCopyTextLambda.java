/*
 * Replays one CatchCopyText call with a stored Modifier, note text, color and changed flags each
 * time it is invoked as a Function2 with a Composer.
 */
package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.PickUpCatchCopyComponentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CatchCopyTextLambda implements Function2 {
    public final long noteTextColor;
    public final Modifier modifier;
    public final String noteText;
    public final int changedFlags;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // The casts fail unless the arguments are a Composer and a non-null Integer.
        invoke((Composer) p1, ((Integer) p2).intValue());
        return Unit.INSTANCE;
    }

    public CatchCopyTextLambda(Modifier modifier, String noteText, long noteTextColor, int changedFlags) {
        this.modifier = modifier;
        this.noteText = noteText;
        this.noteTextColor = noteTextColor;
        this.changedFlags = changedFlags;
    }

    public final void invoke(Composer it, int i) {
        // The int argument is ignored; CatchCopyText receives the stored flags with bit 0 set,
        // passed through updateChangedFlags.
        PickUpCatchCopyComponentKt.CatchCopyText(this.modifier, this.noteText, this.noteTextColor, it, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
    }
}
