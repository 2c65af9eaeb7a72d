/*
 * Restart callback that re-runs LicenseDetailDialog with a saved MutableState, a text and a
 * no-argument action. Both branches of the variant switch pass the same fields, so the variant
 * does not change the call. The runtime supplies only the Composer.
 */
package app.callbacks4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_mymenu.OSSLibraryScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class OssLibraryNameLambda implements Function2 {
    public final int variant;
    /**
     * The dialog receives the same MutableState instance on every restart, so a value written
     * through it is seen by whoever created the object.
     */
    public final MutableState state;
    public final String text;
    public final Function0 action;
    public final int changed;

    public OssLibraryNameLambda(MutableState state, String text, Function0 action, int changed, int variant) {
        this.variant = variant;
        this.state = state;
        this.text = text;
        // Stored and forwarded without being invoked here.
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
                // A stored mask of 0 is passed as 1 through updateChangedFlags.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                OSSLibraryScreenKt.LicenseDetailDialog(this.state, this.text, this.action, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                OSSLibraryScreenKt.LicenseDetailDialog(this.state, this.text, this.action, composer, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
