/*
 * Base binding for header_layout_coin_purchase: it keeps four views handed in by the concrete
 * binding's constructor, two RelativeLayouts, a TextView and an ImageView. It has no variables and
 * no observed fields. Static inflate and bind methods create an instance or attach one to an
 * existing view, using the default DataBindingComponent unless a component is passed.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderLayoutCoinPurchaseBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout headerBaseInside;
    @NonNull
    public final TextView headerLeftText;

    @NonNull
    public final RelativeLayout headerBaseInsideRight;

    @NonNull
    public final ImageView myicon;

    /**
     * Stores the views exactly as passed; no lookup happens here, so what each field holds depends
     * on the slots the concrete binding picks.
     */
    public HeaderLayoutCoinPurchaseBinding(final Object _bindingComponent, final View _root
        , final RelativeLayout headerBaseInside
        , final TextView headerLeftText
        , final RelativeLayout headerBaseInsideRight
        , final ImageView myicon
        ) {
        // Zero local field slots: nothing in this layout is observed.
        super(_bindingComponent, _root, 0);
        this.headerBaseInside = headerBaseInside;
        this.headerLeftText = headerLeftText;
        this.headerBaseInsideRight = headerBaseInsideRight;
        this.myicon = myicon;
    }

  @androidx.annotation.NonNull
  public static HeaderLayoutCoinPurchaseBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HeaderLayoutCoinPurchaseBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With a parent, the new view is attached only when attachToRoot is true; when it is false the
    // parent still supplies layout parameters.
    return ViewDataBinding.<HeaderLayoutCoinPurchaseBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.header_layout_coin_purchase, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static HeaderLayoutCoinPurchaseBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HeaderLayoutCoinPurchaseBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent, so the root gets no layout parameters from a parent.
    return ViewDataBinding.<HeaderLayoutCoinPurchaseBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.header_layout_coin_purchase, null, false, component);
  }

  public static HeaderLayoutCoinPurchaseBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing view inflated from header_layout_coin_purchase; the cast relies on that
   * layout id.
   */
  public static HeaderLayoutCoinPurchaseBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (HeaderLayoutCoinPurchaseBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.header_layout_coin_purchase);
  }
}
