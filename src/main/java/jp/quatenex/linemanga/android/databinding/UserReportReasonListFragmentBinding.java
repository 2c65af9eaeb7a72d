/*
 * Exposes the RecyclerView of the user_report_reason_list_fragment layout and static factories
 * that inflate that layout or attach to a view already inflated from it. Overloads without a
 * component use DataBindingUtil.getDefaultComponent, and those without a parent inflate with a
 * null root and attachToRoot false.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class UserReportReasonListFragmentBinding extends ViewDataBinding {

    public static final int bindingVersion = 0;
    @NonNull
    public final RecyclerView listView;

    public UserReportReasonListFragmentBinding(final Object bindingComponent, final View rootView, final RecyclerView listView) {
        // No observable fields, so this binding receives no field-change callbacks.
        super(bindingComponent, rootView, 0);
        this.listView = listView;
    }

  /**
   * Inflates into root with the default component. attachToRoot decides whether the result is
   * added to root.
   */
  @androidx.annotation.NonNull
  public static UserReportReasonListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The other inflate overloads end here or in the detached variant.
   */
  @androidx.annotation.NonNull
  public static UserReportReasonListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<UserReportReasonListFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.user_report_reason_list_fragment, root, attachToRoot, component);
  }

  /**
   * Uses the default component and no parent.
   */
  @androidx.annotation.NonNull
  public static UserReportReasonListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static UserReportReasonListFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<UserReportReasonListFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.user_report_reason_list_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from user_report_reason_list_fragment.
   */
  public static UserReportReasonListFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view belongs to this layout.
   */
  public static UserReportReasonListFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (UserReportReasonListFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.user_report_reason_list_fragment);
  }
}
