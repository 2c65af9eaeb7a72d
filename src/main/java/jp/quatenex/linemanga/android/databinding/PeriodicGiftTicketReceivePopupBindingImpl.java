/*
 * Fills PeriodicGiftTicketReceivePopupBinding from a layout with several root views, mapping all
 * of them together into a two-slot array. Slot 0 is the LinearLayout kept as container, and slot 1
 * is the ticket-count TextView found through sViewsWithIds. No expressions are bound, so
 * executeBindings only clears mDirtyFlags.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;

public class PeriodicGiftTicketReceivePopupBindingImpl extends PeriodicGiftTicketReceivePopupBinding  {


    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gift_ticket_count, 1);
    }

    /**
     * Takes every root of the layout; mapBindings searches all of them for the mapped views.
     */
    public PeriodicGiftTicketReceivePopupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, null, sViewsWithIds));
    }
    private PeriodicGiftTicketReceivePopupBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Only the first root becomes this binding's root view.
        super(bindingComponent, roots[0]
            , (TextView) bindings[1]
            , (LinearLayout) bindings[0]
            );
        this.container.setTag(null);
        // Tags each root with this binding, not only roots[0], so bind works from any of them.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses; it just means a first pass is due.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public long mDirtyFlags = 0xffffffffffffffffL;
}
