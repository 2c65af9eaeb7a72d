/*
 * Binds the next-remind component, which has no bindable variables, so its only work is to track
 * whether a rebind is pending. The views come in through the constructor; invalidateAll sets the
 * single dirty bit and requests a rebind, and executeBindings clears it.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public class NextRemindComponentViewBindingImpl extends NextRemindComponentViewBinding  {

    /**
     * Maps view ids to binding slots 1 to 5, including read_next_free, which has no field in the
     * base class.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.divider, 1);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.read_next_free, 2);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.next_remind_container, 3);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.next_remind_more_button, 4);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.next_remind_list_bottom_space, 5);
    }

    /**
     * Zero means nothing is pending and 0x1 means a full rebind is due; it starts at zero.
     */
    public long mDirtyFlags;

    public NextRemindComponentViewBindingImpl(DataBindingComponent bindingComponent, View root, View divider,
            LinearLayout nextRemindContainer, Space listBottomSpace, ConstraintLayout moreButtonContainer) {
        super(bindingComponent, root, divider, nextRemindContainer, listBottomSpace, moreButtonContainer);
    }

    /**
     * Sets the flag under the lock and then requests a rebind, so hasPendingBindings returns true
     * until executeBindings runs.
     */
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

    /**
     * There are no expressions to evaluate, so executing only resets the flag.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
