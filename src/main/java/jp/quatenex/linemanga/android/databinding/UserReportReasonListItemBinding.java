/*
 * Exposes the title TextView of the user_report_reason_list_item layout, along with static
 * factories that inflate that layout or attach to an already inflated view. Overloads without a
 * component use DataBindingUtil.getDefaultComponent, and those without a parent inflate with a
 * null root and attachToRoot false.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class UserReportReasonListItemBinding extends ViewDataBinding {

    public static final int bindingVersion = 0;
    @NonNull
    public final TextView titleText;

    public UserReportReasonListItemBinding(final Object bindingComponent, final View rootView, final TextView titleText) {
        // No observable fields, so this binding receives no field-change callbacks.
        super(bindingComponent, rootView, 0);
        this.titleText = titleText;
    }

  /**
   * Inflates into root with the default component. attachToRoot decides whether the row is added
   * to root.
   */
  @androidx.annotation.NonNull
  public static UserReportReasonListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The other inflate overloads end here or in the detached variant.
   */
  @androidx.annotation.NonNull
  public static UserReportReasonListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<UserReportReasonListItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.user_report_reason_list_item, root, attachToRoot, component);
  }

  /**
   * Uses the default component and no parent.
   */
  @androidx.annotation.NonNull
  public static UserReportReasonListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static UserReportReasonListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<UserReportReasonListItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.user_report_reason_list_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from user_report_reason_list_item.
   */
  public static UserReportReasonListItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view belongs to this layout.
   */
  public static UserReportReasonListItemBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (UserReportReasonListItemBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.user_report_reason_list_item);
  }
}
