/*
 * Turns the collapsed flag into RecyclerView.setClipToPadding, so padding clipping is on unless
 * collapsed is true. setCollapsed sets dirty bit 1 and requests a rebind, and invalidateAll sets
 * bit 2. executeBindings takes and clears the bits under the lock before applying the value.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings("ConstantConditions")
public class ItemBookshelfNewEpisodeBannerListBindingImpl extends ItemBookshelfNewEpisodeBannerListBinding {

    /**
     * Every bit is set until invalidateAll in the constructor replaces the flags with the
     * full-rebind bit 2.
     */
    public long mDirtyFlags = -1;

    public ItemBookshelfNewEpisodeBannerListBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                                        @NonNull View root) {
        // mapBindings with a single slot returns the root view at index 0, which is the
        // RecyclerView.
        super(bindingComponent, root,
                (RecyclerView) mapBindings(bindingComponent, root, 1, null, null)[0]);
        // Frees the view's tag now that the bindings are mapped; setRootTag then records this
        // binding on the root.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only this id, the same one used in setCollapsed's notifyPropertyChanged, belongs to this
        // layout.
        if (44 == variableId) {
            setCollapsed((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCollapsed(@Nullable Boolean collapsed) {
        this.mCollapsed = collapsed;
        synchronized (this) {
            // Bit 1 marks the collapsed value as dirty without clearing a pending full rebind.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reads and zeroes the flags together, so a setCollapsed that runs during the bind
        // schedules a fresh pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // For example, collapsed true gives !true, which is false, so clipping is turned off; a
        // null collapsed unboxes to false, so its negation is true and clipping stays on.
        boolean collapsedBoxingSafeUnboxBooleanCollapsedEmptyBoolean0 = false;
        Boolean collapsed = mCollapsed;

        // Dirty bits: 1 = collapsed, 2 = full rebind.
        if ((dirtyFlags & 3) != 0) {
            // read !(BoxingSafeUnbox.unbox(collapsed))
            collapsedBoxingSafeUnboxBooleanCollapsedEmptyBoolean0 =
                    ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(collapsed)));
        }

        // Mask 3 covers both the collapsed bit and the full-rebind bit.
        if ((dirtyFlags & 3) != 0) {
            this.recyclerView.setClipToPadding(collapsedBoxingSafeUnboxBooleanCollapsedEmptyBoolean0);
        }
    }
}
