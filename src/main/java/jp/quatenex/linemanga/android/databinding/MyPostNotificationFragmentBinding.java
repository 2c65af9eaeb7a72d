/*
 * Declares the typed view fields for the my_post_notification_fragment layout and the static entry
 * points that create a binding for it. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, filling in the default DataBindingComponent
 * when none is given. Each bind overload ends in ViewDataBinding.bind on an existing view. The
 * constructor stores the views the subclass supplies in the final fields.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MyPostNotificationFragmentBinding extends ViewDataBinding {

@NonNull
public final TextView contactLink;
    @NonNull
    public final LinearLayout contactLinkLayout;
    @NonNull
    public final Button deleteButton;
    @NonNull
    public final TextView deleteReason;
    public static final int layoutFlags = 0;

    public MyPostNotificationFragmentBinding(Object bindingComponent, View root, TextView contactLink, LinearLayout contactLinkLayout, Button deleteButton, TextView deleteReason) {
        // The 0 means no observable local fields are tracked for this layout.
        super(bindingComponent, root, 0);
        this.contactLink = contactLink;
        this.contactLinkLayout = contactLinkLayout;
        this.deleteButton = deleteButton;
        this.deleteReason = deleteReason;
    }

  /**
   * Passing attachToRoot true adds the inflated view to root as well as returning the binding.
   */
  @androidx.annotation.NonNull
  public static MyPostNotificationFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static MyPostNotificationFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<MyPostNotificationFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.my_post_notification_fragment, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static MyPostNotificationFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static MyPostNotificationFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Without a parent the view is inflated unattached, with a null root and attachToRoot false.
    return ViewDataBinding.<MyPostNotificationFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.my_post_notification_fragment, null, false, component);
  }

  public static MyPostNotificationFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated my_post_notification_fragment layout; the result of
   * ViewDataBinding.bind is cast to this type.
   */
  public static MyPostNotificationFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (MyPostNotificationFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.my_post_notification_fragment);
  }
}
