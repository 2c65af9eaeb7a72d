/*
 * Binds sticker_history_main, which has no variables of its own and mainly keeps the included
 * header binding in step. A header change sets bit 1, and invalidateAll sets bit 2 and also
 * invalidates the header. executeBindings clears the flags and runs the header's pending bindings.
 * Lifecycle-owner changes and pending-state checks are passed through to the header as well.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.R;

public class StickerHistoryMainBindingImpl extends StickerHistoryMainBinding {

    /**
     * The array has eight slots. Slot 0, the root, contains a single include of header_layout,
     * whose binding lands in slot 1.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The views found by id take slots 2 to 7. The constructor uses 2, 3, 6 and 7.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"header_layout"}, new int[]{1}, new int[]{R.layout.header_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list, 2);
        sViewsWithIds.put(R.id.empty_view, 3);
        sViewsWithIds.put(R.id.empty_image, 4);
        sViewsWithIds.put(R.id.noinfo, 5);
        sViewsWithIds.put(R.id.empty_button, 6);
        sViewsWithIds.put(R.id.progress, 7);
    }

    public long mDirtyFlags = -1L;

    public StickerHistoryMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private StickerHistoryMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (HeaderLayoutBinding) bindings[1], (Button) bindings[6], (RelativeLayout) bindings[3], (RecyclerView) bindings[2], (ProgressBar) bindings[7]);
        // Registers the header as field 0, so its changes arrive through onFieldChange and its
        // bindings run from this binding's executeBindings.
        setContainedBinding(this.headerBinding);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int i) {
        // Field 0 is the header binding. Any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeHeaderBinding((HeaderLayoutBinding) object, i);
            default:
                return false;
        }
    }

    /**
     * Only property id 0 marks bit 1 and returns true. Any other id returns false and leaves the
     * flags alone.
     */
    private boolean onChangeHeaderBinding(HeaderLayoutBinding header_binding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // Nothing of its own is bound, so the pass only flushes the header's pending bindings.
        executeBindingsOn(this.headerBinding);
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header is given the same owner, so LiveData it observes follows this screen's
        // lifecycle.
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.headerBinding.invalidateAll();
        requestRebind();
    }
}
