/*
 * Concrete binding for the common dialog layout with no bindable variables. It hands its views to
 * CommonDialogBinding and keeps only a dirty flag, which invalidateAll sets and executeBindings
 * clears.
 */
package jp.quatenex.linemanga.android.ui_core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.ui_core.R;

public class CommonDialogBindingImpl extends CommonDialogBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long pendingFlags;

    static {
        // Ten view ids are mapped to indices 1 through 10, filled once at class load.
        sViewsWithIds.put(R.id.base_text_layout, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.message, 3);
        sViewsWithIds.put(R.id.list, 4);
        sViewsWithIds.put(R.id.extra_layout, 5);
        sViewsWithIds.put(R.id.button_layout, 6);
        sViewsWithIds.put(R.id.cancel_btn, 7);
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(R.id.ok_btn, 9);
        sViewsWithIds.put(R.id.extra_button_layout, 10);
    }

    public CommonDialogBindingImpl(DataBindingComponent bindingComponent, View root, LinearLayout baseTextLayout, LinearLayout buttonLayout, TextView cancelButton, View divider, LinearLayout extraButtonLayout, LinearLayout extraLayout, ListView listView, TextView messageView, TextView okButton, TextView titleView) {
        // The parameters come in a different order from the super call, and four are LinearLayouts
        // and four TextViews. Swapping same-typed arguments compiles yet hands the wrong view to
        // the base class.
        super(bindingComponent, root, baseTextLayout, extraLayout, messageView, divider, extraButtonLayout, buttonLayout, listView, okButton, cancelButton, titleView);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.pendingFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 1;
        }
        // requestRebind runs after the lock is released, so the flag is already set when a rebind
        // is scheduled.
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing the value.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
