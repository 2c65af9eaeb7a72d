/*
 * Concrete binding for the comment list layout, which has no variables or observed fields. Its
 * only state is one dirty flag: invalidateAll sets it and requests a rebind, hasPendingBindings
 * reports it, and executeBindings clears it without touching any view.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.R;

public class FragmentCommentListBindingImpl extends FragmentCommentListBinding {
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        // Every variable id and value is discarded, and true is returned for any of them.
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public FragmentCommentListBindingImpl(DataBindingComponent bindingComponent, View root, RecyclerView commentList) {
        super(bindingComponent, root, commentList);
    }

    static {
        // Maps the comment_list view id to slot index 1.
        viewIdMap.put(R.id.comment_list, 1);
    }
}
