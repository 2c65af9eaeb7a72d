/*
 * Holds one list item part as a plain Object, a size and a changed mask, and on invoke with a
 * Composer draws the part either as a rating bar or as a title, by variant. The variant must match
 * the part's real type, because each branch casts the part before drawing it.
 */
package composeui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.data.ListItemBookRatingBar;
import jp.quatenex.linemanga.android.data.ListItemBookTitle;
import jp.quatenex.linemanga.android.ui_core.compose.component.LegacyTabletListItemBookKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListItemBookPartWrapper implements Function2 {
    // 0 draws a rating bar, any other value a title
    public final int variant;
    /**
     * Typed as Object so one class can carry either part; a mismatch with variant throws
     * ClassCastException in invoke.
     */
    public final Object part;
    public final float size;
    public final int changed;

    public ListItemBookPartWrapper(Object part, float size, int changed, int variant) {
        this.variant = variant;
        this.part = part;
        this.size = size;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        int classVariant = this.variant;
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).getClass();
        switch (classVariant) {
            case 0:
                {
                    // Sets bit 0 of the mask, for example 4 becomes 5, before updateChangedFlags.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    LegacyTabletListItemBookKt.BookRatingBar((ListItemBookRatingBar) this.part, this.size, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    // Every variant other than 0 casts the part to ListItemBookTitle.
                    LegacyTabletListItemBookKt.BookTitle((ListItemBookTitle) this.part, this.size, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
