/*
 * Wraps the views of the item_home_recommend_ranking_grid_item layout in typed final fields, such
 * as rank, badge, thumbnail and text views. It carries one bound variable, a RankingProduct, whose
 * abstract setter a concrete subclass implements. Instances come from the inflate overloads, which
 * build the layout from its resource id, or from bind, which wraps views already inflated.
 * Overloads without a component argument use DataBindingUtil's default.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.api.recommend.RankingProduct;

/**
 * Base of the binding for layout item_home_recommend_ranking_grid_item: the views the layout gives ids, and its variables.
 */
public abstract class ItemHomeRecommendRankingGridItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final ImageView leftTopBadge;

  @NonNull
  public final ImageView originalBadge;

  @NonNull
  public final ImageView rankDiffImage;

  @NonNull
  public final TextView rankDiffText;

  @NonNull
  public final ImageView rankIcon;

  @NonNull
  public final TextView newEntryBadge;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final View thumbnailBorder;

  @NonNull
  public final TextView nameText;

  /**
   * Starts as null; getProduct hands back this same reference.
   */
  @Bindable
  protected RankingProduct mProduct;

  /**
   * The concrete binding passes eleven views in this order. Several ImageView and TextView
   * parameters sit side by side, so a swapped pair compiles yet wires the wrong fields.
   */
  protected ItemHomeRecommendRankingGridItemBinding(DataBindingComponent _bindingComponent, View _root
      , TextView descriptionText
      , ConstraintLayout itemLayout
      , ImageView leftTopBadge
      , ImageView originalBadge
      , ImageView rankDiffImage
      , TextView rankDiffText
      , ImageView rankIcon
      , TextView newEntryBadge
      , ImageView thumbnailImage
      , View thumbnailBorder
      , TextView nameText) {
    // No local fields are observed, so data changing inside a product after binding triggers no
    // rebind by itself.
    super((Object) _bindingComponent, _root, 0);
    this.descriptionText = descriptionText;
    this.itemLayout = itemLayout;
    this.leftTopBadge = leftTopBadge;
    this.originalBadge = originalBadge;
    this.rankDiffImage = rankDiffImage;
    this.rankDiffText = rankDiffText;
    this.rankIcon = rankIcon;
    this.newEntryBadge = newEntryBadge;
    this.thumbnailImage = thumbnailImage;
    this.thumbnailBorder = thumbnailBorder;
    this.nameText = nameText;
  }

  /**
   * Abstract; null is a valid argument.
   */
  public abstract void setProduct(@Nullable RankingProduct product);

  @Nullable
  public RankingProduct getProduct() {
    return mProduct;
  }

  @NonNull
  public static ItemHomeRecommendRankingGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to inflateInternal with the item_home_recommend_ranking_grid_item layout id. The
   * component supplies the binding adapter instances the inflated binding uses.
   */
  @NonNull
  public static ItemHomeRecommendRankingGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHomeRecommendRankingGridItemBinding>inflateInternal(inflater, R.layout.item_home_recommend_ranking_grid_item, root, attachToRoot, component);
  }

  /**
   * Builds the views with no parent, so layout params come only once the root is added to a
   * container.
   */
  @NonNull
  public static ItemHomeRecommendRankingGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHomeRecommendRankingGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemHomeRecommendRankingGridItemBinding>inflateInternal(inflater, R.layout.item_home_recommend_ranking_grid_item, null, false, component);
  }

  public static ItemHomeRecommendRankingGridItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view's binding was made from this layout.
   */
  public static ItemHomeRecommendRankingGridItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemHomeRecommendRankingGridItemBinding) bind(component, view, R.layout.item_home_recommend_ranking_grid_item);
  }
}
