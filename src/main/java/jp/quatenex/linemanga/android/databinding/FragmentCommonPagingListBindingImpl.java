/*
 * Concrete binding for the paging list layout, with no included layouts, no variables and no
 * observed fields. Its constructor maps the tree into four slots and passes them to the parent.
 * Its rebind methods track only a single dirty bit, which executeBindings clears without touching
 * any view.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.R;

public class FragmentCommonPagingListBindingImpl extends FragmentCommonPagingListBinding {
    @Nullable
    public static final SparseIntArray viewsWithIds;
    public long mDirtyFlags = -1;

    static {
        // Slots 1 to 3 are found by view id, and slot 0 is the root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.paging_list, 1);
        viewsWithIds.put(R.id.paging_empty_view, 2);
        viewsWithIds.put(R.id.progress_bar, 3);
    }

    public FragmentCommonPagingListBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Passes null for included layouts, because this binding declares none.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 4, (IncludedLayouts) null, viewsWithIds));
    }

    private FragmentCommonPagingListBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, (TextView) objArr[2], (RecyclerView) objArr[1], (ConstraintLayout) objArr[0], (ProgressBar) objArr[3]);
        // Slot 0 is the root layout, so its tag is cleared before setRootTag stores this binding
        // on the root view.
        this.rootLayout.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag, and this call from the constructor replaces the initial -1.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        // Stores nothing and reports every id as accepted.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole bind, since no view is written here.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
