/*
 * Wraps the zero-pass header layout, whose only bound content is an included banner binding.
 * Because this layout binds no variables of its own, its work is keeping the banner in step:
 * invalidating it, reporting its pending bindings, passing on the lifecycle owner and running its
 * bindings at the end of each pass.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.quatenex.linemanga.android.R;

public class HomeRecommendMoreZeroPassHeaderBindingImpl extends HomeRecommendMoreZeroPassHeaderBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Two slots: the root ConstraintLayout at 0 and, inside it, the included
        // common_banner_item at 1, whose binding object mapBindings places in the array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0,
            new String[] {"common_banner_item"},
            new int[] {1},
            new int[] { R.layout.common_banner_item});
    }

    public HomeRecommendMoreZeroPassHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, null));
    }
    private HomeRecommendMoreZeroPassHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (CommonBannerItemBinding) bindings[1]
            );
        // Makes this binding the banner's container before the first invalidateAll below, which
        // also invalidates the banner.
        setContainedBinding(this.bannerBinding);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; the banner is invalidated as well, so both
                // repaint.
                mDirtyFlags = 0x2L;
        }
        this.bannerBinding.invalidateAll();
        requestRebind();
    }

    /**
     * A pending banner pass counts as pending work here too.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bannerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.bannerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBannerBinding((CommonBannerItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBannerBinding(CommonBannerItemBinding BannerBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Only fieldId 0 sets bit 0x1; executeBindings never tests that bit, so the
                    // change only schedules a pass that runs the banner.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // No values are read here, so the flags are simply cleared and the banner binding is
        // executed.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(bannerBinding);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bannerBinding
        flag 1 (0x2L): null
    flag mapping end*/
}
