/*
 * Abstract binding for login_accept_activity that holds the accept button, a change bar view, a
 * title progress bar and the frame layouts for header, content and footer as final fields. The
 * static inflate overloads create that layout through ViewDataBinding.inflateInternal, and the
 * bind overloads wrap a view that was already inflated. Each overload that takes no component
 * passes DataBindingUtil's default one, and a subclass supplies the resolved views to the
 * constructor.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.TitleProgressBar;

public abstract class LoginAcceptActivityBinding extends ViewDataBinding {

    /**
     * Like every view field here, it is set once from the constructor argument and never
     * reassigned.
     */
    @NonNull
    public final Button accept;

    @NonNull
    public final View changebar;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final FrameLayout footer;

    @NonNull
    public final FrameLayout headerContainer;

    @NonNull
    public final TitleProgressBar titleProgress;
    /**
     * The argument order (accept, changebar, content, footer, header, progress) must match what
     * the subclass passes, since several parameters share the FrameLayout type and a swap would
     * still compile.
     */
    public LoginAcceptActivityBinding(DataBindingComponent bindingComponent, View root
        , Button accept, View changebar, FrameLayout contentContainer
        , FrameLayout footer, FrameLayout headerContainer, TitleProgressBar titleProgress) {
        // Zero observable local fields, so this binding has no model fields to watch.
        super(bindingComponent, root, 0);
        this.accept = accept;
        this.changebar = changebar;
        this.contentContainer = contentContainer;
        this.footer = footer;
        this.headerContainer = headerContainer;
        this.titleProgress = titleProgress;
    }

  /**
   * Inflates with the default component; root and attachToRoot behave as they do in
   * LayoutInflater.
   */
  @androidx.annotation.NonNull
  public static LoginAcceptActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static LoginAcceptActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates R.layout.login_accept_activity and returns the binding created for it, typed as
    // this class.
    return ViewDataBinding.<LoginAcceptActivityBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.login_accept_activity, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static LoginAcceptActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static LoginAcceptActivityBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and without attaching, so the top view gets no layout params from a
    // parent.
    return ViewDataBinding.<LoginAcceptActivityBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.login_accept_activity, null, false, component);
  }

  public static LoginAcceptActivityBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast to this class, so the view must have been inflated from
   * login_accept_activity.
   */
  public static LoginAcceptActivityBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (LoginAcceptActivityBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.login_accept_activity);
  }
}
