/*
 * Concrete binding for view_image_viewer, whose root is a FrameLayout. mapBindings collects the
 * root into slot 0 and five id-mapped children into slots 1 to 5. The private constructor passes
 * them up in the superclass's parameter order, clears the root's tag, tags the root with this
 * binding and schedules a first rebind. No variables are bound, so each rebind only resets the
 * dirty flag.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;

public class ViewImageViewerBindingImpl extends ViewImageViewerBinding {

    /**
     * Slots: dim_background 1, dismiss_container 2, image_container 3, image_view 4, close_button
     * 5.
     */
    @Nullable
    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.dim_background, 1);
        sViewIds.put(R.id.dismiss_container, 2);
        sViewIds.put(R.id.image_container, 3);
        sViewIds.put(R.id.image_view, 4);
        sViewIds.put(R.id.close_button, 5);
    }

    public ViewImageViewerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 plus the five mapped ids, and mapBindings writes each found
        // view into its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewIds));
    }

    private ViewImageViewerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass: close button (5), root (0), dim background (1), dismiss
        // container (2), image container (3), image view (4).
        super(bindingComponent, root, (ImageView) bindings[5], (FrameLayout) bindings[0], (View) bindings[1], (FrameLayout) bindings[2], (FrameLayout) bindings[3], (ImageView) bindings[4]);

        // The root arrives through slot 0 as rootLayout, so its binding tag is cleared through
        // that field.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Sets the one dirty bit and requests a rebind, so hasPendingBindings is true until the
        // first executeBindings.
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
