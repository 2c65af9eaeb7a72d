/*
 * Typed handle to the user_report_send layout that exposes its send button as a final field.
 * Static inflate overloads build the view tree and the binding together, and bind wraps a view
 * that was already inflated from this layout. Overloads without a component argument forward with
 * DataBindingUtil.getDefaultComponent(), so every path ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout's resource id, and the library then supplies the concrete
 * subclass.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui.LineMangaTextView;

public abstract class UserReportSendBinding extends ViewDataBinding {

    @NonNull
    public final LineMangaTextView sendButton;

    /**
     * The 0 passed up is the count of observable local fields; this layout tracks none.
     */
    public UserReportSendBinding(Object _bindingComponent, View _root, LineMangaTextView sendButton) {
        super(_bindingComponent, _root, 0);
        this.sendButton = sendButton;
    }

  @androidx.annotation.NonNull
  public static UserReportSendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Forwards with the app-wide default component, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static UserReportSendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated tree is
    // returned detached.
    return ViewDataBinding.<UserReportSendBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.user_report_send, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static UserReportSendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static UserReportSendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Passes no parent and turns attaching off, so the new tree is free-standing.
    return ViewDataBinding.<UserReportSendBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.user_report_send, null, false, component);
  }

  public static UserReportSendBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static UserReportSendBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // view must be the root of a user_report_send tree; the binding the library returns is cast to
    // this type.
    return (UserReportSendBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.user_report_send);
  }
}
