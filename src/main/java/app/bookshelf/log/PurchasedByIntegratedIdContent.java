/*
 * Stores the arguments of one purchasedByIntegratedIdListHeader call and replays it when Compose
 * invokes this object with a Composer. The flags argument passed to invoke is ignored. The change
 * mask is rebuilt from the stored value each time, so repeated calls behave alike. All other
 * fields go through unchanged and in the callee's order, and invoke returns Unit.INSTANCE.
 */
package app.bookshelf.log;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdCoreMethodsKt;
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdListHeader;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PurchasedByIntegratedIdContent implements Function2 {
    /**
     * Change mask captured at construction; invoke sets its lowest bit before use.
     */
    public final int changed;
    public final int defaults;
    public final boolean isEnabled;
    public final boolean isVisible;
    public final boolean isChecked;
    public final float alpha;
    public final boolean isEditing;
    public final PurchasedByIntegratedIdListHeader header;
    /**
     * Boxed, and handed to the callee exactly as stored.
     */
    public final Integer count;

    /**
     * The five leading booleans and the float come first, so two booleans in swapped order would
     * still compile while drawing the wrong header state.
     */
    public PurchasedByIntegratedIdContent(boolean isEnabled, boolean isVisible, boolean isChecked, float alpha, boolean isEditing, PurchasedByIntegratedIdListHeader header, Integer count, int changed, int defaults) {
        this.isEnabled = isEnabled;
        this.isVisible = isVisible;
        this.isChecked = isChecked;
        this.alpha = alpha;
        this.isEditing = isEditing;
        this.header = header;
        this.count = count;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        // ORing in 1 marks the call as forced for Compose before updateChangedFlags adjusts the
        // mask; a captured 4 becomes 5.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        boolean isEnabled = this.isEnabled;
        boolean isVisible = this.isVisible;
        boolean isChecked = this.isChecked;
        float alpha = this.alpha;
        boolean isEditing = this.isEditing;
        PurchasedByIntegratedIdCoreMethodsKt.purchasedByIntegratedIdListHeader(isEnabled, isVisible, isChecked, alpha, isEditing, this.header, this.count, composer, updatedChanged, this.defaults);
        return Unit.INSTANCE;
    }
}
