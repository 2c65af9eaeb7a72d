/*
 * Concrete binding for the next remind layout, built from an array of root views rather than a
 * single root. ViewDataBinding.mapBindings fills six slots from those roots using viewIdIndexMap.
 * The private constructor casts slots into the parent's fields and takes viewArr[0] as the root
 * view. No variables are bound, so dirtyFlags only tracks a pending rebind.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.R;

public class DradeDexNextRemindViewBindingImpl extends DradeDexNextRemindViewBinding {
    /**
     * Ids get slots 1 through 5; slot 0 holds the root ConstraintLayout.
     */
    @Nullable
    public static final SparseIntArray viewIdIndexMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIdIndexMap.put(R.id.title, 1);
        viewIdIndexMap.put(R.id.recycler_view, 2);
        viewIdIndexMap.put(R.id.more_button, 3);
        viewIdIndexMap.put(R.id.more_text, 4);
        viewIdIndexMap.put(R.id.more_icon, 5);
    }

    public DradeDexNextRemindViewBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View[] viewArr) {
        // Six slots: the root at 0 plus the five ids listed in viewIdIndexMap.
        this(dataBindingComponent, viewArr, ViewDataBinding.mapBindings(dataBindingComponent, viewArr, 6, null, viewIdIndexMap));
    }

    // Takes the views mapped from the layout; index 0 is the root view.
    private DradeDexNextRemindViewBindingImpl(DataBindingComponent dataBindingComponent, View[] viewArr, Object[] bindings) {
        // viewArr[0] is the root handed to the parent, while slot 0 becomes rootLayout. Slot 3
        // (more_button) becomes moreButtonLayout and slot 2 becomes the RecyclerView.
        super(dataBindingComponent, viewArr[0], (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[3], (RecyclerView) bindings[2], (TextView) bindings[1]);
        this.dirtyFlags = -1;
        // The more icon and more label are only type-checked; no field keeps them.
        ImageView moreIcon = (ImageView) bindings[5];
        TextView moreLabel = (TextView) bindings[4];
        this.rootLayout.setTag(null);
        // Tags every root view in the array with this binding, not only the first.
        setRootTag(viewArr);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
