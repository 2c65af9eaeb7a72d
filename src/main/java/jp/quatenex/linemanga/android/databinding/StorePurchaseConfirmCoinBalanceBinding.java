package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the coin purchase confirmation views and two bindable counts. The setters for both counts
 * are left to the subclass.
 */
public abstract class StorePurchaseConfirmCoinBalanceBinding extends ViewDataBinding{
    @NonNull
    public final TextView balanceText;
    @NonNull
    public final TextView amountText;
    /**
     * As an int field, it stays 0 until setCoinBalance runs.
     */
    @Bindable
    public int mCoinBalance;
    /**
     * As an int field, it stays 0 until setCoinAmount runs.
     */
    @Bindable
    public int mCoinAmount;
    @NonNull
    public final ConstraintLayout purchaseLayout;
    @NonNull
    public final TextView confirmText;

    /**
     * Parameter order is balance text, amount text, purchase layout, then confirm text. It is not
     * the field declaration order.
     */
    public StorePurchaseConfirmCoinBalanceBinding(DataBindingComponent _bindingComponent, View _root, TextView balance_text, TextView amount_text, ConstraintLayout purchase_layout, TextView confirm_text) {
        super((Object) _bindingComponent, _root, 0);
        this.balanceText = balance_text;
        this.amountText = amount_text;
        this.purchaseLayout = purchase_layout;
        this.confirmText = confirm_text;
    }
    public abstract void setCoinBalance(int CoinBalance);

    public abstract void setCoinAmount(int CoinAmount);

}
