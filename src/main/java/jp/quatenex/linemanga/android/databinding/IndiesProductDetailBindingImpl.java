/*
 * Wires up the indie product detail layout, where each of four included layouts has its own
 * binding, and drives them as one unit. The constructor finds every view and nested binding
 * through the slot tables, marks the nested bindings as contained, and schedules a first pass.
 * From then on, invalidation, lifecycle owner changes and pending checks fan out to all four
 * children. A child that reports a full change sets its own dirty bit, and executeBindings clears
 * the bits and runs each child's pending bindings.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.quatenex.linemanga.android.ui_core.databinding.HeaderLayoutBinding;
import jp.quatenex.linemanga.android.ui_core.databinding.PurchaseAnimationLayoutBinding;

public class IndiesProductDetailBindingImpl extends IndiesProductDetailBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Fourteen slots: slot 0 is the outer frame and slot 1 an inner frame, and each
        // setIncludes call names the slots that receive the included bindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // Under slot 0, the no-distribute notice goes into slot 2 and the purchase animation into
        // slot 5.
        sIncludes.setIncludes(0, 
            new String[] {"periodic_no_distribute_layout", "purchase_animation_layout"},
            new int[] {2, 5},
            new int[] {jp.quatenex.linemanga.android.R.layout.periodic_no_distribute_layout,
                jp.quatenex.linemanga.android.R.layout.purchase_animation_layout});
        // Under slot 1, the header goes into slot 3 and the periodic title into slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"header_layout", "periodic_detail_title_layout"},
            new int[] {3, 4},
            new int[] {jp.quatenex.linemanga.android.R.layout.header_layout,
                jp.quatenex.linemanga.android.R.layout.periodic_detail_title_layout});
        sViewsWithIds = new SparseIntArray();
        // Views that carry ids but no binding take slots 6 to 13; the constructor reads slots 6,
        // 7, 8, 9 and 13.
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.header_close_button, 6);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.content, 7);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.chapter_list, 8);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.episode_alarm_balloon_message, 9);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.indies_product_alarm_off_green_color_message_first_line, 10);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.indies_product_alarm_off_black_color_message_first_line, 11);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.indies_product_alarm_off_message_second_line, 12);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.progress, 13);
    }
    // 0x1..0x8: included bindings changed, 0x10: full rebind requested
    public long mDirtyFlags = -1L;
    /**
     * Outer and inner frames from slots 0 and 1, the parents under which the included layouts sit.
     */
    @NonNull
    public final FrameLayout mboundView0;
    @NonNull
    public final FrameLayout mboundView1;

    public IndiesProductDetailBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings walks the view tree and fills the 14-slot array from the include table and
        // the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private IndiesProductDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ListView) bindings[8]
            , (FrameLayout) bindings[7]
            , (ConstraintLayout) bindings[9]
            , (HeaderLayoutBinding) bindings[3]
            , (ImageView) bindings[6]
            , (PeriodicDetailTitleLayoutBinding) bindings[4]
            , (PeriodicNoDistributeLayoutBinding) bindings[2]
            , (FrameLayout) bindings[13]
            , (PurchaseAnimationLayoutBinding) bindings[5]
            );
        // Marking a child as contained routes its rebind requests through this binding.
        setContainedBinding(this.headerBinding);
        this.mboundView0 = (FrameLayout) bindings[0];
        // The tag is only needed to find the view during mapBindings, so it is cleared afterwards.
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.periodicTitleBinding);
        setContainedBinding(this.periodicNoDistributeBinding);
        setContainedBinding(this.purchaseAnimationBinding);
        // Stores this binding on the root view so the library can look it up from that view.
        setRootTag(root);
        // Schedules the first full pass; nothing is bound until that pass runs.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the initial value of -1, which has every bit set, with the full-rebind
                // bit alone.
                mDirtyFlags = 0x10L;
        }
        // All four children are invalidated too, so the next pass rebinds the whole tree.
        periodicNoDistributeBinding.invalidateAll();
        headerBinding.invalidateAll();
        periodicTitleBinding.invalidateAll();
        purchaseAnimationBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Any child with pending work makes the whole screen report pending work.
        if (periodicNoDistributeBinding.hasPendingBindings()) {
            return true;
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (periodicTitleBinding.hasPendingBindings()) {
            return true;
        }
        if (purchaseAnimationBinding.hasPendingBindings()) {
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
        periodicNoDistributeBinding.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
        periodicTitleBinding.setLifecycleOwner(lifecycleOwner);
        purchaseAnimationBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 3 stand for header, purchase animation, periodic title and no-distribute
        // notice, which set bits 0x1, 0x2, 0x4 and 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderBinding((HeaderLayoutBinding) object, fieldId);
            case 1 :
                return onChangePurchaseAnimationBinding((PurchaseAnimationLayoutBinding) object, fieldId);
            case 2 :
                return onChangePeriodicTitleBinding((PeriodicDetailTitleLayoutBinding) object, fieldId);
            case 3 :
                return onChangePeriodicNoDistributeBinding((PeriodicNoDistributeLayoutBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 means "all properties changed"
    private boolean onChangeHeaderBinding(HeaderLayoutBinding HeaderBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePurchaseAnimationBinding(PurchaseAnimationLayoutBinding PurchaseAnimationBinding, int fieldId) {
        // As with the header, only field id 0 flags the change; any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePeriodicTitleBinding(PeriodicDetailTitleLayoutBinding PeriodicTitleBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePeriodicNoDistributeBinding(PeriodicNoDistributeLayoutBinding PeriodicNoDistributeBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
        // Each child runs its own pending bindings, in the order listed here.
        executeBindingsOn(periodicNoDistributeBinding);
        executeBindingsOn(headerBinding);
        executeBindingsOn(periodicTitleBinding);
        executeBindingsOn(purchaseAnimationBinding);
    }
}
