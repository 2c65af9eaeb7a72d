/*
 * Typed binding for the single-line button dialog layout, exposing its one TextView as btnText.
 * The inflate overloads inflate that layout through ViewDataBinding.inflateInternal, optionally
 * inside a parent. The bind overloads wrap an already inflated view through ViewDataBinding.bind.
 * Overloads without a component use DataBindingUtil's default component. For this layout, the
 * module mapper builds ZeropassDialogSingleLineBtnLayoutBindingImpl as the concrete object.
 */
package jp.quatenex.linemanga.android.notification.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ZeropassDialogSingleLineBtnLayoutBinding extends ViewDataBinding {
    public static final int DEFAULT_ID;
    @NonNull
    public final TextView btnText;

    static {
        DEFAULT_ID = 0;
    }

    public ZeropassDialogSingleLineBtnLayoutBinding(DataBindingComponent component, View root_, TextView btnText) {
        // The 0 is the number of observable local fields; the cast to Object selects the
        // ViewDataBinding constructor that takes the component as Object.
        super((Object) component, root_, 0);
        this.btnText = btnText;
    }

  @androidx.annotation.NonNull
  public static ZeropassDialogSingleLineBtnLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, passing false for attachToRoot uses root only for layout parameters,
    // and the caller adds the view itself.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ZeropassDialogSingleLineBtnLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ZeropassDialogSingleLineBtnLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.zeropass_dialog_single_line_btn_layout, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ZeropassDialogSingleLineBtnLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ZeropassDialogSingleLineBtnLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and without attaching, so layout parameters from the parent are not
    // applied and the caller must add the root view.
    return ViewDataBinding.<ZeropassDialogSingleLineBtnLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.zeropass_dialog_single_line_btn_layout, null, false, component);
  }

  public static ZeropassDialogSingleLineBtnLayoutBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ZeropassDialogSingleLineBtnLayoutBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The view's tag must be one the mapper accepts for this layout; otherwise the mapper throws.
    return (ZeropassDialogSingleLineBtnLayoutBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.zeropass_dialog_single_line_btn_layout);
  }
}
