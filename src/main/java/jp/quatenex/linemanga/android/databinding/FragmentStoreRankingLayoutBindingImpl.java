/*
 * Shows the ProgressBar while loading holds true and shows the LoopTabLayout unless isEmpty holds
 * true, using the two LiveData variables. Each setter registers its LiveData at once, records a
 * dirty bit and requests a rebind, and value changes reach onFieldChange and set the same bits.
 * executeBindings takes and clears the bits, reads only the changed values, and updates only the
 * matching views before running the included header binding.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import jp.quatenex.linemanga.android.R;

public class FragmentStoreRankingLayoutBindingImpl extends FragmentStoreRankingLayoutBinding {

    /**
     * Under root view 0, header_layout fills binding slot 3. The array holds 5 slots in total.
     */
    @Nullable
    public static final IncludedLayouts sIncludes;
    /**
     * Maps R.id.viewpager to slot 4 so mapBindings can find that view by its id.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"header_layout"},
            new int[] {3},
            new int[] {R.layout.header_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewpager, 4);
    }
    /**
     * Bit meanings: 0x1 header binding, 0x2 isEmpty, 0x4 loading, 0x8 full refresh. The initial -1
     * is replaced by 0x8 in invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public FragmentStoreRankingLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentStoreRankingLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 is passed twice, filling both the viewpager and viewPager parameters with the
        // same view.
        super(bindingComponent, root
            , (jp.quatenex.linemanga.android.databinding.HeaderLayoutBinding) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            , (jp.quatenex.linemanga.android.ui_core.widget.viewpager2.LoopTabLayout) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            );
        this.progressBar.setTag(null);
        this.tabLayout.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setContainedBinding(this.headerBinding);
        setRootTag(root);
        // Runs last so the first pass sees 0x8, which both check masks (0xa, 0xc) include.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 58 and 49 are the ids that setIsEmpty and setLoading pass to notifyPropertyChanged. Any
        // other id returns false.
        if (58 == variableId) {
            setIsEmpty((androidx.lifecycle.LiveData<java.lang.Boolean>) variable);
        }
        else if (49 == variableId) {
            setLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setIsEmpty(@Nullable LiveData<java.lang.Boolean> IsEmpty) {
        // Registering before storing moves observer slot 1 to the new LiveData, or clears it when
        // null, so later value changes arrive through onFieldChange case 1.
        updateLiveDataRegistration(1, IsEmpty);
        this.mIsEmpty = IsEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Override
    public final void setLoading(@Nullable LiveData<java.lang.Boolean> Loading) {
        updateLiveDataRegistration(2, Loading);
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the header binding, and slots 1 and 2 are the LiveData registered by the
        // setters. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderBinding((jp.quatenex.linemanga.android.databinding.HeaderLayoutBinding) object, fieldId);
            case 1 :
                return onChangeIsEmpty((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderBinding(jp.quatenex.linemanga.android.databinding.HeaderLayoutBinding HeaderBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsEmpty(androidx.lifecycle.LiveData<java.lang.Boolean> IsEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(androidx.lifecycle.LiveData<java.lang.Boolean> Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits together under the lock means changes that arrive during
            // binding schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> isEmpty = mIsEmpty;
        androidx.lifecycle.LiveData<java.lang.Boolean> loading = mLoading;
        java.lang.Boolean loadingBoolean = false;
        java.lang.Boolean isEmptyBoolean1 = false;
        java.lang.Boolean isEmptyBoolean = false;
        java.lang.Boolean isEmptyGetValue1 = null;
        java.lang.Boolean loadingGetValue = null;

        // 0xa means isEmpty changed or a full refresh.
        if ((dirtyFlags & 0xaL) != 0) {


                if (isEmpty != null) {
                    // read isEmpty.getValue()
                    isEmptyGetValue1 = isEmpty.getValue();
                }


                // read (!(safeUnbox(isEmpty.getValue())))
                isEmptyBoolean1 = !androidx.databinding.ViewDataBinding.safeUnbox(isEmptyGetValue1);
                // read !(isEmpty.getValue())
                isEmptyBoolean = isEmptyBoolean1;
        }
        // 0xc means loading changed or a full refresh. A null value unboxes to false and hides the
        // progress bar.
        if ((dirtyFlags & 0xcL) != 0) {

                if (loading != null) {
                    // read loading.getValue()
                    loadingGetValue = loading.getValue();
                }


                // read safeUnbox(loading.getValue())
                loadingBoolean = androidx.databinding.ViewDataBinding.safeUnbox(loadingGetValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            jp.quatenex.linemanga.android.ui.databinder.CommonBindingAdapterKt.setVisible(this.progressBar, loadingBoolean);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            jp.quatenex.linemanga.android.ui.databinder.CommonBindingAdapterKt.setVisible(this.tabLayout, isEmptyBoolean);
        }
        // Runs the header binding's own pending updates after this binding's views are updated.
        executeBindingsOn(headerBinding);
    }
}
