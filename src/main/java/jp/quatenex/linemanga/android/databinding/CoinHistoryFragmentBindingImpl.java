/*
 * Connects the coin history fragment layout to its view model by forwarding the model into the
 * included header binding. setViewModel marks bit 0x2, a change reported by the header marks 0x1,
 * and invalidateAll sets 0x4 and also invalidates the header. executeBindings hands the model to
 * the header when 0x2 or 0x4 is set, then always runs the header's own pending bindings. The
 * header's pass therefore follows this one.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.coinhistory.CoinHistoryViewModel;

public class CoinHistoryFragmentBindingImpl extends CoinHistoryFragmentBinding {

    /**
     * One include sits under the root at index 0. The header_layout include fills slot 1 with its
     * own binding rather than a plain view, and the size 5 matches the slot count given to
     * mapBindings.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"header_layout"},
            new int[] {1},
            new int[] {R.layout.header_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabs, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
        sViewsWithIds.put(R.id.progress, 4);
    }

    /**
     * Bit 0x1 means the header reported a change, 0x2 a new view model, and 0x4 a full
     * invalidation.
     */
    public long mDirtyFlags = -1;

    public CoinHistoryFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 1 holds a HeaderLayoutBinding because of sIncludes. setContainedBinding records this
     * binding as the header's container, tying the header to this binding's rebind cycle.
     */
    private CoinHistoryFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (HeaderLayoutBinding) bindings[1], (TabLayout) bindings[2], (ViewPager2) bindings[3]);
        setContainedBinding(this.headerLayout);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The invalidation cascades into the header, so both bindings redo all of their work on the
     * next pass.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        headerLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Also true when only the header has pending work, because this binding's executeBindings
     * drives the header's pass.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Variable id 90 maps to setViewModel, and other ids return false. A value of another type for
     * id 90 fails the cast.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (90 == variableId) {
            setViewModel((CoinHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted and is passed on to the header as null on the next pass.
     */
    @Override
    public final void setViewModel(@Nullable CoinHistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    /**
     * The header receives the same lifecycle owner as this binding.
     */
    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the header, is handled; any other id yields false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderLayout((HeaderLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1. Since 0x1 lies outside the 0x6 mask, the view model is not
     * re-sent, although executeBindingsOn still runs for the header.
     */
    private boolean onChangeHeaderLayout(HeaderLayoutBinding HeaderLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CoinHistoryViewModel viewModel = mViewModel;
        // 0x6 is 0x2 | 0x4, so either a new view model or a full invalidation re-sends it to the
        // header.
        if ((dirtyFlags & 0x6L) != 0) {
            this.headerLayout.setViewModel(viewModel);
        }
        // Runs after setViewModel so the header binds with the value just passed.
        executeBindingsOn(headerLayout);
    }
}
