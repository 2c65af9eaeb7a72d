/*
 * Declares the login screen binding. Five views from the login layout are exposed as final fields,
 * filled by whichever subclass maps the inflated tree. The static inflate and bind overloads all
 * target R.layout.login and fall back to DataBindingUtil's default component when none is given.
 * With no variables and zero observed fields, the binding only gives typed access to these views.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class LoginBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout a2aLoginLayout;
    @NonNull
    public final LinearLayout webLoginLayout;
    @NonNull
    public final TextView privacyPolicyNotice;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ConstraintLayout rootLayout;

    public LoginBinding(Object bindingComponent, View root, LinearLayout a2aLoginLayout, LinearLayout webLoginLayout, TextView privacyPolicyNotice, ProgressBar progressBar, ConstraintLayout rootLayout) {
        // Zero observed local fields.
        super(bindingComponent, root, 0);
        this.a2aLoginLayout = a2aLoginLayout;
        this.webLoginLayout = webLoginLayout;
        this.privacyPolicyNotice = privacyPolicyNotice;
        this.progressBar = progressBar;
        this.rootLayout = rootLayout;
    }

  @androidx.annotation.NonNull
  public static LoginBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static LoginBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // attachToRoot decides whether the screen is added to root or whether root only lends its
    // layout parameters.
    return ViewDataBinding.<LoginBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.login, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static LoginBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static LoginBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflated detached, with no parent.
    return ViewDataBinding.<LoginBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.login, null, false, component);
  }

  public static LoginBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static LoginBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Finds the binding of a view already inflated from the login layout; the cast assumes that
    // origin.
    return (LoginBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.login);
  }
}
