/*
 * Fills PublusLicenseActivityBinding from the inflated tree and passes lifecycle, invalidation and
 * execution on to its two included bindings. No variables exist. dirtyFlags uses 1 for a header
 * change, 2 for a content-progress change and 4 for invalidateAll, and executeBindings only clears
 * these bits and runs the children.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.R;

public class PublusLicenseActivityBindingImpl extends PublusLicenseActivityBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        // Four slots: the root LinearLayout at 0 contains the header include in slot 1 and the
        // content_progress_layout include in slot 2, while the RecyclerView is found by id and
        // placed in slot 3.
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        String[] layoutNames = new String[]{"header_layout", "content_progress_layout"};
        int[] indexes = new int[]{1, 2};
        int[] layoutIds = new int[]{R.layout.header_layout, R.layout.content_progress_layout};
        includedLayouts.setIncludes(0, layoutNames, indexes, layoutIds);
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.recycler_view, 3);
    }

    /**
     * Starts at -1 so hasPendingBindings is true until the constructor's invalidateAll sets it to
     * 4.
     */
    public long dirtyFlags = -1L;

    public PublusLicenseActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    private PublusLicenseActivityBindingImpl(final DataBindingComponent bindingComponent, final View root, Object[] bindings) {
        super(bindingComponent, root, (ContentProgressLayoutBinding) bindings[2], (HeaderLayoutBinding) bindings[1], (RecyclerView) bindings[3]);
        // Making both includes children of this binding routes their rebind requests through it.
        setContainedBinding(this.contentProgressBinding);
        setContainedBinding(this.headerBinding);
        ((LinearLayout) bindings[0]).setTag(null);
        // Tags the root view with this binding so it can be found again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in either child also counts as pending here.
        if (headerBinding.hasPendingBindings()) return true;
        if (contentProgressBinding.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 4 marks a full rebind; each child is invalidated as well before the rebind request.
            dirtyFlags = 4L;
        }

        headerBinding.invalidateAll();
        contentProgressBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the header binding and 1 is the content-progress binding; any other id
        // returns false.
        switch (localFieldId) {
            case 0:
                return onChangeHeaderBinding((HeaderLayoutBinding) object, fieldId);
            case 1:
                return onChangeContentProgressBinding((ContentProgressLayoutBinding) object, fieldId);
        }

        return false;
    }

    private boolean onChangeHeaderBinding(HeaderLayoutBinding headerLayoutBinding, int fieldId) {
        // Only fieldId 0 sets the bit; any other value returns false and schedules nothing.
        if (fieldId != (0)) return false;

        synchronized(this) {
            dirtyFlags |= 1L;
        }

        return true;
    }

    private boolean onChangeContentProgressBinding(ContentProgressLayoutBinding contentProgressLayoutBinding, int fieldId) {
        if (fieldId != (0)) return false;

        synchronized(this) {
            dirtyFlags |= 2L;
        }

        return true;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both children get the same lifecycle owner as this binding.
        headerBinding.setLifecycleOwner(lifecycleOwner);
        contentProgressBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        // No variable is held here, so any id is accepted and the value is ignored.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Nothing in this layout binds values directly, so the pass clears the bits and runs
            // the header's pending bindings and then the content-progress bindings.
            dirtyFlags = 0L;
        }

        executeBindingsOn(headerBinding);
        executeBindingsOn(contentProgressBinding);
    }
}
