/*
 * Implements the item-cell binding. setVisible stores mVisible, sets bit 1 under the lock,
 * notifies property id 21 and requests a rebind; invalidateAll sets bit 2. executeBindings takes
 * and clears the bits and, when either is set, applies View.GONE or View.VISIBLE to icon and
 * overlay. The public constructor receives its views ready-made rather than mapping them from
 * roots.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;

public class DradeDexRecommendItemViewBindingImpl extends DradeDexRecommendItemViewBinding {
    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * Starts at 0, so nothing is pending until setVisible or invalidateAll sets a bit.
     */
    public long mDirtyFlags;

    static {
        VIEW_IDS.put(R.id.thumbnail_layout, 3);
        VIEW_IDS.put(R.id.thumbnail, 4);
        VIEW_IDS.put(R.id.free_mark, 5);
        VIEW_IDS.put(R.id.title, 6);
    }

    public DradeDexRecommendItemViewBindingImpl(DataBindingComponent bindingComponent, View root, AppCompatImageView thumbnail, ConstraintLayout thumbnailLayout, ImageView freeMark, View overlay, AppCompatImageView icon, FrameLayout frame, TextView title) {
        super(bindingComponent, root, thumbnail, thumbnailLayout, freeMark, overlay, icon, frame, title);
    }

    @Override
    public final void setVisible(boolean Visible) {
        this.mVisible = Visible;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Lets observers of this binding learn that id 21 changed; setVariable accepts the same
        // id.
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
        // Trace: setVisible(false) sets bit 1, 1 & 3 is non-zero, and Visible becomes 8
        // (View.GONE). setVisible(true) leaves it at 0 (View.VISIBLE).
        int Visible = 0;
        if ((dirtyFlags & 3) != 0) {
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= visible ? 8 : 4;
            }
            if (!visible) {
                Visible = 8;
            }
        }
        // icon is toggled together with overlay here.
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
            // Bit 2 falls inside the mask 3 tested by executeBindings, so a full invalidation
            // reapplies the current mVisible.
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
        // Returns false for other ids. A null value for id 21 throws when unboxed.
        if (21 != variableId) {
            return false;
        }
        setVisible(((Boolean) variable).booleanValue());
        return true;
    }
}
