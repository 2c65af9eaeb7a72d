/*
 * Keeps the label in step with the tag variable using a two-bit dirty mask, where bit 0x1 records
 * a new tag and bit 0x2 a full invalidation. setVariable and invalidateAll each set a bit and
 * request a rebind. executeBindings later takes and clears the mask under the lock and, if either
 * bit is set, writes tag into label.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

public class DradeDexTagListViewBindingImpl extends DradeDexTagListViewBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only tag_list is listed, in slot 2, while this class's constructor receives its views
        // directly as arguments.
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.tag_list, 2);
    }

    public DradeDexTagListViewBindingImpl(DataBindingComponent bindingComponent, View root, RecyclerView tagList, TextView label) {
        super(bindingComponent, root, tagList, label);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 alone is enough for a full refresh, because executeBindings tests
                // the mask 0x3, which covers it.
                mDirtyFlags = 0x2L;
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than 61 returns false so the caller can tell this binding has no such
        // variable; a non-String value throws ClassCastException at the cast.
        if (61 == variableId) {
            this.tag = (String) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(61);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the mask inside one lock means a change made while bindings run
            // sets a fresh bit and is applied on the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tag = this.tag;
        // For example, after setVariable(61, "x") the mask is 0x1, so label shows "x"; a null tag
        // is passed to setText unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.label, tag);
        }
    }

    // dirty flag
    public  long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): tag
        flag 1 (0x2L): null
    flag mapping end*/
}
