/*
 * Gives typed access to the views of layout home_recommend_more_grid_item and holds three
 * data-binding variables: a book item, a grid type and a selected flag. Callers inflate or bind
 * first, then push values through setBook, setGridType and setSelected, which a concrete subclass
 * implements. The matching getters just return the protected fields, so they reflect whatever was
 * last stored there, and null before that.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.api.recommend.MoreBookItem;
import jp.quatenex.linemanga.android.ui.recommend.more.HomeRecommendMoreGridType;

/**
 * Base of the binding for layout home_recommend_more_grid_item: the views the layout gives ids, and its variables.
 */
public abstract class HomeRecommendMoreGridItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ImageView originalBadge;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final TextView skeletonGenre;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  /**
   * Null at construction; getBook returns it unchanged, so callers must handle a missing book.
   */
  @Bindable
  protected MoreBookItem mBook;

  /**
   * Read through getGridType; also null until written.
   */
  @Bindable
  protected HomeRecommendMoreGridType mGridType;

  /**
   * A boxed Boolean with three states: true, false and null. Unboxing getSelected() directly, as
   * in if (getSelected()), throws NullPointerException while the field is still null.
   */
  @Bindable
  protected Boolean mSelected;

  /**
   * Each view argument goes into the field of the same name; thumbnail, badgeIcon and
   * originalBadge are all ImageView, so swapping them would compile silently.
   */
  protected HomeRecommendMoreGridItemBinding(DataBindingComponent _bindingComponent, View _root
      , ImageView badgeIcon
      , ImageView originalBadge
      , TextView rankText
      , TextView skeletonGenre
      , ImageView thumbnail
      , TextView title) {
    // Zero observed local fields; updates depend on the abstract setters, not on observable
    // objects registered here.
    super((Object) _bindingComponent, _root, 0);
    this.badgeIcon = badgeIcon;
    this.originalBadge = originalBadge;
    this.rankText = rankText;
    this.skeletonGenre = skeletonGenre;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  public abstract void setBook(@Nullable MoreBookItem book);

  @Nullable
  public MoreBookItem getBook() {
    return mBook;
  }

  public abstract void setGridType(@Nullable HomeRecommendMoreGridType gridType);

  @Nullable
  public HomeRecommendMoreGridType getGridType() {
    return mGridType;
  }

  /**
   * Accepts null, so callers can clear the flag to its unset state instead of forcing false.
   */
  public abstract void setSelected(@Nullable Boolean selected);

  @Nullable
  public Boolean getSelected() {
    return mSelected;
  }

  @NonNull
  public static HomeRecommendMoreGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil.getDefaultComponent() as the component, then defers to the overload
    // below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeRecommendMoreGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns its binding; root supplies layout
    // parameters and, if attachToRoot is true, becomes the parent.
    return ViewDataBinding.<HomeRecommendMoreGridItemBinding>inflateInternal(inflater, R.layout.home_recommend_more_grid_item, root, attachToRoot, component);
  }

  @NonNull
  public static HomeRecommendMoreGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeRecommendMoreGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and attachToRoot false, so the caller must attach getRoot() and its layout
    // parameters come from the eventual container.
    return ViewDataBinding.<HomeRecommendMoreGridItemBinding>inflateInternal(inflater, R.layout.home_recommend_more_grid_item, null, false, component);
  }

  public static HomeRecommendMoreGridItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HomeRecommendMoreGridItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Same layout id as inflate; the cast result carries no @NonNull annotation.
    return (HomeRecommendMoreGridItemBinding) bind(component, view, R.layout.home_recommend_more_grid_item);
  }
}
