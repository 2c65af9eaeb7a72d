/*
 * Binds the book detail button area: a LinearLayout root holding top and bottom ConstraintLayout
 * containers with read, purchase, free-campaign, sample and wish buttons and their price and date
 * texts. mapBindings fills a 22-slot array from the ids listed in sViewsWithIds. The private
 * constructor casts 19 of those slots to the types the base constructor expects, in that
 * constructor's parameter order. There are no variables or observed fields, so rebinding only
 * clears the dirty flag. Every label, visibility and click handler is set by the code that holds
 * this binding.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BookDetailButtonsBindingImpl extends BookDetailButtonsBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers are fixed here and reused as array indexes in the private constructor, so
        // renumbering an id means changing its cast below as well.
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.buttons_top_container, 1);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.read_button, 2);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.purchase_button, 3);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.regular_price_text, 4);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.selling_price_text, 5);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.purchase_reward_appeal_text, 6);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.buttons_top_divider, 7);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.wish_button_top, 8);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.buttons_bottom_container, 9);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.free_campaign_purchase_button, 10);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.free_campaign_purchase_button_label, 11);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.free_campaign_purchase_until_date, 12);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.free_campaign_downloading_button, 13);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.free_campaign_read_button, 14);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.free_campaign_read_expire_date, 15);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.thick_sample_viewing_button, 16);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.thick_sample_viewing_button_label, 17);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.thick_sample_viewing_button_until_date, 18);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.sample_read_button, 19);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.buttons_bottom_divider, 20);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.wish_button_bottom, 21);
    }

    public BookDetailButtonsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is one more than the highest id slot (21), with slot 0 for the root. Adding an id
        // means raising this count and extending the base constructor call.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }
    private BookDetailButtonsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base class's parameter order, not slot order. For example, slot
        // 9 (bottom container) comes first and slot 8 (top wish button) last. Slot 4 must be the
        // StrikeThroughTextView widget or its cast fails. Slots 11 and 17, the two button label
        // ids, are mapped but not passed on.
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.view.View) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (jp.quatenex.linemanga.android.ui_core.widget.StrikeThroughTextView) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[8]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // setRootTag links the LinearLayout root to this binding so bind can later find it from
        // the view.
        setRootTag(root);
        // Begins with flag 0x1 pending, and the first executeBindings clears it without touching
        // any view.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
