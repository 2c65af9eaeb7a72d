/*
 * Function2 content callback that draws one store header tab through
 * BookStoreHeaderKt.BookStoreTab. It forwards the stored title, the selected, scrolled and instant
 * flags, the click handler and the modifier, along with the current composer.
 */
package app.storetop;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_tankobon.top.BookStoreHeaderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BookStoreHeaderContent implements Function2 {

    public final String title;
    public final boolean isSelected;
    public final boolean isScrolled;
    public final boolean isInstant;
    public final Function0 onClick;
    public final Modifier modifier;
    /**
     * Stored change flags; each invoke sends updateChangedFlags of these with bit 0 set, for
     * example 4 becomes 5.
     */
    public final int changedFlags;

    public BookStoreHeaderContent(String title, boolean isSelected, boolean isScrolled, boolean isInstant, Function0 onClick, Modifier modifier, int changedFlags) {
        this.title = title;
        this.isSelected = isSelected;
        this.isScrolled = isScrolled;
        this.isInstant = isInstant;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    /**
     * Can run many times, and each call uses the same captured arguments.
     */
    public final Object invoke(Object obj, Object obj2) {
        // The Integer argument is only checked through getClass(), which throws on null; its value
        // is unused.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        Function0 function0 = this.onClick;
        Modifier modifier = this.modifier;
        BookStoreHeaderKt.BookStoreTab(this.title, this.isSelected, this.isScrolled, this.isInstant, function0, modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
