/*
 * Holds the root LinearLayout of the notification_bottom_layout layout and offers inflate and bind
 * factories for it. The inflate overloads without a component use
 * DataBindingUtil.getDefaultComponent, and all of them route to ViewDataBinding.inflateInternal
 * with the layout id. bind wraps an existing view through ViewDataBinding.bind and casts the
 * result. No bindable variables or observed fields exist, as the 0 passed to the parent
 * constructor shows.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class NotificationBottomLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;

    public NotificationBottomLayoutBinding(Object bindingComponent, View root, LinearLayout rootLayout) {
        // The third argument is the count of observable local fields, here none.
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
    }

  @androidx.annotation.NonNull
  public static NotificationBottomLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static NotificationBottomLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the view is returned
    // unattached.
    return ViewDataBinding.<NotificationBottomLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.notification_bottom_layout, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static NotificationBottomLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static NotificationBottomLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent is given, so the view is inflated detached.
    return ViewDataBinding.<NotificationBottomLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.notification_bottom_layout, null, false, component);
  }

  public static NotificationBottomLayoutBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static NotificationBottomLayoutBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The view must come from notification_bottom_layout for the cast to match.
    return (NotificationBottomLayoutBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.notification_bottom_layout);
  }
}
