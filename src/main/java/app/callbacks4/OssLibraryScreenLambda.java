/*
 * Restart callback that re-runs PublusDialog with a saved MutableState, a list and a no-argument
 * action. Both variant branches make the same call with the same fields, so only the stored
 * changed mask and the runtime's Composer shape each restart.
 */
package app.callbacks4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.feature_mymenu.OSSLibraryScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class OssLibraryScreenLambda implements Function2 {
    public final int variant;
    /**
     * The same MutableState object is handed to the dialog on each restart, so state written there
     * stays visible to the creator.
     */
    public final MutableState state;
    /**
     * The list reference is forwarded as it is; this class never reads it.
     */
    public final List items;
    public final Function0 action;
    public final int changed;

    public OssLibraryScreenLambda(MutableState state, List items, Function0 action, int changed, int variant) {
        this.variant = variant;
        this.state = state;
        this.items = items;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int variant = this.variant;
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        switch (variant) {
            case 0:
                // For example, a stored mask of 4 becomes 5 before updateChangedFlags.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                OSSLibraryScreenKt.PublusDialog(this.state, this.items, this.action, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                OSSLibraryScreenKt.PublusDialog(this.state, this.items, this.action, composer, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
