/*
 * Gives typed access to the paid_coin_back_notice_example layout. It keeps two plain View
 * references and binds no variables. The static inflate and bind overloads pass this layout
 * resource to ViewDataBinding. Overloads without a component use the default one from
 * DataBindingUtil, and those without a parent inflate detached.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class PaidCoinBackNoticeExampleBinding extends ViewDataBinding {
    /**
     * Set to 0 by the static block.
     */
    public static final int DEFAULT_VALUE;
    @NonNull
    public final View firstView;
    @NonNull
    public final View secondView;

    static {
        DEFAULT_VALUE = 0;
    }

    public PaidCoinBackNoticeExampleBinding(DataBindingComponent bindingComponent, View root, View firstView, View secondView) {
        // No observable local fields, so no listeners are created.
        super((Object) bindingComponent, root, 0);
        this.firstView = firstView;
        this.secondView = secondView;
    }

  @androidx.annotation.NonNull
  public static PaidCoinBackNoticeExampleBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PaidCoinBackNoticeExampleBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates the layout and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.<PaidCoinBackNoticeExampleBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.paid_coin_back_notice_example, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static PaidCoinBackNoticeExampleBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Short form: no parent and the default component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PaidCoinBackNoticeExampleBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Null parent and no attaching; the returned root view is not yet in any hierarchy.
    return ViewDataBinding.<PaidCoinBackNoticeExampleBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.paid_coin_back_notice_example, null, false, component);
  }

  public static PaidCoinBackNoticeExampleBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Binds an existing view with the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PaidCoinBackNoticeExampleBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The binding is found by this layout id and cast, so the view must come from this layout.
    return (PaidCoinBackNoticeExampleBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.paid_coin_back_notice_example);
  }
}
