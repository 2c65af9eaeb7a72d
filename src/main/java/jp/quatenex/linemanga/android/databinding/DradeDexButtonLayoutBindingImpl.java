/*
 * Concrete subclass for the end_guide_button_layout bindings. Its constructor forwards all
 * fourteen arguments to the parent unchanged. Because the layout binds no variables, the class
 * only keeps a pending flag that invalidateAll sets and executeBindings clears.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;

public class DradeDexButtonLayoutBindingImpl extends DradeDexButtonLayoutBinding {
    /**
     * Assigns eleven ids to slots 1 through 11, leaving slot 0 free. They cover the like, comment
     * and favorite buttons with their images, counts and the two vertical separators.
     */
    @Nullable
    public static final SparseIntArray viewIdIndexMap = new SparseIntArray();
    /**
     * Zero at construction, since the constructor sets nothing; 1 means a rebind is pending.
     */
    public long dirtyFlags;

    static {
        viewIdIndexMap.put(R.id.like_btn, 1);
        viewIdIndexMap.put(R.id.like_img, 2);
        viewIdIndexMap.put(R.id.like_num, 3);
        viewIdIndexMap.put(R.id.vertical_seperator_1, 4);
        viewIdIndexMap.put(R.id.comment_btn, 5);
        viewIdIndexMap.put(R.id.comment_img, 6);
        viewIdIndexMap.put(R.id.comment_num, 7);
        viewIdIndexMap.put(R.id.vertical_seperator_2, 8);
        viewIdIndexMap.put(R.id.favorite_btn, 9);
        viewIdIndexMap.put(R.id.favorite_img, 10);
        viewIdIndexMap.put(R.id.favorite_text, 11);
    }

    public DradeDexButtonLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, View view2, TextView textView, ConstraintLayout constraintLayout3, View view3, TextView textView2, ConstraintLayout constraintLayout4, View view4, TextView textView3, View view5, View view6) {
        super(dataBindingComponent, view, constraintLayout, constraintLayout2, view2, textView, constraintLayout3, view3, textView2, constraintLayout4, view4, textView3, view5, view6);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so a rebind only resets the flag.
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
            // Recorded under the lock before requestRebind schedules the pass that will clear it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
