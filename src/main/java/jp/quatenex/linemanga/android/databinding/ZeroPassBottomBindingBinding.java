/*
 * Typed handle to the zero_pass_bottom_binding layout, exposing a root ConstraintLayout, a title
 * text and a bottom text, plus one bindable ZeroPass variable. Each concrete subclass must supply
 * the abstract setZeroPass. The inflate overloads build the tree and the binding together, and
 * bind wraps an existing tree. Overloads without a component forward with
 * DataBindingUtil.getDefaultComponent(), so every path reaches ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout's id.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.data.api.response.ZeroPass;

public abstract class ZeroPassBottomBindingBinding extends ViewDataBinding {

    @NonNull
    public final TextView bottomText;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @Bindable
    public ZeroPass mZeroPass;

    /**
     * Views are assigned in the order title, root, bottom; the 0 means no observable fields are
     * tracked.
     */
    public ZeroPassBottomBindingBinding(Object _bindingComponent, View _root, TextView titleText, ConstraintLayout rootLayout, TextView bottomText) {
        super(_bindingComponent, _root, 0);
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.bottomText = bottomText;
    }

    /**
     * Accepts null, as the annotation allows.
     */
    public abstract void setZeroPass(@Nullable ZeroPass zeroPass);

  @androidx.annotation.NonNull
  public static ZeroPassBottomBindingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ZeroPassBottomBindingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // attachToRoot true adds the tree to root; false uses root only for layout parameters.
    return ViewDataBinding.<ZeroPassBottomBindingBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.zero_pass_bottom_binding, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ZeroPassBottomBindingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ZeroPassBottomBindingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Builds a free-standing tree with no parent.
    return ViewDataBinding.<ZeroPassBottomBindingBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.zero_pass_bottom_binding, null, false, component);
  }

  public static ZeroPassBottomBindingBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ZeroPassBottomBindingBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // view must be the root of a zero_pass_bottom_binding tree; the result is cast to this type.
    return (ZeroPassBottomBindingBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.zero_pass_bottom_binding);
  }
}
