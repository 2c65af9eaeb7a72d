/*
 * Binds the notice dialog layout without any variables or expressions. The constructor passes the
 * root and eleven views straight to the parent binding. A static table pairs ten layout view ids
 * with slot indexes. The only state is one dirty flag: invalidateAll sets it and asks for a
 * rebind, hasPendingBindings reports it, and executeBindings clears it.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;

public class NoticeDialogFragmentBindingImpl extends NoticeDialogFragmentBinding {

    /**
     * Filled once by the static block below with slots 2 through 11. No entry here uses index 0 or
     * 1.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Holds no logic of its own; every view reference is stored by the parent constructor.
     */
    public NoticeDialogFragmentBindingImpl(DataBindingComponent bindingComponent, View root, TextView titleView, TextView descriptionView, TextView thumbnailView, LinearLayout contentLayout, LinearLayout buttonLayout, TextView cancelButton, LinearLayout confirmLayout, ImageView thumbnailImage, RelativeLayout singleLayout, View singleButton, TextView confirmButton) {
        super(bindingComponent, root, titleView, descriptionView, thumbnailView, contentLayout, buttonLayout, cancelButton, confirmLayout, thumbnailImage,  singleLayout, singleButton, confirmButton);
    }

    static {
        // Each put ties a layout id to the slot index under which that view is looked up.
        viewIdMap.put( R.id.thumbnail_progress, 2);
        viewIdMap.put( R.id.thumbnail, 3);
        viewIdMap.put( R.id.content_layout, 4);
        viewIdMap.put( R.id.title, 5);
        viewIdMap.put( R.id.description, 6);
        viewIdMap.put( R.id.double_btn_layout, 7);
        viewIdMap.put( R.id.cancel_btn, 8);
        viewIdMap.put( R.id.confirm_btn, 9);
        viewIdMap.put( R.id.single_btn_layout, 10);
        viewIdMap.put( R.id.single_btn, 11);
    }

    /**
     * Starts at 0, and invalidateAll only ever stores 1, so any nonzero value means a rebind was
     * requested.
     */
    public long dirtyFlags;

    @Override
    public final void invalidateAll() {
        // Every read and write of the flag in this class holds the same monitor, so setting it
        // here cannot interleave with executeBindings clearing it.
        synchronized(this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Only resets the flag, because there are no bound expressions whose views need updating.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    /**
     * Accepts any variable id and drops the value, so callers always get true.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No observable fields are registered, so every change notification is reported as not
     * handled.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            default:
                return false;
        }
    }
}
