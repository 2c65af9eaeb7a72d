/*
 * Holds the primary and secondary action buttons, their click callbacks and a changed mask, and on
 * invoke with a Composer draws them through one of two layouts chosen by variant. Both layouts
 * receive identical inputs; only the called function differs.
 */
package composeui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.data.ListItemBookPrimaryActionButton;
import jp.quatenex.linemanga.android.data.ListItemBookSecondaryActionButton;
import jp.quatenex.linemanga.android.ui_core.compose.component.LegacyTabletListItemBookKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ListItemBookKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ListItemBookActionsWrapper implements Function2 {
    // 0 draws the legacy tablet buttons, any other value the design system buttons
    public final int variant;
    public final ListItemBookPrimaryActionButton primaryButton;
    public final ListItemBookSecondaryActionButton secondaryButton;
    public final Function0 onPrimaryClick;
    public final Function0 onSecondaryClick;
    public final int changed;

    /**
     * The variant is the last constructor argument and is stored first; it decides the layout on
     * every invoke.
     */
    public ListItemBookActionsWrapper(ListItemBookPrimaryActionButton primaryButton, ListItemBookSecondaryActionButton secondaryButton, Function0 onPrimaryClick, Function0 onSecondaryClick, int changed, int variant) {
        this.variant = variant;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.onPrimaryClick = onPrimaryClick;
        this.onSecondaryClick = onSecondaryClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        // Only 0 takes the legacy tablet path; any other value, negative ones included, takes
        // HorizontalButtons. Both branches pass the same four arguments in the same order.
        switch (this.variant) {
            case 0:
                {
                    // The composer cast sits inside each branch, so both branches need the same
                    // argument type.
                    Composer composer = (Composer) composerValue;
                    ((Integer) changedValue).intValue();
                    // Sets bit 0 of the stored mask, for example 6 becomes 7, before
                    // updateChangedFlags.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    LegacyTabletListItemBookKt.VerticalButtons(this.primaryButton, this.secondaryButton, this.onPrimaryClick, this.onSecondaryClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) composerValue;
                    ((Integer) changedValue).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    // HorizontalButtons gets the same buttons, callbacks, composer and flags as
                    // VerticalButtons in case 0.
                    ListItemBookKt.HorizontalButtons(this.primaryButton, this.secondaryButton, this.onPrimaryClick, this.onSecondaryClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
