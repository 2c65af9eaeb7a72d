/*
 * Declares the view fields of the product_notice_fragment layout and the static ways to get a
 * binding for it. Each inflate overload either falls back to DataBindingUtil's default component
 * or passes the given one to inflateInternal with the layout id. Each bind overload does the same
 * for a view that is already inflated, through ViewDataBinding.bind.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProductNoticeFragmentBinding extends ViewDataBinding {
    public static final int NONE;
    @NonNull
    public final RecyclerView content;
    @NonNull
    public final ImageView headerCloseButton;

    static {
        NONE = 0;
    }

    public ProductNoticeFragmentBinding(Object _bindingComponent, View _root, RecyclerView content, ImageView headerCloseButton) {
        // The 0 tells ViewDataBinding that this binding observes no fields.
        super(_bindingComponent, _root, 0);
        this.content = content;
        this.headerCloseButton = headerCloseButton;
    }

  /**
   * Inflates into root only when attachToRoot is true. Root may be null, which leaves the view
   * unattached.
   */
  @androidx.annotation.NonNull
  public static ProductNoticeFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ProductNoticeFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ProductNoticeFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.product_notice_fragment, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ProductNoticeFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and never attaches, so the caller adds the returned root view itself.
   */
  @androidx.annotation.NonNull
  public static ProductNoticeFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ProductNoticeFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.product_notice_fragment, null, false, component);
  }

  public static ProductNoticeFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the binding that ViewDataBinding.bind produces for the view under
   * product_notice_fragment to this type.
   */
  public static ProductNoticeFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (ProductNoticeFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.product_notice_fragment);
  }
}
