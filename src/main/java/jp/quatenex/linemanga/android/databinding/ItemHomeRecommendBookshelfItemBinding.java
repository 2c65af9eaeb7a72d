/*
 * Declares the view holder for one book tile in a home recommendation bookshelf row. It keeps
 * references to the badge image, the title text, the thumbnail image and the thumbnail border,
 * plus the BookshelfItem to show. Instances come from the static inflate and bind methods, which
 * pass the item_home_recommend_bookshelf_item layout to ViewDataBinding.
 * ItemHomeRecommendBookshelfItemBindingImpl then fills the views: setItem marks the item dirty,
 * and a later rebind reads it.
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

import jp.quatenex.linemanga.android.data.api.bookshelf.BookshelfItem;

public abstract class ItemHomeRecommendBookshelfItemBinding extends ViewDataBinding {
    public static final int POSITION_NONE = 0;
    @NonNull
    public final ImageView leftTopBadgeView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView thumbnailView;
    @NonNull
    public final View thumbnailBorderView;
    /**
     * Holds the item last given to setItem, and the rebind reads this field. Assigning the field
     * directly sets no dirty bit, so the views are not refreshed until something else requests a
     * bind.
     */
    @Bindable
    public BookshelfItem bookshelfItem;

    public ItemHomeRecommendBookshelfItemBinding(DataBindingComponent bindingComponent, View root,
                                                 ImageView leftTopBadgeView, TextView titleView, ImageView thumbnailView, View thumbnailBorderView) {
        // Registers zero local observable fields, so nothing inside the item is watched for
        // changes. Only a new setItem call or invalidateAll refreshes the tile.
        super((Object) bindingComponent, root, 0);
        this.leftTopBadgeView = leftTopBadgeView;
        this.titleView = titleView;
        this.thumbnailView = thumbnailView;
        this.thumbnailBorderView = thumbnailBorderView;
    }

    /**
     * Implementations store the item, OR the item bit into the dirty flags and request a rebind. A
     * null item is allowed and clears the bound values.
     */
    public abstract void setItem(@Nullable BookshelfItem item);

  @androidx.annotation.NonNull
  public static ItemHomeRecommendBookshelfItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component when the caller gives none.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendBookshelfItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot false the parent only lends layout params. With true the inflated view is
    // also added to it.
    return ViewDataBinding.<ItemHomeRecommendBookshelfItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_bookshelf_item, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendBookshelfItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendBookshelfItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent, so the layout's root layout params are not resolved against any
    // container.
    return ViewDataBinding.<ItemHomeRecommendBookshelfItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_bookshelf_item, null, false, component);
  }

  public static ItemHomeRecommendBookshelfItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemHomeRecommendBookshelfItemBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Looks up this layout's binding for a view that was already inflated from
    // item_home_recommend_bookshelf_item.
    return (ItemHomeRecommendBookshelfItemBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_home_recommend_bookshelf_item);
  }
}
