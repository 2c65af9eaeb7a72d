/*
 * Declares the date and description text views of the product_notice_item layout, plus the static
 * inflate and bind entry points for it. The overloads without a component fetch DataBindingUtil's
 * default component and delegate. The others call inflateInternal or ViewDataBinding.bind with the
 * product_notice_item layout id and cast the result to this type.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProductNoticeItemBinding extends ViewDataBinding {
    public static final int NONE;
    @NonNull
    public final TextView date;
    @NonNull
    public final TextView description;

    static {
        NONE = 0;
    }

    /**
     * The parameters take date first, then description. The subclass passes its slots 2 and 1 in
     * that order.
     */
    public ProductNoticeItemBinding(Object _bindingComponent, View _root, TextView date, TextView description) {
        // Zero observed fields, so this binding registers no field listeners.
        super(_bindingComponent, _root, 0);
        this.date = date;
        this.description = description;
    }

  /**
   * Attaches the view to root only when attachToRoot is true.
   */
  @androidx.annotation.NonNull
  public static ProductNoticeItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ProductNoticeItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ProductNoticeItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.product_notice_item, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ProductNoticeItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Always inflates detached, with a null parent.
   */
  @androidx.annotation.NonNull
  public static ProductNoticeItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ProductNoticeItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.product_notice_item, null, false, component);
  }

  public static ProductNoticeItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from product_notice_item instead of inflating a new one.
   */
  public static ProductNoticeItemBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (ProductNoticeItemBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.product_notice_item);
  }
}
