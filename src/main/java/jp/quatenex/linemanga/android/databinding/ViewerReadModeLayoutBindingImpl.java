/*
 * Concrete binding for the read mode layout; it finds its own views and holds no variables. The
 * public constructor runs mapBindings over the root views into a four-slot array. It passes slots
 * 0 to 2 to the superclass, tags the roots and schedules a first pass through invalidateAll.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ViewerReadModeLayoutBindingImpl extends ViewerReadModeLayoutBinding  {

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts with every bit set, so hasPendingBindings is true before the constructor's
     * invalidateAll narrows the value to 0x1.
     */
    public long dirtyFlags = -1L;

    public ViewerReadModeLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
        // Four slots cover indexes 0 to 3; video_sound fills slot 3 but is kept in no field. null
        // means there are no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    // Receives the views found by mapBindings, indexed as in viewIdMap.
    private ViewerReadModeLayoutBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        super(bindingComponent, root[0], (LinearLayout) bindings[0]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]);
        // Clears the tag left on the root layout view; setRootTag then marks the root views with
        // this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.read_mode_img, 1);
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.read_mode_text, 2);
        viewIdMap.put(jp.quatenex.linemanga.android.R.id.video_sound, 3);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The value is assigned rather than OR-ed in, replacing even the initial all-bits
            // value.
            dirtyFlags = 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
