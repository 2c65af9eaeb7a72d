/*
 * Gives typed access to the views with ids in the ranking_list_item layout: rank, rank change,
 * name, genre and authors, description, read count and several icon images. It declares two
 * bindable variables, a RankingItem and a Category, so the layout's expressions can draw on both.
 * Each variable has an abstract setter and a getter that returns the stored field. The static
 * inflate and bind methods produce instances for this layout id, and zero observable fields are
 * tracked.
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
import jp.quatenex.linemanga.android.api.response.Category;
import jp.quatenex.linemanga.android.api.response.RankingItem;

/**
 * Base of the binding for layout ranking_list_item: the views the layout gives ids, and its variables.
 */
public abstract class RankingListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final ImageView dailyFreeIcon;

  @NonNull
  public final TextView genreAuthorsView;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final ImageView originalBadge;

  @NonNull
  public final TextView rankView;

  @NonNull
  public final TextView rankDiffView;

  @NonNull
  public final ImageView rankDiffIcon;

  @NonNull
  public final TextView newEntryView;

  @NonNull
  public final TextView readCountView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final ImageView zeroPassIcon;

  /**
   * Both variables start null. getItem and getCategory return the fields as stored, so either can
   * be null while the other is set.
   */
  @Bindable
  protected RankingItem mItem;

  @Bindable
  protected Category mCategory;

  protected RankingListItemBinding(DataBindingComponent _bindingComponent, View _root
      , TextView descriptionView
      , ImageView dailyFreeIcon
      , TextView genreAuthorsView
      , ImageView thumbnailView
      , ImageView originalBadge
      , TextView rankView
      , TextView rankDiffView
      , ImageView rankDiffIcon
      , TextView newEntryView
      , TextView readCountView
      , TextView nameView
      , ImageView zeroPassIcon) {
    // Zero observable fields, so a new item or category reaches the views only through the
    // setters.
    super((Object) _bindingComponent, _root, 0);
    this.descriptionView = descriptionView;
    this.dailyFreeIcon = dailyFreeIcon;
    this.genreAuthorsView = genreAuthorsView;
    this.thumbnailView = thumbnailView;
    this.originalBadge = originalBadge;
    this.rankView = rankView;
    this.rankDiffView = rankDiffView;
    this.rankDiffIcon = rankDiffIcon;
    this.newEntryView = newEntryView;
    this.readCountView = readCountView;
    this.nameView = nameView;
    this.zeroPassIcon = zeroPassIcon;
  }

  /**
   * Abstract and separate from setCategory. Null is accepted for either.
   */
  public abstract void setItem(@Nullable RankingItem item);

  @Nullable
  public RankingItem getItem() {
    return mItem;
  }

  public abstract void setCategory(@Nullable Category category);

  @Nullable
  public Category getCategory() {
    return mCategory;
  }

  @NonNull
  public static RankingListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RankingListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // All four inflate overloads reach inflateInternal with R.layout.ranking_list_item. The two
    // that take no component argument use DataBindingUtil's default.
    return ViewDataBinding.<RankingListItemBinding>inflateInternal(inflater, R.layout.ranking_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static RankingListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RankingListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach: the row comes back without layout params from a container.
    return ViewDataBinding.<RankingListItemBinding>inflateInternal(inflater, R.layout.ranking_list_item, null, false, component);
  }

  public static RankingListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RankingListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding class for ranking_list_item, so this works as intended only on
    // a view inflated from that layout.
    return (RankingListItemBinding) bind(component, view, R.layout.ranking_list_item);
  }
}
