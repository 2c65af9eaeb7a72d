/*
 * Concrete toolbar binding that maps the back button, title and border views into a four-slot
 * array and passes the back button and title to the base class. It binds no data. The parent
 * ranking list binding invalidates it and runs its executeBindings, which only clears the dirty
 * flag.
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

import jp.quatenex.linemanga.android.R;

public class RankingListToolbarLayoutBindingImpl extends RankingListToolbarLayoutBinding  {

    /**
     * Slots 1 to 3 hold the back button, the title and the border; slot 0 is the root
     * ConstraintLayout.
     */
    @Nullable
    public static final SparseIntArray viewIdIndexes;
    static {
        viewIdIndexes = new SparseIntArray();
        viewIdIndexes.put(R.id.back_button, 1);
        viewIdIndexes.put(R.id.title, 2);
        viewIdIndexes.put(R.id.border, 3);
    }
    
    /**
     * All bits start set until the constructor's invalidateAll replaces them with 1.
     */
    public long pendingFlags = -1L;

    public RankingListToolbarLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdIndexes));
    }

    private RankingListToolbarLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[1], (TextView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There is nothing to push into the views; clearing the flag is what stops
            // hasPendingBindings from reporting true.
            pendingFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            pendingFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
