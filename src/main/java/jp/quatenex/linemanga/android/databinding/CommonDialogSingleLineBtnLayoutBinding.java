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

/**
 * Base for a dialog layout with a single line of buttons. Nine bindable variables feed its views,
 * each written through its own abstract setter.
 */
public abstract class CommonDialogSingleLineBtnLayoutBinding extends ViewDataBinding {
    /**
     * Always 0. It is set in a static block, so it is read at run time rather than inlined.
     */
    public static final int NONE;

    static {
        NONE = 0;
    }

    @NonNull
    public final View firstDivider;
    @NonNull
    public final TextView firstButtonText;
    @NonNull
    public final TextView secondButtonText;
    @NonNull
    public final View secondDivider;
    @NonNull
    public final LinearLayout buttonContainer;
    @NonNull
    public final TextView thirdTextView;
    @NonNull
    public final TextView fourthTextView;
    @NonNull
    public final ConstraintLayout firstConstraintLayout;
    @NonNull
    public final ConstraintLayout secondConstraintLayout;
    @NonNull
    public final Space spacer;
    /**
     * The Integer and String variables may be null. The boolean flags cannot be null and default
     * to false.
     */
    @Bindable
    public Integer mIntegerOne;
    @Bindable
    public String mStringOne;
    @Bindable
    public String mStringTwo;
    @Bindable
    public Integer mIntegerTwo;
    @Bindable
    public String mStringThree;
    @Bindable
    public boolean mFlagOne;
    @Bindable
    public Integer mIntegerThree;
    @Bindable
    public boolean mFlagTwo;
    @Bindable
    public boolean mFlagThree;

    /**
     * The views must be passed in the order the implementation reads them from its bindings array.
     */
    public CommonDialogSingleLineBtnLayoutBinding(DataBindingComponent _bindingComponent, View _root, View firstDivider, TextView firstButtonText, TextView secondButtonText, View secondDivider, LinearLayout buttonContainer, TextView thirdTextView, TextView fourthTextView, ConstraintLayout firstConstraintLayout, ConstraintLayout secondConstraintLayout, Space spacer) {
        // 0 observable slots. The variables are plain values, so none of them is watched for
        // changes after it is set.
        super((Object) _bindingComponent, _root, 0);
        this.firstDivider = firstDivider;
        this.firstButtonText = firstButtonText;
        this.secondButtonText = secondButtonText;
        this.secondDivider = secondDivider;
        this.buttonContainer = buttonContainer;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.firstConstraintLayout = firstConstraintLayout;
        this.secondConstraintLayout = secondConstraintLayout;
        this.spacer = spacer;
    }

    /**
     * Null is accepted here and in every other Integer or String setter.
     */
    public abstract void setIntegerOne(@Nullable Integer integerOne);

    public abstract void setStringOne(@Nullable String stringOne);

    public abstract void setStringTwo(@Nullable String stringTwo);

    public abstract void setIntegerTwo(@Nullable Integer integerTwo);

    public abstract void setStringThree(@Nullable String stringThree);

    public abstract void setFlagOne(boolean flagOne);

    public abstract void setIntegerThree(@Nullable Integer integerThree);

    public abstract void setFlagTwo(boolean flagTwo);

    public abstract void setFlagThree(boolean flagThree);

  @androidx.annotation.NonNull
  public static CommonDialogSingleLineBtnLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static CommonDialogSingleLineBtnLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<CommonDialogSingleLineBtnLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.common_dialog_single_line_btn_layout, root, attachToRoot, component);
  }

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

  public static CommonDialogSingleLineBtnLayoutBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (CommonDialogSingleLineBtnLayoutBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.common_dialog_single_line_btn_layout);
  }
}
