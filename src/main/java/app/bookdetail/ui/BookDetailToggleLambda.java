/*
 * Replays one wishButton call with a captured highlighted flag, two colours held as packed long
 * values, a click callback and one change-flag word. invoke unboxes and ignores the Integer it
 * receives, then forwards the fields together with the composer.
 */
package app.bookdetail.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.text.SimpleDateFormat;

import jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BookDetailToggleLambda implements Function2 {
    public final Function0 onClick;
    /**
     * Both colours are kept as raw long values, which is how Compose's Color value class appears
     * on the JVM.
     */
    public final long tintColor;
    public final long bgColor;
    public final boolean highlighted;
    public final int changed;

    /**
     * Parameter order matches the wishButton call below, not the field declaration order, in which
     * onClick comes first.
     */
    public BookDetailToggleLambda(boolean highlighted, long tintColor, long bgColor, Function0 onClick, int changed) {
        this.highlighted = highlighted;
        this.tintColor = tintColor;
        this.bgColor = bgColor;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object rawComposer, Object rawFlags) {
        Composer composer = (Composer) rawComposer;
        ((Integer) rawFlags).intValue();
        // ORing 1 sets the force bit so wishButton does not skip. For example, a captured 4
        // becomes 5 before updateChangedFlags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The arguments are positional. tintColor and bgColor are both long, so swapping them
        // still compiles but inverts the button colors.
        BookDetailScreenKt.wishButton(this.highlighted, this.tintColor, this.bgColor, this.onClick, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
