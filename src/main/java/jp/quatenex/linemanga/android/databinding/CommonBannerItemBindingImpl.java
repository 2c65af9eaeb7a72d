/*
 * Maps the banner item layout's views and passes the banner image and its AspectRatioLayout to the
 * base binding. The shadow, border and badge images are looked up but kept only as constructor
 * locals. The layout has no variables or expressions, so the dirty flag that invalidateAll sets is
 * simply cleared when executeBindings runs.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui_core.widget.AspectRatioLayout;

public class CommonBannerItemBindingImpl extends CommonBannerItemBinding {

    /**
     * The ids shadow, size_layout, banner_image, border and new_badge take slots 1 to 5. Slot 0 is
     * the root RelativeLayout, which gives the count of 6 used below.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shadow, 1);
        sViewsWithIds.put(R.id.size_layout, 2);
        sViewsWithIds.put(R.id.banner_image, 3);
        sViewsWithIds.put(R.id.border, 4);
        sViewsWithIds.put(R.id.new_badge, 5);
    }

    public CommonBannerItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private CommonBannerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (banner_image) and slot 2 (size_layout) must follow the base constructor's order:
        // ImageView first, then AspectRatioLayout.
        super(bindingComponent, root, (ImageView) bindings[3], (AspectRatioLayout) bindings[2]);
        // Views with ids that have no field in the binding
        ImageView border = (ImageView) bindings[4];
        ImageView newBadge = (ImageView) bindings[5];
        ImageView shadow = (ImageView) bindings[1];
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets 0x1 and schedules a rebind, so hasPendingBindings is true until the first
        // executeBindings.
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
            mDirtyFlags = 0;
        }
    }
}
