/*
 * Stores the arguments of one SectionContentView call and replays that call when Compose invokes
 * this object with a Composer. The second argument is ignored, and the change mask is rebuilt from
 * the stored value on every call. All other arguments are passed through unchanged and in the
 * callee's order, and the result is always Unit.INSTANCE.
 */
package app.bookshelf.log;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_bookshelf.BookshelfMenuScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BookshelfMenuScreenContent implements Function2 {
    /**
     * Change mask captured at construction; invoke adds bit 0 before use.
     */
    public final int changed;
    /**
     * Passed through untouched, unlike the change mask.
     */
    public final int defaults;
    public final Modifier modifier;
    public final String title;
    public final boolean isChecked;
    public final boolean isSelected;
    public final Function1 sectionViewData;
    public final boolean isEnabled;
    public final Function0 navigate;

    public BookshelfMenuScreenContent(Modifier modifier, String title, boolean isChecked, boolean isSelected, Function1 sectionViewData, boolean isEnabled, Function0 navigate, int changed, int defaults) {
        this.modifier = modifier;
        this.title = title;
        this.isChecked = isChecked;
        this.isSelected = isSelected;
        this.sectionViewData = sectionViewData;
        this.isEnabled = isEnabled;
        this.navigate = navigate;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        // Fails with ClassCastException if the first argument is not a Composer.
        Composer composer = (Composer) composerArg;
        // ORing in 1 sets the lowest bit before updateChangedFlags adjusts the mask; Compose reads
        // that bit as a request to run the body instead of skipping it. For example, a captured
        // mask of 6 becomes 7.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Modifier modifier = this.modifier;
        String title = this.title;
        boolean isChecked = this.isChecked;
        boolean isSelected = this.isSelected;
        BookshelfMenuScreenKt.SectionContentView(modifier, title, isChecked, isSelected, this.sectionViewData, this.isEnabled, this.navigate, composer, updatedChanged, this.defaults);
        return Unit.INSTANCE;
    }
}
