/*
 * Pushes a nullable title string into one TextView inside a ConstraintLayout and tracks what has
 * changed in a dirty-flag word. setTitle stores the value and sets bit 0, and invalidateAll sets
 * bit 1; both then request a rebind. executeBindings later snapshots and clears the flags under
 * the object lock, and it writes the text if either bit was set. The constructor calls
 * invalidateAll, so the first pass shows whatever title is set by then.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class RecommendTrendingNowPeriodicTitleBindingImpl extends RecommendTrendingNowPeriodicTitleBinding {

    // bit 0: title changed, bit 1: full rebind requested
    public long mDirtyFlags = 0xffffffffffffffffL;

    public RecommendTrendingNowPeriodicTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No id map or includes are passed, so mapBindings returns a two-slot array: index 0 is
        // the ConstraintLayout root and index 1 is the title TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2,
                null, null));
    }

    private RecommendTrendingNowPeriodicTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (TextView) bindings[1]
                , (ConstraintLayout) bindings[0]
        );
        // Clears the layout tags now that both views are mapped, then stores this binding on the
        // root's tag.
        this.titleText.setTag(null);
        this.titleContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which replaces the all-ones initial value; 0x2 is enough
            // because executeBindings masks with 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 18 is the id of the title variable
        if (18 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setTitle(@Nullable String Title) {
        // The field is written before the flag is raised under the lock, so a pass that sees bit 0
        // reads the new value.
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of property 18 are told first; the view itself changes only when the scheduled
        // executeBindings runs.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field callbacks never mark this binding dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot-and-clear under the lock: a setTitle that lands after this point sets a
            // fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = this.title;
        // Example: after only setTitle the flags are 0x1, and 0x1 & 0x3 = 1; after invalidateAll,
        // 0x2 & 0x3 = 2. Either case writes the text, while 0 skips the write. A null title is
        // passed straight to the adapter.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }
}
