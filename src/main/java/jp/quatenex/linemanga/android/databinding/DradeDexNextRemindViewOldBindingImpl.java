/*
 * Implements the next-remind binding: it maps the layout's views once, then drives the visibility
 * of icon and overlay from mVisible. setVisible and invalidateAll each set a bit in mDirtyFlags
 * under the object lock and request a rebind. executeBindings later takes and clears the bits and,
 * if either bit is set, applies View.VISIBLE or View.GONE to both views. setVariable routes
 * variable id 21 to setVisible, and hasPendingBindings reports whether any bit is still waiting.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.R;

public class DradeDexNextRemindViewOldBindingImpl extends DradeDexNextRemindViewOldBinding {
    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * Starts at -1 so every bit reads as pending until the constructor's invalidateAll replaces it
     * with 2.
     */
    public long mDirtyFlags = -1;

    static {
        // Views found by id go to slots 3 to 9 of the mapBindings array. Slots 0 to 2 hold tagged
        // views, which the private constructor casts as container, overlay and icon.
        VIEW_IDS.put(R.id.thumbnail_layout, 3);
        VIEW_IDS.put(R.id.thumbnail, 4);
        VIEW_IDS.put(R.id.free_mark, 5);
        VIEW_IDS.put(R.id.next_remind_title, 6);
        VIEW_IDS.put(R.id.content_title, 7);
        VIEW_IDS.put(R.id.content_info, 8);
        VIEW_IDS.put(R.id.read_button, 9);
    }

    public DradeDexNextRemindViewOldBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // 10 is the slot count: the highest index, 9, plus one.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 10, null, VIEW_IDS));
    }

    // Receives the views mapped once from the layout roots.
    private DradeDexNextRemindViewOldBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], (TextView) bindings[8], (TextView) bindings[7], (AppCompatImageView) bindings[5], (ConstraintLayout) bindings[0], (ImageView) bindings[2], (View) bindings[1], (TextView) bindings[9], (AppCompatImageView) bindings[4], (FrameLayout) bindings[3]);
        // Clears the tags on the three views found by tag, now that they are held in fields.
        this.container.setTag(null);
        this.icon.setTag(null);
        this.overlay.setTag(null);
        setRootTag(roots);
        // Marks everything dirty so the first executeBindings applies mVisible. It is false by
        // default, which hides icon and overlay.
        invalidateAll();
    }

    @Override
    public final void setVisible(boolean Visible) {
        this.mVisible = Visible;
        // The flag write is locked because executeBindings reads and clears mDirtyFlags under the
        // same lock.
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean visible = this.mVisible;
        // Example: after invalidateAll the flags are 2, and 2 & 3 is non-zero. With mVisible
        // false, Visible becomes 8 (View.GONE); with mVisible true it stays 0 (View.VISIBLE).
        int Visible = 0;
        if ((dirtyFlags & 3) != 0) {
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= visible ? 8 : 4;
            }
            if (!visible) {
                Visible = 8;
            }
        }
        // Both views get the same value, so they appear and disappear together.
        if ((dirtyFlags & 3) != 0) {
            this.icon.setVisibility(Visible);
            this.overlay.setVisibility(Visible);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id is declined with false. A null or non-Boolean value for id 21 throws on the
        // cast or unboxing.
        if (21 != variableId) {
            return false;
        }
        setVisible(((Boolean) variable).booleanValue());
        return true;
    }
}
