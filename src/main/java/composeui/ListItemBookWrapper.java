/*
 * Holds a book model, modifier, three click callbacks and a changed mask, and on invoke with a
 * Composer draws the item through one of two composables chosen by variant. Variants 0 and 1 go to
 * LegacyTabletListItemBook, while 2 and every other value go to listItemBook. Each call receives
 * the same five values, then composer and the processed mask, so only the target differs.
 */
package composeui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.data.ListItemBookModel;
import jp.quatenex.linemanga.android.ui_core.compose.component.LegacyTabletListItemBookKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ListItemBookKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListItemBookWrapper implements Function2 {
    // Variants 0 and 1 draw the legacy tablet item, the others the design system item
    public final int variant;
    public final ListItemBookModel model;
    public final Modifier modifier;
    /**
     * Called with one argument by the drawn item; its type is not checked here.
     */
    public final Function1 onItemClick;
    public final Function1 onPrimaryActionClick;
    public final Function1 onSecondaryActionClick;
    /**
     * Per-parameter changed mask; each branch sets its force bit before passing it on.
     */
    public final int changed;

    public ListItemBookWrapper(ListItemBookModel model, Modifier modifier, Function1 onItemClick, Function1 onPrimaryActionClick, Function1 onSecondaryActionClick, int changed, int variant) {
        this.variant = variant;
        this.model = model;
        this.modifier = modifier;
        this.onItemClick = onItemClick;
        this.onPrimaryActionClick = onPrimaryActionClick;
        this.onSecondaryActionClick = onSecondaryActionClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        // Cases 0 and 1 are identical, as are 2 and default, so four labels lead to only two
        // behaviors; negative values also land in default.
        switch (this.variant) {
            case 0:
                {
                    Composer composer = (Composer) composerValue;
                    ((Integer) changedValue).getClass();
                    // For example a stored changed of 10 becomes 11 once bit 0 is set, then
                    // updateChangedFlags processes it.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    Function1 onPrimaryActionClick = this.onPrimaryActionClick;
                    Function1 onSecondaryActionClick = this.onSecondaryActionClick;
                    // The legacy composable takes the model, modifier, item callback and both
                    // action callbacks in that order.
                    LegacyTabletListItemBookKt.LegacyTabletListItemBook(this.model, this.modifier, this.onItemClick, onPrimaryActionClick, onSecondaryActionClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) composerValue;
                    ((Integer) changedValue).getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    Function1 onPrimaryActionClick = this.onPrimaryActionClick;
                    Function1 onSecondaryActionClick = this.onSecondaryActionClick;
                    LegacyTabletListItemBookKt.LegacyTabletListItemBook(this.model, this.modifier, this.onItemClick, onPrimaryActionClick, onSecondaryActionClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Composer composer = (Composer) composerValue;
                    ((Integer) changedValue).getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    Function1 onPrimaryActionClick = this.onPrimaryActionClick;
                    Function1 onSecondaryActionClick = this.onSecondaryActionClick;
                    // listItemBook takes the same argument order as the legacy call, so the two
                    // paths can swap without reordering.
                    ListItemBookKt.listItemBook(this.model, this.modifier, this.onItemClick, onPrimaryActionClick, onSecondaryActionClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) composerValue;
                    ((Integer) changedValue).getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    Function1 onPrimaryActionClick = this.onPrimaryActionClick;
                    Function1 onSecondaryActionClick = this.onSecondaryActionClick;
                    // The default branch repeats case 2 exactly, including the force bit on the
                    // mask.
                    ListItemBookKt.listItemBook(this.model, this.modifier, this.onItemClick, onPrimaryActionClick, onSecondaryActionClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
