/*
 * Exposes the root layout and the negative and positive button views of the
 * notification_permission_coin_dialog_fragment layout, along with the factories that inflate or
 * bind it. Inflate overloads without a component fall back to DataBindingUtil.getDefaultComponent,
 * and all of them reach ViewDataBinding.inflateInternal with the layout id. Bind overloads reach
 * ViewDataBinding.bind and cast its result. The constructor only stores the three views given by
 * the subclass.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class NotificationPermissionCoinDialogFragmentBinding extends ViewDataBinding {

@NonNull
public final LinearLayout rootLayout;
    @NonNull
    public final TextView negativeButton;
    @NonNull
    public final TextView positiveButton;
    public static final int layoutFlags = 0;

    public NotificationPermissionCoinDialogFragmentBinding(Object bindingComponent, View root, LinearLayout rootLayout, TextView negativeButton, TextView positiveButton) {
        // 0 local fields: nothing in this layout is observed for changes.
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
    }

  @androidx.annotation.NonNull
  public static NotificationPermissionCoinDialogFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Shorthand for the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static NotificationPermissionCoinDialogFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // attachToRoot true adds the new view to root; false only uses root for layout parameters.
    return ViewDataBinding.<NotificationPermissionCoinDialogFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.notification_permission_coin_dialog_fragment, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static NotificationPermissionCoinDialogFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static NotificationPermissionCoinDialogFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Detached inflation: null root and attachToRoot false.
    return ViewDataBinding.<NotificationPermissionCoinDialogFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.notification_permission_coin_dialog_fragment, null, false, component);
  }

  public static NotificationPermissionCoinDialogFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Uses the default component when none is given.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static NotificationPermissionCoinDialogFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The view must be the root of this dialog layout for the cast to hold.
    return (NotificationPermissionCoinDialogFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.notification_permission_coin_dialog_fragment);
  }
}
