/*
 * Holds the views of the recommendation tab screen, which includes a nested header binding, and
 * hands rebind work down to that header. Its own state is the dirty-bit field. Invalidation,
 * lifecycle owner changes and pending-binding checks are all passed on to the header binding.
 * Because the layout binds no variables of its own, executeBindings only clears the bits and then
 * runs the header's pending bindings.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class HomeRecommendTabFragmentBindingImpl extends HomeRecommendTabFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Five slots in all: the header layout is included under slot 1 and its binding goes into
        // slot 2, while the ids fragment_container and top_bar_under_bar map to slots 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"home_recommend_header"},
            new int[] {2},
            new int[] {jp.quatenex.linemanga.android.R.layout.home_recommend_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.fragment_container, 3);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.top_bar_under_bar, 4);
    }
    // 0x1: header binding changed, 0x2: full rebind requested
    public long mDirtyFlags;

    public HomeRecommendTabFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
            HomeRecommendHeaderBinding headerBinding, ConstraintLayout fragmentContainer,
            SwipeRefreshLayout swipeLayout, View topBarUnderBar) {
        super(bindingComponent, root, headerBinding, fragmentContainer, swipeLayout, topBarUnderBar);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits are replaced by the full-rebind
                // bit. The header is then invalidated too, so both rebind on the next pass.
                mDirtyFlags = 0x2L;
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
        // The header is checked only after this binding's own bits come back clear, and the check
        // runs outside the lock.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared in this layout, so nothing is stored and true is returned for
        // any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderBinding((HomeRecommendHeaderBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 means "all properties changed"
    private boolean onChangeHeaderBinding(HomeRecommendHeaderBinding HeaderBinding, int fieldId) {
        // Returning true lets the library schedule a rebind. A specific property id returns false
        // and leaves the bits as they are.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The header binding runs its own pending bindings within this same pass.
        executeBindingsOn(headerBinding);
    }
}
