/*
 * Implements the three-cell recommendation binding by delegating to the included item bindings.
 * The constructor maps the roots with INCLUDES so that slots 1 to 3 hold child
 * DradeDexRecommendItemViewBinding objects, registers each as contained and invalidates all.
 * invalidateAll, setLifecycleOwner and executeBindings fan out to the three children, and
 * hasPendingBindings is true if this binding or any child has work. A change reported by a child
 * arrives in onFieldChange, which sets that child's bit in mDirtyFlags (1, 2 or 4); 8 is used for
 * a full invalidation.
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

import jp.quatenex.linemanga.android.R;

public class DradeDexRecommendViewBindingImpl extends DradeDexRecommendViewBinding {
    @Nullable
    public static final IncludedLayouts INCLUDES = new IncludedLayouts(7);
    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * Starts at -1 so the binding reads as pending until invalidateAll sets 8.
     */
    public long mDirtyFlags = -1;

    static {
        // setIncludes on slot 0 declares that the root holds three includes of
        // end_guide_recommend_item_view at slots 1, 2 and 3, within the 7 slots INCLUDES was sized
        // for.
        INCLUDES.setIncludes(0, new String[]{"end_guide_recommend_item_view", "end_guide_recommend_item_view", "end_guide_recommend_item_view"}, new int[]{1, 2, 3}, new int[]{R.layout.end_guide_recommend_item_view, R.layout.end_guide_recommend_item_view, R.layout.end_guide_recommend_item_view});
        // Plain views matched by id take slots 4 to 6 and get no fields.
        VIEW_IDS.put(R.id.title, 4);
        VIEW_IDS.put(R.id.top_barrier, 5);
        VIEW_IDS.put(R.id.bottom_barrier, 6);
    }

    public DradeDexRecommendViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Seven slots: 0 is the root container, 1 to 3 are the included bindings, and 4 to 6 are
        // the id-matched views.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 7, INCLUDES, VIEW_IDS));
    }

    // Receives the views and included bindings mapped once from the layout roots.
    private DradeDexRecommendViewBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], (DradeDexRecommendItemViewBinding) bindings[1], (DradeDexRecommendItemViewBinding) bindings[2], (DradeDexRecommendItemViewBinding) bindings[3], (ConstraintLayout) bindings[0]);
        // Makes this binding the container of each child, so a rebind a child requests, such as
        // after its setVisible, is forwarded here.
        setContainedBinding(this.firstItem);
        setContainedBinding(this.secondItem);
        setContainedBinding(this.thirdItem);
        this.container.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Children get the same owner, so anything they observe follows this binding's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.firstItem.setLifecycleOwner(lifecycleOwner);
        this.secondItem.setLifecycleOwner(lifecycleOwner);
        this.thirdItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Own flags are cleared first; no view of this layout is bound directly, so all the
            // work is the children's.
            this.mDirtyFlags = 0;
        }
        // Runs each child's pending bindings, for example applying a visibility set through
        // firstItem.setVisible.
        executeBindingsOn(this.firstItem);
        executeBindingsOn(this.secondItem);
        executeBindingsOn(this.thirdItem);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside this binding's lock, since each child locks itself.
        if (this.firstItem.hasPendingBindings() || this.secondItem.hasPendingBindings() || this.thirdItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 8 is a bit apart from the per-child bits 1, 2 and 4.
            this.mDirtyFlags = 8;
        }
        // Each child resets its own flags and requests its own rebind, so all three cells reapply
        // their state.
        this.firstItem.invalidateAll();
        this.secondItem.invalidateAll();
        this.thirdItem.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    private boolean onChangeFirstItem(DradeDexRecommendItemViewBinding FirstItem, int fieldId) {
        // Only field id 0 marks the cell dirty; any other id is ignored and returns false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeSecondItem(DradeDexRecommendItemViewBinding SecondItem, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeThirdItem(DradeDexRecommendItemViewBinding ThirdItem, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the order of the three observed fields: 0 is the first item, 1 the
        // second, 2 the third. Other ids return false.
        switch (localFieldId) {
            case 0:
                return onChangeFirstItem((DradeDexRecommendItemViewBinding) object, fieldId);
            case 1:
                return onChangeSecondItem((DradeDexRecommendItemViewBinding) object, fieldId);
            case 2:
                return onChangeThirdItem((DradeDexRecommendItemViewBinding) object, fieldId);
            default:
                return false;
        }
    }
}
