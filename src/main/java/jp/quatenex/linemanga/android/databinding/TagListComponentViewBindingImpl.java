/*
 * Implements the tag list binding with nothing to bind. executeBindings only clears the dirty
 * bits, invalidateAll sets a single full-refresh bit and asks for a rebind, and setVariable
 * recognizes a single id.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

public class TagListComponentViewBindingImpl extends TagListComponentViewBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.divider, 1);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.tag_list, 2);
    }
    public long mDirtyFlags;

    public TagListComponentViewBindingImpl(DataBindingComponent bindingComponent, View root, View divider, RecyclerView tagList) {
        super(bindingComponent, root, divider, tagList);
    }

    @Override
    public final void executeBindings() {
        // Clearing is all a pass does, so hasPendingBindings turns false after the next
        // executeBindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        // Only id 61 returns true; a non-String value fails the cast, while null passes it.
        if (61 == variableId) {
            // the variable is accepted but not bound to any view
            String value = (String) variable;
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
