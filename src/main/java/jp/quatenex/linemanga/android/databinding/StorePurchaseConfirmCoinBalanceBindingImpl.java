/*
 * Binds two ints, a coin balance and a coin amount, into the balanceText and amountText views of
 * its base binding, each turned into text by IntKt.formatWithSeparators. Each setter stores its
 * value, sets its own dirty bit under the object lock, notifies observers and asks for a rebind.
 * executeBindings later takes and clears the bits and rewrites only the views whose bit, or the
 * full-refresh bit from invalidateAll, is set.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.quatenex.linemanga.android.ui_core.extensions.IntKt;

public class StorePurchaseConfirmCoinBalanceBindingImpl extends StorePurchaseConfirmCoinBalanceBinding  {

    /**
     * Pairs six view ids with slot indexes 3 to 8.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.coin_balance_table, 3);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.label_paid, 4);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.label_bonus, 5);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.info_icon, 6);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.notice_link, 7);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.next_icon, 8);
    }
    /**
     * Starts at 0, so nothing is pending until a setter or invalidateAll runs; every read and
     * write holds this object's lock.
     */
    public long mDirtyFlags;

    public StorePurchaseConfirmCoinBalanceBindingImpl(DataBindingComponent bindingComponent, View root, TextView balanceText,
            TextView amountText, ConstraintLayout layout, TextView textView) {
        super(bindingComponent, root, balanceText, amountText, layout, textView);
    }

    @Override
    public final void setCoinBalance(int CoinBalance) {
        this.mCoinBalance = CoinBalance;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The same id that setVariable matches to route a value to this setter.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public final void setCoinAmount(int CoinAmount) {
        this.mCoinAmount = CoinAmount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    @Override
    public final void executeBindings() {
        // Snapshot and clear the bits in one locked step: a setter that runs after this sets its
        // bit again and requests another pass, so no change is lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int coinBalance = mCoinBalance;
        int coinAmount = mCoinAmount;
        java.lang.String balanceTextJavaLangStringCoinBalance = null;
        java.lang.String amountTextJavaLangStringCoinAmount = null;

        // 0x5 is the balance bit 0x1 plus the full-refresh bit 0x4. For example, after only
        // setCoinAmount the bits are 0x2, so this test fails, balanceText keeps its text and only
        // amountText is rewritten.
        if ((dirtyFlags & 0x5L) != 0) {
            balanceTextJavaLangStringCoinBalance = IntKt.formatWithSeparators(coinBalance);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            amountTextJavaLangStringCoinAmount = IntKt.formatWithSeparators(coinAmount);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.balanceText, balanceTextJavaLangStringCoinBalance);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.amountText, amountTextJavaLangStringCoinAmount);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Sets, rather than ORs, the full-refresh bit; 0x4 passes both masks in
            // executeBindings, so both texts are rewritten.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            // A null or non-Integer variable fails here, on the cast or on the unboxing into the
            // int parameter. An unknown id returns false so the caller knows this binding has no
            // such variable.
            setCoinBalance((Integer) variable);
        }
        else if (48 == variableId) {
            setCoinAmount((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    /*flag mapping
        flag 0 (0x1L): coinBalance
        flag 1 (0x2L): coinAmount
        flag 2 (0x4L): null
    flag mapping end*/
}
