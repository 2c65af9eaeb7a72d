/*
 * Concrete subclass for the viewer tutorial layout. It forwards views the caller has already
 * located to the parent constructor. Since the layout binds no variables or expressions, it tracks
 * only a single pending bit.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;

public class DialogViewerTutorialBindingImpl extends DialogViewerTutorialBinding {
    /**
     * Gives fourteen layout ids slots 1 through 14 of a bindings array, leaving slot 0 free.
     */
    @Nullable
    public static final SparseIntArray viewIdIndexMap = new SparseIntArray();
    /**
     * Starts at 0 because this constructor neither assigns it nor calls invalidateAll, so
     * hasPendingBindings is false until invalidateAll runs.
     */
    public long dirtyFlags;

    static {
        viewIdIndexMap.put(R.id.back_button, 1);
        viewIdIndexMap.put(R.id.back_allow, 2);
        viewIdIndexMap.put(R.id.back_desc, 3);
        viewIdIndexMap.put(R.id.touch, 4);
        viewIdIndexMap.put(R.id.touch_desc, 5);
        viewIdIndexMap.put(R.id.confirm_button, 6);
        viewIdIndexMap.put(R.id.bottom_nav_desc, 7);
        viewIdIndexMap.put(R.id.bottom_nav_allow, 8);
        viewIdIndexMap.put(R.id.next_book, 9);
        viewIdIndexMap.put(R.id.prev_book, 10);
        viewIdIndexMap.put(R.id.bookmark_button, 11);
        viewIdIndexMap.put(R.id.bookmark_allow, 12);
        viewIdIndexMap.put(R.id.bookmark_desc, 13);
        viewIdIndexMap.put(R.id.bookmark_group, 14);
    }

    public DialogViewerTutorialBindingImpl(DataBindingComponent dataBindingComponent, View view, ImageView imageView, ImageView imageView2, Group group, TextView textView, Button button, TextView textView2, TextView textView3) {
        // Keeps the parent's argument order exactly; swapping two views of the same type would
        // still compile but would bind the wrong fields.
        super(dataBindingComponent, view, imageView, imageView2, group, textView, button, textView2, textView3);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Only clears the flag under the lock; no view properties are written.
            this.dirtyFlags = 0;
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
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Set under the lock before requestRebind, so hasPendingBindings reports true until
            // the scheduled executeBindings clears it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
