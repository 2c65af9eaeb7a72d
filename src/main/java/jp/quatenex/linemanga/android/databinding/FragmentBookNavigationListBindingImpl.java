/*
 * Concrete binding for the book navigation list layout; it maps the inflated tree into four slots:
 * the root layout, an included header binding, the list and the empty text. It has no variables
 * and observes no fields of its own. Its rebind work is therefore forwarding invalidation, pending
 * checks, execution and the lifecycle owner to the included header binding.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.quatenex.linemanga.android.R;

public class FragmentBookNavigationListBindingImpl extends FragmentBookNavigationListBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(4);
    @Nullable
    public static final SparseIntArray viewsWithIds;
    public long mDirtyFlags = -1;
    @Nullable
    public final HeaderLayoutBinding mboundView1;

    static {
        // Declares one include inside slot 0, the root, and the header_layout file fills slot 1.
        includedLayouts.setIncludes(0, new String[]{"header_layout"}, new int[]{1}, new int[]{R.layout.header_layout});
        // These views are found by their id rather than by a binding tag, and they land in slots 2
        // and 3.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.list, 2);
        viewsWithIds.put(R.id.empty_text, 3);
    }

    public FragmentBookNavigationListBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // mapBindings walks the view tree into a four-entry array, indexed by the slot numbers
        // above, before the private constructor casts the entries.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 4, includedLayouts, viewsWithIds));
    }

    private FragmentBookNavigationListBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, (TextView) objArr[3], (ListView) objArr[2]);
        this.mboundView1 = (HeaderLayoutBinding) objArr[1];
        // Registers the header as a child binding so it follows this binding's rebinds.
        setContainedBinding(this.mboundView1);
        ((RelativeLayout) objArr[0]).setTag(null);
        setRootTag(view);
        // Replaces the initial -1 flags with 1 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 0 alone marks the whole layout dirty, because no field bits exist.
            this.mDirtyFlags = 1;
        }
        this.mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // An included header that still has work pending also counts as pending here.
        if (this.mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        // Stores nothing and reports every id as accepted.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // No view is written at this level; only the header runs its bindings.
        ViewDataBinding.executeBindingsOn(this.mboundView1);
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner on, so the header observes under the same lifecycle.
        this.mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
