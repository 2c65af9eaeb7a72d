/*
 * Declares the view fields and bindable variables for the store_purchase_confirm_extra_dialog
 * layout, plus the static factories that inflate or bind it, while a subclass supplies the ten
 * abstract setters. The constructor only stores the views it is handed. The inflate overloads all
 * end in ViewDataBinding.inflateInternal with this layout, and the bind overloads wrap a view that
 * was already inflated.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.CouponSelector;
import jp.quatenex.linemanga.android.ui_core.widget.MiddleEllipsizeTextView;

public abstract class StorePurchaseConfirmExtraDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final AppCompatTextView paidLabel;
    @NonNull
    public final AppCompatTextView bonusLabel;
    @NonNull
    public final MiddleEllipsizeTextView noticeLinkText;
    @NonNull
    public final CheckBox couponCheckBox;
    /**
     * Binding of a nested layout whose own setCoinBalance and setCoinAmount fill its texts; this
     * class does not set them.
     */
    @NonNull
    public final StorePurchaseConfirmCoinBalanceBinding coinBalance;
    @NonNull
    public final AppCompatImageView infoIcon;
    @NonNull
    public final AppCompatTextView noticeLink;
    @NonNull
    public final TextView paidValue;
    @NonNull
    public final TextView bonusValue;
    @NonNull
    public final TextView noticeValue;
    @NonNull
    public final CouponSelector couponSelector;
    @NonNull
    public final ConstraintLayout titleLayout;
    @NonNull
    public final TextView nextIcon;
    @NonNull
    public final Space topSpace;
    @NonNull
    public final Space bottomSpace;
    @NonNull
    public final View divider;

    /**
     * Each Bindable field holds the last value given to the matching setter; the booleans are
     * false and the String and Integer ones null until set.
     */
    @Bindable
    public boolean mIsCouponSelected;
    @Bindable
    public boolean mIsCouponEnabled;
    @Bindable
    public java.lang.String mCouponName;
    /**
     * Integer rather than int, so it can be null, which is also its value until setCouponCount is
     * called.
     */
    @Bindable
    public java.lang.Integer mCouponCount;
    @Bindable
    public boolean mIsPaidChecked;
    @Bindable
    public boolean mIsBonusChecked;
    @Bindable
    public boolean mIsNoticeChecked;
    @Bindable
    public java.lang.String mPaidText;
    @Bindable
    public java.lang.String mBonusText;
    @Bindable
    public java.lang.String mNoticeText;

    public static final int DEFAULT_FLAGS;
    static {
        DEFAULT_FLAGS = 0;
    }
    public StorePurchaseConfirmExtraDialogBinding(DataBindingComponent bindingComponent, View root, TextView titleText, AppCompatTextView paidLabel, AppCompatTextView bonusLabel, MiddleEllipsizeTextView noticeLinkText, CheckBox couponCheckBox, StorePurchaseConfirmCoinBalanceBinding coinBalance, AppCompatImageView infoIcon, AppCompatTextView noticeLink, TextView paidValue, TextView bonusValue, TextView noticeValue, CouponSelector couponSelector, ConstraintLayout root1, TextView nextIcon, Space topSpace, Space bottomSpace, View divider) {
        // The third argument, 1, is the number of local observer slots the library sets up for
        // this binding.
        super((Object) bindingComponent, root, 1);
        this.titleText = titleText;
        this.paidLabel = paidLabel;
        this.bonusLabel = bonusLabel;
        this.noticeLinkText = noticeLinkText;
        this.couponCheckBox = couponCheckBox;
        this.coinBalance = coinBalance;
        this.infoIcon = infoIcon;
        this.noticeLink = noticeLink;
        this.paidValue = paidValue;
        this.bonusValue = bonusValue;
        this.noticeValue = noticeValue;
        this.couponSelector = couponSelector;
        // The field titleLayout takes the layout passed as root1 (the title area). The View root
        // argument goes to the superclass, so root still means the whole dialog view.
        this.titleLayout = root1;
        this.nextIcon = nextIcon;
        this.topSpace = topSpace;
        this.bottomSpace = bottomSpace;
        this.divider = divider;
    }
    /**
     * The five reference-typed setters are marked Nullable and may be passed null; the five
     * boolean ones take primitives, so a boxed null would fail before the call.
     */
    public abstract void setCouponCount(@Nullable java.lang.Integer CouponCount);

    public abstract void setCouponName(@Nullable java.lang.String CouponName);

    public abstract void setIsCouponSelected(boolean IsCouponSelected);

    public abstract void setIsCouponEnabled(boolean IsCouponEnabled);

    public abstract void setIsPaidChecked(boolean IsPaidChecked);

    public abstract void setIsBonusChecked(boolean IsBonusChecked);

    public abstract void setIsNoticeChecked(boolean IsNoticeChecked);

    public abstract void setPaidText(@Nullable java.lang.String PaidText);

    public abstract void setBonusText(@Nullable java.lang.String BonusText);

    public abstract void setNoticeText(@Nullable java.lang.String NoticeText);

  @androidx.annotation.NonNull
  public static StorePurchaseConfirmExtraDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil; with attachToRoot true the inflated view is
    // added to root, with false root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static StorePurchaseConfirmExtraDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Every inflate overload ends here or in the parentless variant below, passing this layout so
    // the returned binding is of this class.
    return ViewDataBinding.<StorePurchaseConfirmExtraDialogBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.store_purchase_confirm_extra_dialog, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static StorePurchaseConfirmExtraDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // No parent: the view is inflated detached, without a parent's layout parameters.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static StorePurchaseConfirmExtraDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<StorePurchaseConfirmExtraDialogBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.store_purchase_confirm_extra_dialog, null, false, component);
  }

  public static StorePurchaseConfirmExtraDialogBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static StorePurchaseConfirmExtraDialogBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // For a view already inflated from this layout; the cast holds only for that layout.
    return (StorePurchaseConfirmExtraDialogBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.store_purchase_confirm_extra_dialog);
  }
}
