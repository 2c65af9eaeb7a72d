/*
 * Concrete binding for search_suggest_layout. The ListView it holds is the layout's root view, and
 * nothing is bound to it; executeBindings only clears the dirty flags.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SearchSuggestLayoutBindingImpl extends SearchSuggestLayoutBinding  {

    public long mDirtyFlags = 0xffffffffffffffffL;

    public SearchSuggestLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A single mapped slot means slot 0 is the root itself, so the root view is cast to
        // ListView and stored as listView.
        super(bindingComponent, root
            , (ListView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]
            );
        this.listView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, since no variable or observed value exists.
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
        // No variables exist, so any id returns true and nothing is stored.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
