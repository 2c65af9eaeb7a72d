/*
 * Binds the notice dialog v2 layout without variables. It forwards three views to the parent and
 * maps the image and close button ids to slots 1 and 2. A single dirty flag is set by
 * invalidateAll and cleared by executeBindings.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;

public class NoticeDialogV2FragmentBindingImpl extends NoticeDialogV2FragmentBinding {

    /**
     * Declared without a value and created in the static block, so it exists before any instance
     * is built.
     */
    @Nullable
    public static final SparseIntArray viewIdMap;
    public NoticeDialogV2FragmentBindingImpl(DataBindingComponent bindingComponent, View root, TextView textView, ConstraintLayout rootLayout, ImageView imageView) {
        super(bindingComponent, root, textView, rootLayout, imageView);
    }

    static {

        // Creating the map before the puts matters; a put on the unassigned field would fail.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.image, 1);
        viewIdMap.put( R.id.close_btn, 2);
    }

    /**
     * Stays 0 until invalidateAll writes 1.
     */
    public long dirtyFlags;

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }
        // Schedules executeBindings, which here only clears the flag.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Clears the flag without touching any view, since nothing is bound.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    /**
     * Returns true for every id and keeps no value.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No observable fields, so every notification returns false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            default:
                return false;
        }
    }
}
