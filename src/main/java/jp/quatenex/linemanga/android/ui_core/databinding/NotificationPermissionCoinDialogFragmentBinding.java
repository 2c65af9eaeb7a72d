/*
 * Binds the notification_permission_coin_dialog_fragment layout, holding a LinearLayout, a
 * TextView and a FrameLayout found in the inflated tree. It extends ViewDataBinding directly with
 * zero tracked observable fields, so the views change only through code that uses these fields.
 * Static factories inflate the layout, with or without a parent and attachment, or bind an
 * existing view. Those without a component argument use DataBindingUtil's default component.
 */
package jp.quatenex.linemanga.android.ui_core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class NotificationPermissionCoinDialogFragmentBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final TextView textView;
    @NonNull
    public final FrameLayout frameLayout;

    /**
     * The three views arrive in field order; since each has a distinct type, passing them in the
     * wrong order fails at compile time instead of wiring the wrong view.
     */
    public NotificationPermissionCoinDialogFragmentBinding(DataBindingComponent dataBindingComponent, View view, LinearLayout linearLayout, TextView textView, FrameLayout frameLayout) {
        super((Object) dataBindingComponent, view, 0);
        this.linearLayout = linearLayout;
        this.textView = textView;
        this.frameLayout = frameLayout;
    }

  @androidx.annotation.NonNull
  public static NotificationPermissionCoinDialogFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Forwards the default component, which is null unless one has been set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static NotificationPermissionCoinDialogFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // true attaches the inflated view to root; false leaves it detached but gives it root's layout
    // params.
    return ViewDataBinding.<NotificationPermissionCoinDialogFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.notification_permission_coin_dialog_fragment, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static NotificationPermissionCoinDialogFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static NotificationPermissionCoinDialogFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Uses a null parent and no attachment, so the caller places getRoot() itself.
    return ViewDataBinding.<NotificationPermissionCoinDialogFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.notification_permission_coin_dialog_fragment, null, false, component);
  }

  public static NotificationPermissionCoinDialogFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static NotificationPermissionCoinDialogFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Looks up or creates the binding for a view inflated from this layout instead of inflating it
    // again.
    return (NotificationPermissionCoinDialogFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.notification_permission_coin_dialog_fragment);
  }
}
