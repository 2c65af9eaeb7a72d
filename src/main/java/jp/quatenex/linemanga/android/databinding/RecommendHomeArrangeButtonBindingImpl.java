/*
 * Concrete binding for the arrange button layout, with no variables; executeBindings only clears
 * the dirty flags and writes nothing to the views. invalidateAll sets bit 0x1, so
 * hasPendingBindings reports true until the next executeBindings pass.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;

public class RecommendHomeArrangeButtonBindingImpl extends RecommendHomeArrangeButtonBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Single dirty bit 0x1, set by invalidateAll and cleared by executeBindings, both under this
     * instance's lock.
     */
    public long mDirtyFlags;

    static {
        // Maps the label and arrow view ids to slots 1 and 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.arrange_text, 1);
        sViewsWithIds.put(R.id.arrange_arrow, 2);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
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
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns true for every variable id without storing the value.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    public RecommendHomeArrangeButtonBindingImpl(DataBindingComponent bindingComponent, View root,
            ConstraintLayout arrangeLayout, TextView arrangeText) {
        super(bindingComponent, root, arrangeLayout, arrangeText);
    }

}
