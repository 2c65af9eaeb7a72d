/*
 * Concrete binding for the next remind item layout, the one here that maps a variable to views.
 * setSelected, or setVariable with id 21, stores selected and sets dirty bit 0, while
 * invalidateAll sets bit 1. Both then call requestRebind to schedule executeBindings, which turns
 * selected into a visibility for the thumbnail image and its overlay.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;

public class DradeDexNextRemindViewItemBindingImpl extends DradeDexNextRemindViewItemBinding {
    @Nullable
    public static final SparseIntArray viewIdIndexMap = new SparseIntArray();
    /**
     * Bits as described in executeBindings; starts at 0 because the constructor neither sets it
     * nor calls invalidateAll.
     */
    public long dirtyFlags;

    static {
        viewIdIndexMap.put(R.id.thumbnail_layout, 3);
        viewIdIndexMap.put(R.id.thumbnail, 4);
        viewIdIndexMap.put(R.id.free_mark, 5);
        viewIdIndexMap.put(R.id.content_title, 6);
        viewIdIndexMap.put(R.id.subtitle, 7);
        viewIdIndexMap.put(R.id.read_button, 8);
        viewIdIndexMap.put(R.id.separator, 9);
    }

    public DradeDexNextRemindViewItemBindingImpl(DataBindingComponent dataBindingComponent, View view, TextView textView, AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout, ImageView imageView, View view2, Button button, View view3, TextView textView2, AppCompatImageView appCompatImageView2, FrameLayout frameLayout) {
        super(dataBindingComponent, view, textView, appCompatImageView, constraintLayout, imageView, view2, button, view3, textView2, appCompatImageView2, frameLayout);
    }

    @Override
    public final void executeBindings() {
        long j;
        int i;
        synchronized (this) {
            // Snapshots and clears the flags under the lock, so a setSelected arriving during the
            // pass sets a fresh bit and requests another pass.
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean z = this.selected;
        // Bit 0 marks a change of selected, bit 1 a full rebind.
        long j2 = j & 3;
        if (j2 != 0) {
            if (j2 != 0) {
                if (z) {
                    j |= 8;
                } else {
                    j |= 4;
                }
            }
            // The values 0 and 8 are View.VISIBLE and View.GONE: selected true shows the thumbnail
            // and overlay, while false removes them from layout. For example, setSelected(false)
            // leaves flags at 1, so 1 & 3 is non-zero and both views become GONE.
            i = z ? 0 : 8;
        } else {
            i = 0;
        }
        // Views are only touched when bit 0 or bit 1 was set in the snapshot.
        if ((j & 3) != 0) {
            this.thumbnailImage.setVisibility(i);
            this.thumbnailOverlay.setVisibility(i);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        // 21 is the same id that setSelected passes to notifyPropertyChanged; any other id returns
        // false without changing anything.
        if (21 != i) {
            return false;
        }
        // A null obj throws NullPointerException when it is unboxed here.
        setSelected(((Boolean) obj).booleanValue());
        return true;
    }

    @Override
    public final void setSelected(boolean z) {
        // The field is written before the lock is taken; only the flag update is synchronized.
        this.selected = z;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
