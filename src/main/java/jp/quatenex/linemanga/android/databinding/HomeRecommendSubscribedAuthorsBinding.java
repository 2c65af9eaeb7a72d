/*
 * Base binding for a recommendation section that shows a title and a recycler view of entries
 * taken from one bindable SubscribedAuthor item. The item sits in a @Bindable field that the
 * subclass fills through setSubscribedAuthor. Change notification and rebinding are triggered in
 * that setter. Static inflate overloads create the layout through the data binding library, and
 * bind overloads attach to a view already inflated from it.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem;

/**
 *
 * おすすめ画面 購読作家による情報
 */
public abstract class HomeRecommendSubscribedAuthorsBinding extends ViewDataBinding {

    /**
     * The subclass setter writes this field and flags a rebind. Assigning it directly skips the
     * dirty flag, so no rebind follows.
     */
    @Bindable
    public HomeRecommendComponentItem.SubscribedAuthor subscribedAuthor;
    public static final int DEBUG_SECTION_INDEX = 0;
    /**
     * Receives the item's list through the diff adapter.
     */
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleView;

    public HomeRecommendSubscribedAuthorsBinding(DataBindingComponent bindingComponent, View root, RecyclerView recyclerView, TextView titleView) {
        // Passes 0 local fields, so the item is not observed for internal changes; it is only
        // replaced through the setter.
        super((Object) bindingComponent, root, 0);
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    /**
     * The implementation in this package stores the item, marks it dirty and requests a rebind.
     * null is accepted.
     */
    public abstract void setSubscribedAuthor(@Nullable HomeRecommendComponentItem.SubscribedAuthor subscribedAuthor);

  @androidx.annotation.NonNull
  public static HomeRecommendSubscribedAuthorsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HomeRecommendSubscribedAuthorsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // root may be null. attachToRoot decides whether the new view is added to it.
    return ViewDataBinding.<HomeRecommendSubscribedAuthorsBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.home_recommend_subscribed_authors, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static HomeRecommendSubscribedAuthorsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HomeRecommendSubscribedAuthorsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent and not attached.
    return ViewDataBinding.<HomeRecommendSubscribedAuthorsBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.home_recommend_subscribed_authors, null, false, component);
  }

  public static HomeRecommendSubscribedAuthorsBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static HomeRecommendSubscribedAuthorsBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Resolves the binding by this layout id and narrows it to this type.
    return (HomeRecommendSubscribedAuthorsBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.home_recommend_subscribed_authors);
  }
}
