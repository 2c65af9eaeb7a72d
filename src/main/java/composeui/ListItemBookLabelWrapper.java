/*
 * Two constructors with different parameter orders produce the two variants: (text, size, flags,
 * flags) gives 0 and (text, flags, size, flags) gives 1. On invoke with a Composer, variant 0
 * draws BookLabel and variant 1 calls shortenChargeRemainingTime. The two int fields swap roles
 * between variants: in 0 the first is the changed mask and the second is passed raw, in 1 it is
 * the reverse.
 */
package composeui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_purchase.shortencharge.ShortenChargeScreenKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.LegacyTabletListItemBookKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListItemBookLabelWrapper implements Function2 {
    // 0 for the list item label, 1 for the shorten charge remaining time
    public final int variant;
    public final String text;
    public final float size;
    public final int firstFlags;
    public final int secondFlags;

    /**
     * A float second argument selects this constructor and variant 0.
     */
    public ListItemBookLabelWrapper(String text, float size, int firstFlags, int secondFlags) {
        this.variant = 0;
        this.text = text;
        this.size = size;
        this.firstFlags = firstFlags;
        this.secondFlags = secondFlags;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        int classVariant = this.variant;
        Composer composer = (Composer) composerValue;
        Integer changedFlags = (Integer) changedValue;
        switch (classVariant) {
            case 0:
                {
                    changedFlags.getClass();
                    // In variant 0, firstFlags is the mask that gets bit 0, for example 2 becomes
                    // 3, and secondFlags goes to BookLabel as its last argument unchanged.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.firstFlags | 1);
                    String text = this.text;
                    LegacyTabletListItemBookKt.BookLabel(text, this.size, composer, updateChangedFlags, this.secondFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    changedFlags.intValue();
                    // In variant 1 the roles swap: secondFlags is the forced mask, and firstFlags
                    // is passed as a plain argument.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.secondFlags | 1);
                    String text = this.text;
                    int firstFlags = this.firstFlags;
                    // Arguments go in the order size, firstFlags, text, which differs from
                    // BookLabel's text-first order.
                    ShortenChargeScreenKt.shortenChargeRemainingTime(this.size, firstFlags, text, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * An int second argument selects this constructor and variant 1.
     */
    public ListItemBookLabelWrapper(String text, int firstFlags, float size, int secondFlags) {
        this.variant = 1;
        this.text = text;
        this.firstFlags = firstFlags;
        this.size = size;
        this.secondFlags = secondFlags;
    }
}
