/*
 * Fills DraveRioTabHeaderBinding by walking the inflated header once into a four-slot array. Slot
 * 0 is the root RelativeLayout, and slots 1 to 3 come from sViewsWithIds for the badge, name and
 * indicator. The layout has no bound expressions, so mDirtyFlags only records that a first pass is
 * due and executeBindings just clears it.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;

public class DraveRioTabHeaderBindingImpl extends DraveRioTabHeaderBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_badge, 1);
        sViewsWithIds.put(R.id.tab_name, 2);
        sViewsWithIds.put(R.id.tab_indicator, 3);
    }

    public DraveRioTabHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // null includes: the header embeds no other binding layout, and 4 covers the root plus the
        // three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    /**
     * The indicator in slot 3 can afterwards only be reached by looking it up on the root by id.
     */
    private DraveRioTabHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // the indicator view is mapped but not kept in a field
        ImageView tabIndicator = (ImageView) bindings[3];
        ((RelativeLayout) bindings[0]).setTag(null);
        // Records this binding on the root so bind on the same view returns this instance.
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True only between invalidateAll and the next executeBindings.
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
        synchronized(this) {
            // There is nothing to apply, so clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }

    public long mDirtyFlags = 0xffffffffffffffffL;
}
