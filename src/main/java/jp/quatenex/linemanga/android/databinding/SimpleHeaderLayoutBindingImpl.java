/*
 * Concrete simple header binding with no bound data; executeBindings only clears the dirty flags.
 * invalidateAll sets bit 0x1 and requests a rebind, so hasPendingBindings reports true until the
 * next pass. onFieldChange ignores changes, and setVariable returns true for any id without
 * storing anything.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;

public class SimpleHeaderLayoutBindingImpl extends SimpleHeaderLayoutBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // Maps six view ids to slots 1 through 6: the left, center and right areas with their
        // contents, and the under bar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header_left_area, 1);
        sViewsWithIds.put(R.id.header_left_image, 2);
        sViewsWithIds.put(R.id.center_area, 3);
        sViewsWithIds.put(R.id.header_center_text_title, 4);
        sViewsWithIds.put(R.id.header_right_area, 5);
        sViewsWithIds.put(R.id.header_under_bar, 6);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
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
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    public SimpleHeaderLayoutBindingImpl(DataBindingComponent bindingComponent, View root, RelativeLayout headerLayout,
            TextView headerTitle, ImageView headerImage, View headerUnderBar) {
        super(bindingComponent, root, headerLayout, headerTitle, headerImage, headerUnderBar);
    }

}
