/*
 * Binds the notification_bottom_layout layout as a subclass of the app's binding for that layout
 * and adds no fields of its own. Its constructor passes the root and a LinearLayout straight to
 * that parent. The static overloads without a component argument use DataBindingUtil's default and
 * forward to the ones that take it. Those either inflate the layout by id or bind a view that is
 * already inflated.
 */
package jp.quatenex.linemanga.android.ui_core.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class NotificationBottomLayoutBinding extends jp.quatenex.linemanga.android.databinding.NotificationBottomLayoutBinding {

    public NotificationBottomLayoutBinding(DataBindingComponent dataBindingComponent, View view, LinearLayout linearLayout) {
        // The app's binding of the same layout, so parents cast to either class.
        super(dataBindingComponent, view, linearLayout);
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
    // root and attachToRoot go to LayoutInflater unchanged: true adds the view to root, while
    // false only borrows root's layout params.
    return ViewDataBinding.<NotificationBottomLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.notification_bottom_layout, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static NotificationBottomLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static NotificationBottomLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place the returned root into a
    // container.
    return ViewDataBinding.<NotificationBottomLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.notification_bottom_layout, null, false, component);
  }

  public static NotificationBottomLayoutBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static NotificationBottomLayoutBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast holds only when the binding produced for this layout id is a subclass of this type.
    return (NotificationBottomLayoutBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.notification_bottom_layout);
  }
}
