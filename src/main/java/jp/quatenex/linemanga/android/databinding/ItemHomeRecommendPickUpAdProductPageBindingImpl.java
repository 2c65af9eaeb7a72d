/*
 * Concrete binding for the pick-up ad product page. The public constructor maps the inflated tree
 * into a six-slot array, and the private one takes each view out by slot, tags the root and
 * schedules a first bind. It has no variables, so executeBindings only clears the dirty state.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemHomeRecommendPickUpAdProductPageBindingImpl extends ItemHomeRecommendPickUpAdProductPageBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 come from these ids, and slot 0 is the root, read back below as rootLayout.
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.title, 1);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.imageView, 2);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.background, 3);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.button, 4);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.container_border, 5);
    }
    @NonNull
    public final FrameLayout rootLayout;

    public ItemHomeRecommendPickUpAdProductPageBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Six is one root slot plus the five ids above, and the null argument means there are no
        // included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ItemHomeRecommendPickUpAdProductPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (View) bindings[3]
            , (View) bindings[5]
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        // the button view is type-checked but not bound
        TextView button = (TextView) bindings[4];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on root, so later lookups of
        // the binding from the view find this instance.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Field initializers, including mDirtyFlags set to all ones, have already run by this
        // point, so this call narrows the flags to 0x1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
            // Clearing to zero is all a rebind does, since no view takes a bound value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
