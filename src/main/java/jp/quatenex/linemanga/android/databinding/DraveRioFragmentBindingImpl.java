/*
 * Fills DraveRioFragmentBinding from an inflated view tree and keeps the included notification
 * bar's binding in step with this one. mapBindings walks the tree once into an eight-slot array.
 * It uses sIncludes for the include at slot 1 and sViewsWithIds for the id-only views at slots 2
 * to 7, and the constructor casts those slots into the base fields. Dirty state lives in
 * mDirtyFlags under the instance lock: bit 0x1 marks a change reported by the included binding,
 * and 0x2 marks a full invalidation. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each forward to the included binding as well, and executeBindings sets no view
 * of its own.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui_core.widget.loopingviewpager.LoopingViewPager;

public class DraveRioFragmentBindingImpl extends DraveRioFragmentBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The include sits directly under the root (slot 0) and its binding is stored in slot 1 of
        // the eight-slot array; slots 2 to 7 are the id-only views listed next.
        sIncludes.setIncludes(0, 
            new String[] {"notification_bottom_layout"},
            new int[] {1},
            new int[] {R.layout.notification_bottom_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.app_bar_layout, 3);
        sViewsWithIds.put(R.id.banners, 4);
        sViewsWithIds.put(R.id.tabs, 5);
        sViewsWithIds.put(R.id.viewpager, 6);
        sViewsWithIds.put(R.id.progress, 7);
    }

    public DraveRioFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings must finish filling the array before the private constructor casts its
        // slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Slots 4 and 5 are each passed twice, so bannerPager and banners, and tabLayout and tabs,
     * point at the same views.
     */
    private DraveRioFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AppBarLayout) bindings[3]
            , (LoopingViewPager) bindings[4]
            , (NotificationBottomLayoutBinding) bindings[1]
            , (ProgressBar) bindings[7]
            , (TabLayout) bindings[5]
            , (LoopingViewPager) bindings[6]
            , (jp.quatenex.linemanga.android.ui_core.widget.loopingviewpager.LoopingViewPager) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            );
        // the content view is mapped but not kept in a field
        CoordinatorLayout contentLayout = (CoordinatorLayout) bindings[2];
        // Links the include to this binding, so a rebind the include requests is scheduled through
        // this one.
        setContainedBinding(this.notificationBottomBinding);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Records this binding on the root view so later bind or getBinding calls for that root
        // return this instance.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with the full-invalidation bit and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the include too, so a full rebind here also refreshes the notification bar's
        // views.
        notificationBottomBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here even when this binding's own flags
        // are clear.
        if (notificationBottomBinding.hasPendingBindings()) {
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
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the include works against the same lifecycle as this binding.
        notificationBottomBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed local field, the one reserved by the 1 given to the base
        // constructor.
        switch (localFieldId) {
            case 0 :
                return onChangeNotificationBottomBinding((NotificationBottomLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNotificationBottomBinding(NotificationBottomLayoutBinding NotificationBottomBinding, int fieldId) {
        // 0 is the id for "all properties changed"
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 is only a marker: executeBindings clears the whole word, so it makes
                    // hasPendingBindings report true until the next pass.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Flags are dropped before the include runs, so a change arriving during that run sets
            // a fresh bit instead of being lost.
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings inside this pass instead of leaving them for a
        // separate one.
        executeBindingsOn(notificationBottomBinding);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x2 before any pass
     * runs.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
