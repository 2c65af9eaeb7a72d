/*
 * Declares the views of a home recommendation bookshelf section: a title, a RecyclerView of books
 * and a touch area for a "more" action, plus the HomeRecommendComponentItem.Bookshelf being shown.
 * The subclass fills moreTouchAreaView from its bindings array, while the constructor finds
 * moreButtonTouchArea by id on the root. Creation goes through the static inflate and bind methods
 * with the item_home_recommend_component_bookshelf layout. setBookshelf is the entry point for new
 * data.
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

public abstract class ItemHomeRecommendComponentBookshelfBinding extends ViewDataBinding {
    public static final int POSITION_NONE = 0;
    @NonNull
    public final View moreTouchAreaView;
    @NonNull
    public final RecyclerView bookshelfRecyclerView;
    @NonNull
    public final TextView titleView;
    /**
     * Found with findViewById on the root, not taken from the bindings array.
     */
    @androidx.annotation.NonNull
    public final android.view.View moreButtonTouchArea;
    /**
     * Holds the section last given to setBookshelf; executeBindings in the subclass reads its
     * title and list.
     */
    @Bindable
    public HomeRecommendComponentItem.Bookshelf bookshelf;

    /**
     * Parameters arrive as root, more touch area, title, component and list. The subclass passes
     * slots 8, 1 and 2 in that order.
     */
    public ItemHomeRecommendComponentBookshelfBinding(View root, View moreTouchAreaView, TextView titleView, DataBindingComponent bindingComponent, RecyclerView bookshelfRecyclerView) {
        super((Object) bindingComponent, root, 0);
        // Uses more_button_touch_area, the same id the subclass maps to slot 8 for
        // moreTouchAreaView.
        this.moreButtonTouchArea = root.findViewById(jp.quatenex.linemanga.android.R.id.more_button_touch_area);
        this.moreTouchAreaView = moreTouchAreaView;
        this.bookshelfRecyclerView = bookshelfRecyclerView;
        this.titleView = titleView;
    }

    /**
     * Implementations store the section, mark it dirty and request a rebind.
     */
    public abstract void setBookshelf(@Nullable HomeRecommendComponentItem.Bookshelf bookshelf);

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentBookshelfBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentBookshelfBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // attachToRoot chooses whether the new view joins root or only takes its layout params.
    return ViewDataBinding.<ItemHomeRecommendComponentBookshelfBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_bookshelf, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentBookshelfBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentBookshelfBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and does not attach.
    return ViewDataBinding.<ItemHomeRecommendComponentBookshelfBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_bookshelf, null, false, component);
  }

  public static ItemHomeRecommendComponentBookshelfBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemHomeRecommendComponentBookshelfBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Returns the bookshelf section binding for an existing view of this layout.
    return (ItemHomeRecommendComponentBookshelfBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_bookshelf);
  }
}
