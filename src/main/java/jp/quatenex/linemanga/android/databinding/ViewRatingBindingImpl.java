/*
 * Concrete binding for view_rating, rooted in a ConstraintLayout. mapBindings places the root in
 * slot 0 and the five rating views, found by id, in slots 1 to 5. The private constructor passes
 * those slots up in order, clears the root's tag, tags the root with this binding and schedules a
 * first rebind. There are no variables or expressions, so a rebind only clears the dirty flag.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;

public class ViewRatingBindingImpl extends ViewRatingBinding {

    /**
     * rating_1 to rating_5 map to slots 1 to 5, matching their field numbers.
     */
    @Nullable
    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.rating_1, 1);
        sViewIds.put(R.id.rating_2, 2);
        sViewIds.put(R.id.rating_3, 3);
        sViewIds.put(R.id.rating_4, 4);
        sViewIds.put(R.id.rating_5, 5);
    }

    public ViewRatingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: one for the root and five for the mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewIds));
    }

    private ViewRatingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot n becomes field rating n, for n from 1 to 5; for example, slot 3 becomes rating3.
        super(bindingComponent, root, (AppCompatImageView)bindings[1]
            , (AppCompatImageView)bindings[2]
            , (AppCompatImageView)bindings[3]
            , (AppCompatImageView)bindings[4]
            , (AppCompatImageView)bindings[5]
            );

        ((ConstraintLayout) bindings[0]).setTag(null);

        // Lets DataBindingUtil.getBinding return this instance when asked for the root view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Shares this lock with hasPendingBindings and executeBindings so mDirtyFlags updates do
        // not interleave.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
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
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
