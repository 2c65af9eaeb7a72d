/*
 * Binds the coin-shortage purchase layout, which has no binding variables. The constructor maps 22
 * views, hands twelve of them to the base class and marks the binding dirty. mDirtyFlags is
 * guarded by the instance lock: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it. executeBindings writes nothing to the views, since nothing here is
 * bound to data.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.R;

public class CoinPurchaseShortageBindingImpl extends CoinPurchaseShortageBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root
     * ConstraintLayout, so the ids take slots 1 to 21.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    /**
     * Starts at -1, with every bit set, so the binding reads as pending until executeBindings
     * zeroes it.
     */
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_shortage, 1);
        sViewsWithIds.put(R.id.cp_text, 2);
        sViewsWithIds.put(R.id.view_coin, 3);
        sViewsWithIds.put(R.id.text_sell_price, 4);
        sViewsWithIds.put(R.id.sell_price, 5);
        sViewsWithIds.put(R.id.text_possessed_coin, 6);
        sViewsWithIds.put(R.id.possessed_coin, 7);
        sViewsWithIds.put(R.id.purchase_border, 8);
        sViewsWithIds.put(R.id.text_shortage_coin, 9);
        sViewsWithIds.put(R.id.shortage_coin, 10);
        sViewsWithIds.put(R.id.view_recommend, 11);
        sViewsWithIds.put(R.id.coin_recommend_layout, 12);
        sViewsWithIds.put(R.id.coin_recommend, 13);
        sViewsWithIds.put(R.id.bonus_coin, 14);
        sViewsWithIds.put(R.id.bonus_coin_num, 15);
        sViewsWithIds.put(R.id.bonus_coin_before_num, 16);
        sViewsWithIds.put(R.id.bonus_coin_include, 17);
        sViewsWithIds.put(R.id.coin_button, 18);
        sViewsWithIds.put(R.id.purchase_shortage_border, 19);
        sViewsWithIds.put(R.id.group, 20);
        sViewsWithIds.put(R.id.recomend_group, 21);
    }

    public CoinPurchaseShortageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the highest slot, 21, plus one; a smaller count would leave the recomend_group
        // slot out of the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }

    private CoinPurchaseShortageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (TextView) bindings[14], (TextView) bindings[16], (TextView) bindings[17], (TextView) bindings[15],
                (Button) bindings[18], (TextView) bindings[13], (TextView) bindings[2], (TextView) bindings[7],
                (View) bindings[19], (Group) bindings[21], (TextView) bindings[5], (TextView) bindings[10]);
        // Views with ids that have no field in the binding
        ConstraintLayout coinRecommendLayout = (ConstraintLayout) bindings[12];
        Group group = (Group) bindings[20];
        View purchaseBorder = (View) bindings[8];
        TextView textPossessedCoin = (TextView) bindings[6];
        TextView textSellPrice = (TextView) bindings[4];
        TextView textShortageCoin = (TextView) bindings[9];
        TextView titleShortage = (TextView) bindings[1];
        View viewCoin = (View) bindings[3];
        View viewRecommend = (View) bindings[11];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view so that a later bind of the same view can find it.
        setRootTag(root);
        // Comes after every field is set, since it schedules executeBindings.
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
        // No variables exist, so every id is reported as set and nothing is stored.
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
            // Only clears the pending state, which turns hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
}
