/*
 * Concrete binding for view_add_to_bookshelf_empty, whose root is a ConstraintLayout. The public
 * constructor walks the root with mapBindings into a four-slot array. The private one hands slots
 * 3, 1 and 2 to the superclass as button, image and text, then clears the root's tag, tags the
 * root with this binding and schedules a first rebind. Nothing is bound to data, so a rebind only
 * clears the dirty flag.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;

public class ViewAddToBookshelfEmptyBindingImpl extends ViewAddToBookshelfEmptyBinding {

    /**
     * Id-to-slot table used by mapBindings: empty_image goes to slot 1, empty_text to 2 and
     * empty_button to 3; slot 0 holds the tagged root.
     */
    @Nullable
    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.empty_image, 1);
        sViewIds.put(R.id.empty_text, 2);
        sViewIds.put(R.id.empty_button, 3);
    }

    public ViewAddToBookshelfEmptyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 covers the root plus the three id-mapped views, so each slot number in
        // sViewIds must stay below 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewIds));
    }

    private ViewAddToBookshelfEmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes button, image, text in that order, so the slots are passed as 3, 1,
        // 2 rather than in numeric order.
        super(bindingComponent, root, (Button)bindings[3]
            , (ImageView)bindings[1]
            , (TextView)bindings[2]
            );

        ((ConstraintLayout) bindings[0]).setTag(null);

        // Registering the binding on the root lets DataBindingUtil.getBinding find this instance
        // from the view later.
        setRootTag(root);
        // Leaves mDirtyFlags at 1 and requests a rebind; the resulting executeBindings resets it
        // to 0.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until the first executeBindings runs.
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
