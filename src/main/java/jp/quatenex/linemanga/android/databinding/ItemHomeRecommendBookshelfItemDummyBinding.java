/*
 * Holds the views of a placeholder bookshelf tile: a thumbnail image and its border, with no data
 * variable to bind. The static inflate and bind methods create or wrap the
 * item_home_recommend_bookshelf_item_dummy layout through ViewDataBinding and return it typed as
 * this class.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemHomeRecommendBookshelfItemDummyBinding extends ViewDataBinding {
    public static final int POSITION_NONE = 0;
    @NonNull
    public final View thumbnailBorderView;
    @NonNull
    public final ImageView thumbnailView;

    /**
     * Parameters arrive as root, border, thumbnail and then component. The subclass passes slot 2
     * as the border and slot 1 as the thumbnail.
     */
    public ItemHomeRecommendBookshelfItemDummyBinding(
            View root,
            View thumbnailBorderView,
            ImageView thumbnailView,
            DataBindingComponent bindingComponent) {
        // Registers no local observable fields, since the layout has no variable to watch.
        super((Object) bindingComponent, root, 0);
        this.thumbnailBorderView = thumbnailBorderView;
        this.thumbnailView = thumbnailView;
    }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendBookshelfItemDummyBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendBookshelfItemDummyBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // attachToRoot decides whether the new view is added to root, or root only lends layout
    // params.
    return ViewDataBinding.<ItemHomeRecommendBookshelfItemDummyBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_bookshelf_item_dummy, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendBookshelfItemDummyBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendBookshelfItemDummyBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates detached, with no parent.
    return ViewDataBinding.<ItemHomeRecommendBookshelfItemDummyBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_bookshelf_item_dummy, null, false, component);
  }

  public static ItemHomeRecommendBookshelfItemDummyBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemHomeRecommendBookshelfItemDummyBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Returns the dummy layout's binding for a view already inflated from it.
    return (ItemHomeRecommendBookshelfItemDummyBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_home_recommend_bookshelf_item_dummy);
  }
}
