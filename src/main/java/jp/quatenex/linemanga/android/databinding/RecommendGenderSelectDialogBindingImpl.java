/*
 * Concrete binding for the gender-select dialog: it receives its three text views directly from
 * the caller and binds no expressions, so each rebind pass only clears the pending flag.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class RecommendGenderSelectDialogBindingImpl extends RecommendGenderSelectDialogBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Pairs the all, women and men view ids with slots 1 to 3.
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.all, 1);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.women, 2);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.men, 3);
    }

    public long mDirtyFlags;

    public RecommendGenderSelectDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, TextView allText, TextView womenText, TextView menText) {
        super(bindingComponent, root, allText, womenText, menText);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // Bit 0x1 records a pending pass; hasPendingBindings stays true until
                // executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // With no expressions to evaluate, the pass only resets the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
