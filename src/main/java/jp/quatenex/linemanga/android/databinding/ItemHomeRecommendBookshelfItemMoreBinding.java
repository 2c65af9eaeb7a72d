/*
 * Provides typed entry points for the bookshelf "more" item layout, which binds no data and
 * exposes no view fields. The inflate overloads and the bind overloads pass the
 * item_home_recommend_bookshelf_item_more layout id to ViewDataBinding and cast the result to this
 * class.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ItemHomeRecommendBookshelfItemMoreBinding extends ViewDataBinding {
    public static final int POSITION_NONE = 0;

    /**
     * Forwards the local field count from the caller. The subclass passes 0.
     */
    public ItemHomeRecommendBookshelfItemMoreBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendBookshelfItemMoreBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendBookshelfItemMoreBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates for the given parent; attachToRoot chooses whether the view is also added to it.
    return ViewDataBinding.<ItemHomeRecommendBookshelfItemMoreBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_bookshelf_item_more, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendBookshelfItemMoreBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendBookshelfItemMoreBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and does not attach.
    return ViewDataBinding.<ItemHomeRecommendBookshelfItemMoreBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_bookshelf_item_more, null, false, component);
  }

  public static ItemHomeRecommendBookshelfItemMoreBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemHomeRecommendBookshelfItemMoreBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Binds a view that was already inflated from the more layout.
    return (ItemHomeRecommendBookshelfItemMoreBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_home_recommend_bookshelf_item_more);
  }
}
