/*
 * Abstract binding for a single-line dialog button layout. It holds ten view references and nine
 * bindable inputs: reward coin, strike text, subtitle, background and icon resource ids, title,
 * and three booleans. A subclass implements the abstract setters for these inputs. Static inflate
 * and bind factories target the common_dialog_single_line_btn_layout layout, using the default
 * component when none is passed. The base class gets zero observed field slots, so the inputs are
 * plain values pushed in through the setters rather than observed objects.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CommonDialogSingleLineBtnLayoutBinding extends ViewDataBinding {
    /**
     * Blank final, assigned 0 in the static block.
     */
    public static final int NONE;

    static {
        NONE = 0;
    }

    @NonNull
    public final View firstDivider;
    @NonNull
    public final TextView rewardCoinText;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final View labelDivider;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout tooltipLayout;
    @NonNull
    public final Space tooltipSpace;
    /**
     * The Integer and String fields may hold null. The boolean fields below default to false until
     * their setter runs.
     */
    @Bindable
    public Integer rewardCoin;
    @Bindable
    public String strikeText;
    @Bindable
    public String subtitle;
    @Bindable
    public Integer backgroundResId;
    @Bindable
    public String title;
    /**
     * Primitive boolean, so it is false until setLabelVisible is called.
     */
    @Bindable
    public boolean labelVisible;
    @Bindable
    public Integer iconResId;
    @Bindable
    public boolean tooltipVisible;
    @Bindable
    public boolean endSpaceHidden;

    /**
     * Stores the ten views in parameter order. It uses 0 local field slots because none of the
     * inputs is an observable object.
     */
    public CommonDialogSingleLineBtnLayoutBinding(DataBindingComponent _bindingComponent, View _root, View firstDivider, TextView rewardCoinText, TextView labelText, View labelDivider, LinearLayout buttonLayout, TextView titleText, TextView subtitleText, ConstraintLayout rootLayout, ConstraintLayout tooltipLayout, Space tooltipSpace) {
        super((Object) _bindingComponent, _root, 0);
        this.firstDivider = firstDivider;
        this.rewardCoinText = rewardCoinText;
        this.labelText = labelText;
        this.labelDivider = labelDivider;
        this.buttonLayout = buttonLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.rootLayout = rootLayout;
        this.tooltipLayout = tooltipLayout;
        this.tooltipSpace = tooltipSpace;
    }

    /**
     * Each setter below is abstract, so the subclass stores the value and decides how it reaches
     * the views.
     */
    public abstract void setRewardCoin(@Nullable Integer rewardCoin);

    public abstract void setStrikeText(@Nullable String strikeText);

    public abstract void setSubtitle(@Nullable String subtitle);

    public abstract void setBackgroundResId(@Nullable Integer backgroundResId);

    public abstract void setTitle(@Nullable String title);

    /**
     * These three boolean setters take primitives and cannot receive null.
     */
    public abstract void setLabelVisible(boolean labelVisible);

    public abstract void setIconResId(@Nullable Integer iconResId);

    public abstract void setTooltipVisible(boolean tooltipVisible);

    public abstract void setEndSpaceHidden(boolean endSpaceHidden);

  @androidx.annotation.NonNull
  public static CommonDialogSingleLineBtnLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Main inflate path: fixed layout id, with root and attachToRoot as in LayoutInflater and the
   * component passed unchanged.
   */
  @androidx.annotation.NonNull
  public static CommonDialogSingleLineBtnLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<CommonDialogSingleLineBtnLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.common_dialog_single_line_btn_layout, root, attachToRoot, component);
  }

  /**
   * Convenience overload with the default component and no parent.
   */
  @androidx.annotation.NonNull
  public static CommonDialogSingleLineBtnLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CommonDialogSingleLineBtnLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<CommonDialogSingleLineBtnLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.common_dialog_single_line_btn_layout, null, false, component);
  }

  public static CommonDialogSingleLineBtnLayoutBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the base bind result. The view must come from this same layout for the cast to match.
   */
  public static CommonDialogSingleLineBtnLayoutBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (CommonDialogSingleLineBtnLayoutBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.common_dialog_single_line_btn_layout);
  }
}
