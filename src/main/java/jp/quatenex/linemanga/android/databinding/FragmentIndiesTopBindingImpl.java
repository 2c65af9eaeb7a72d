/*
 * Concrete binding for the indies top layout, which has no variables or observed data. Its only
 * state is one dirty flag: invalidateAll sets it before requesting a rebind, hasPendingBindings
 * reports it, and executeBindings clears it without touching any view.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.R;

public class FragmentIndiesTopBindingImpl extends FragmentIndiesTopBinding {
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable is discarded, and true is returned for any id.
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until the next executeBindings.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public FragmentIndiesTopBindingImpl(DataBindingComponent bindingComponent, View root, LinearLayout footerLayout, ProgressBar progressBar, RecyclerView recyclerView) {
        super(bindingComponent, root, footerLayout, progressBar, recyclerView);
    }

    static {
        // Assigns slots 1 to 4 to the recycler view, the two footer views and the progress view.
        viewIdMap.put(R.id.recycler_view, 1);
        viewIdMap.put(R.id.footer_notification, 2);
        viewIdMap.put(R.id.footer_composable, 3);
        viewIdMap.put(R.id.progress, 4);
    }
}
