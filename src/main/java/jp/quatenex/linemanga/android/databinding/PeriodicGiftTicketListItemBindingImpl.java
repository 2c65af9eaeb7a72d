/*
 * Concrete binding for the list item layout. It locates the layout's ten views but writes nothing
 * into them. setVariable accepts the ticket variable id, no LiveData is observed, and
 * executeBindings only clears the dirty flags.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.api.response.GiftTicketListItem;

public class PeriodicGiftTicketListItemBindingImpl extends PeriodicGiftTicketListItemBinding  {

    /**
     * Maps nine child view ids to slots 1 through 9 of the bindings array; the root stays in slot
     * 0.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.thumbnail, 1);
        sViewsWithIds.put(R.id.charge_type_badge, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.has_unread, 4);
        sViewsWithIds.put(R.id.limitation_status, 5);
        sViewsWithIds.put(R.id.gift_info_layout, 6);
        sViewsWithIds.put(R.id.image_gift_ticket, 7);
        sViewsWithIds.put(R.id.ticket_count, 8);
        sViewsWithIds.put(R.id.bottom_divider_line, 9);
    }
    /**
     * Holds -1 until the constructor's invalidateAll sets 0x2; executeBindings resets it to 0,
     * which hasPendingBindings reads as no pending work.
     */
    public long mDirtyFlags = -1L;

    public PeriodicGiftTicketListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots hold the root plus the nine views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private PeriodicGiftTicketListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        View bottomDividerLine = (View) bindings[9];
        ImageView chargeTypeBadge = (ImageView) bindings[2];
        LinearLayout giftInfoLayout = (LinearLayout) bindings[6];
        TextView hasUnread = (TextView) bindings[4];
        ImageView imageGiftTicket = (ImageView) bindings[7];
        TextView limitationStatus = (TextView) bindings[5];
        ImageView thumbnail = (ImageView) bindings[1];
        TextView ticketCount = (TextView) bindings[8];
        TextView title = (TextView) bindings[3];
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Called after the root tag is set, so a rebind is requested only once the binding is
        // fully constructed.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (62 == variableId) {
            GiftTicketListItem ticket = (GiftTicketListItem) variable;
        }
        else {
            variableSet = false;
        }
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
}
