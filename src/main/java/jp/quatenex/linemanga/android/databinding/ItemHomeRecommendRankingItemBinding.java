/*
 * Wraps the views of the item_home_recommend_ranking_item layout in typed final fields and carries
 * one bound variable, a RankingProduct. Its setter is concrete here: it hands the value to
 * ViewDataBinding.setVariable, whose implementation in the concrete binding decides by variable id
 * what to do with it. getRankingProduct reads mRankingProduct, which this class never writes
 * itself. Instances come from the inflate overloads or from bind, with DataBindingUtil's default
 * component when none is given.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.api.recommend.RankingProduct;

/**
 * Base of the binding for layout item_home_recommend_ranking_item: the views the layout gives ids, and its variables.
 */
public abstract class ItemHomeRecommendRankingItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView leftTopBadge;

  @NonNull
  public final ImageView originalBadge;

  @NonNull
  public final AppCompatImageView rankDiffImage;

  @NonNull
  public final TextView rankDiffText;

  @NonNull
  public final ImageView rankImage;

  @NonNull
  public final TextView newBadge;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final View thumbnailBorder;

  @NonNull
  public final TextView nameText;

  @Bindable
  protected RankingProduct mRankingProduct;

  /**
   * Ten views arrive in this order from the concrete binding. Swapping two parameters of the same
   * type compiles yet wires the wrong view.
   */
  protected ItemHomeRecommendRankingItemBinding(DataBindingComponent _bindingComponent, View _root
      , TextView subtitleText
      , ImageView leftTopBadge
      , ImageView originalBadge
      , AppCompatImageView rankDiffImage
      , TextView rankDiffText
      , ImageView rankImage
      , TextView newBadge
      , ImageView thumbnail
      , View thumbnailBorder
      , TextView nameText) {
    // A local field count of 0: nothing observable is watched, so changes inside a product trigger
    // no rebind by themselves.
    super((Object) _bindingComponent, _root, 0);
    this.subtitleText = subtitleText;
    this.leftTopBadge = leftTopBadge;
    this.originalBadge = originalBadge;
    this.rankDiffImage = rankDiffImage;
    this.rankDiffText = rankDiffText;
    this.rankImage = rankImage;
    this.newBadge = newBadge;
    this.thumbnail = thumbnail;
    this.thumbnailBorder = thumbnailBorder;
    this.nameText = nameText;
  }

  /**
   * setVariable returns true only when the layout uses the given id. That result is not passed on,
   * so a caller cannot tell from here whether the product was taken.
   */
  public void setRankingProduct(@Nullable RankingProduct rankingProduct) {
    setVariable(46, rankingProduct);
  }

  /**
   * Null until the concrete binding writes mRankingProduct.
   */
  @Nullable
  public RankingProduct getRankingProduct() {
    return mRankingProduct;
  }

  @NonNull
  public static ItemHomeRecommendRankingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Forwards root and attachToRoot to inflateInternal unchanged, together with the layout id.
   */
  @NonNull
  public static ItemHomeRecommendRankingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHomeRecommendRankingItemBinding>inflateInternal(inflater, R.layout.item_home_recommend_ranking_item, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomeRecommendRankingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHomeRecommendRankingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemHomeRecommendRankingItemBinding>inflateInternal(inflater, R.layout.item_home_recommend_ranking_item, null, false, component);
  }

  public static ItemHomeRecommendRankingItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view came from item_home_recommend_ranking_item.
   */
  public static ItemHomeRecommendRankingItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemHomeRecommendRankingItemBinding) bind(component, view, R.layout.item_home_recommend_ranking_item);
  }
}
