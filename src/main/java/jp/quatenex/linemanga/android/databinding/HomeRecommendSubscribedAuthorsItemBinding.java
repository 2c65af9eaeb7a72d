/*
 * Base binding for an item layout showing a count, a thumbnail and a name drawn from a bindable
 * SubscribedAuthorProduct. The product lives in a @Bindable field set through the abstract
 * setProduct, whose implementation marks the binding dirty and schedules a rebind. Static inflate
 * overloads create the item through the data binding library, and bind overloads attach to a view
 * already inflated from its layout.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.data.api.recommend.SubscribedAuthorProduct;

/**
 *
 * おすすめ画面 購読作家による情報
 */
public abstract class HomeRecommendSubscribedAuthorsItemBinding extends ViewDataBinding {

    /**
     * Set through setProduct. Writing the field directly does not flag a rebind.
     */
    @Bindable
    public SubscribedAuthorProduct product;
    @NonNull
    public final TextView countView;
    @NonNull
    public final ImageView thumbnailView;
    @NonNull
    public final TextView nameView;

    /**
     * Index constant for the root binding, fixed at 0.
     */
    public static final int BINDING_ROOT_INDEX = 0;

    /**
     * The parameters arrive as count, thumbnail, name, the same order in which the fields are
     * assigned.
     */
    public HomeRecommendSubscribedAuthorsItemBinding(DataBindingComponent bindingComponent, View root, TextView countView, ImageView thumbnailView, TextView nameView) {
        // Passes 0 local fields, so the product is not observed; it is only replaced.
        super((Object) bindingComponent, root, 0);
        this.countView = countView;
        this.thumbnailView = thumbnailView;
        this.nameView = nameView;
    }

    /**
     * Accepts null. The implementation then passes null values to the views' adapters on the next
     * bind.
     */
    public abstract void setProduct(@Nullable SubscribedAuthorProduct product);

  @androidx.annotation.NonNull
  public static HomeRecommendSubscribedAuthorsItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HomeRecommendSubscribedAuthorsItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // root may be null. attachToRoot decides whether the inflated item is added to it or root only
    // supplies layout parameters.
    return ViewDataBinding.<HomeRecommendSubscribedAuthorsItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.home_recommend_subscribed_authors_item, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static HomeRecommendSubscribedAuthorsItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HomeRecommendSubscribedAuthorsItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent and not attached, so the caller places the returned view.
    return ViewDataBinding.<HomeRecommendSubscribedAuthorsItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.home_recommend_subscribed_authors_item, null, false, component);
  }

  public static HomeRecommendSubscribedAuthorsItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static HomeRecommendSubscribedAuthorsItemBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Resolves the binding through the library by layout id and narrows it to this type.
    return (HomeRecommendSubscribedAuthorsItemBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.home_recommend_subscribed_authors_item);
  }
}
