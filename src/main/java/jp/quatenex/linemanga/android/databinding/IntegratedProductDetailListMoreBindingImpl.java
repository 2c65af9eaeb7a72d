/*
 * Binds the views of the "more" list layout to its base class fields and tracks rebind state, with
 * no variables bound. The public constructor runs mapBindings over 13 slots, and the private one
 * casts the views it found into the base class. One dirty-flag word is set by invalidateAll, read
 * by hasPendingBindings and cleared by executeBindings.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.quatenex.linemanga.android.R;

public class IntegratedProductDetailListMoreBindingImpl extends IntegratedProductDetailListMoreBinding {
    
    /**
     * Maps ids to slots 1 to 12, because slot 0 is the root.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.all_episodes_button, 1);
        sViewsWithIds.put(R.id.all_episodes_text, 2);
        sViewsWithIds.put(R.id.bulk_purchase_button_area, 3);
        sViewsWithIds.put(R.id.bulk_purchase_button, 4);
        sViewsWithIds.put(R.id.bulk_purchase_button_text, 5);
        sViewsWithIds.put(R.id.reward_coin_balloon, 6);
        sViewsWithIds.put(R.id.reward_coin_balloon_text, 7);
        sViewsWithIds.put(R.id.reward_coin_balloon_bottom, 8);
        sViewsWithIds.put(R.id.one_item_divider, 9);
        sViewsWithIds.put(R.id.episodes_info, 10);
        sViewsWithIds.put(R.id.bottom_space, 11);
        sViewsWithIds.put(R.id.bottom_line, 12);
    }

    public IntegratedProductDetailListMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root plus twelve ids, with no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private IntegratedProductDetailListMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 5, 7 and 8 are found but not passed on. The arguments follow the base
        // constructor's order, not slot order.
        super(bindingComponent, root, (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[12]
            , (android.widget.Space) bindings[11]
            , (android.view.View) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Tags the root with this binding after its layout tag was cleared just above, so the
        // binding can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only flag used. It stays set until executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts as all ones, so the binding counts as pending before the first
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variables are held here. Any id reports true, and nothing is stored.
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so only the flags are cleared.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
