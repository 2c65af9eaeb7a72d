/*
 * Concrete binding for the dialog layout, which binds no variables. The constructor collects views
 * by id with mapBindings, clears the root LinearLayout's tag, tags the root with this binding and
 * marks everything dirty. executeBindings only resets the dirty flags, since nothing is bound.
 */
package jp.quatenex.linemanga.android.notification.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.notification.R;

public class ZeropassDialogSingleLineBtnLayoutBindingImpl extends ZeropassDialogSingleLineBtnLayoutBinding {
    @Nullable
    public static final SparseIntArray viewIdMap;
    /**
     * Bit mask of pending rebinds: 1 means everything is invalidated, 0 means nothing is pending.
     */
    public long dirtyFlags;
    static {
        SparseIntArray sparseArray = new SparseIntArray();
        viewIdMap = sparseArray;
        // btn_text goes to slot 1 of the bindings array; slot 0 holds the root.
        sparseArray.put(R.id.btn_text, 1);
    }

    public ZeropassDialogSingleLineBtnLayoutBindingImpl(DataBindingComponent component, View lookup_) {
        // 2 is the length of the bindings array: the root plus btn_text.
        this(component, lookup_, mapBindings(component, lookup_, 2, null, viewIdMap));
    }

    private ZeropassDialogSingleLineBtnLayoutBindingImpl(DataBindingComponent component, View lookup_, Object[] bindings) {
        this(component, lookup_, (TextView) bindings[1]);
        dirtyFlags = -1;
        ((LinearLayout) bindings[0]).setTag(null);
        // Tagging the root with this binding lets later lookups on the view find it.
        setRootTag(lookup_);
        invalidateAll();
    }

    public ZeropassDialogSingleLineBtnLayoutBindingImpl(DataBindingComponent component, View view, TextView btnText) {
        super(component, view, btnText);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return (dirtyFlags != 0);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports any variable id as handled, though no variable is stored.
        return true;
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never request a rebind.
        return false;
    }
}
