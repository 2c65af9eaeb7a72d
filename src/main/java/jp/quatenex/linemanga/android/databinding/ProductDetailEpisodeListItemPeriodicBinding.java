/*
 * Gives typed access to the sixteen views with ids in the
 * product_detail_episode_list_item_periodic layout. Among them are a portrait ThumbnailImageView,
 * a landscape ImageView, several mark images, and text for title, description, like count and
 * volume. No bindable variables are declared and zero observable fields are tracked, so every
 * value shown is set by the code holding the binding. The static inflate and bind methods are the
 * ways to obtain an instance, and each passes this layout's resource id to ViewDataBinding.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui_core.widget.ThumbnailImageView;

/**
 * Base of the binding for layout product_detail_episode_list_item_periodic: the views the layout gives ids, and its variables.
 */
public abstract class ProductDetailEpisodeListItemPeriodicBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bookMark;

  @NonNull
  public final ImageView coin;

  @NonNull
  public final TextView collectingVolume;

  @NonNull
  public final TextView description;

  /**
   * dividerTop and firstItemSpace are plain Views, so a caller controls them through View methods
   * such as setVisibility.
   */
  @NonNull
  public final View dividerTop;

  @NonNull
  public final View firstItemSpace;

  @NonNull
  public final ImageView freeMark;

  @NonNull
  public final TextView freeText;

  @NonNull
  public final ImageView hasVideo;

  /**
   * A FrameLayout field. Its child views are not exposed through it, so callers reach the images
   * through their own fields.
   */
  @NonNull
  public final FrameLayout imageGroup;

  @NonNull
  public final ImageView landscapeImage;

  @NonNull
  public final TextView likeCount;

  /**
   * A Space widget draws nothing. Only its size and visibility affect the layout.
   */
  @NonNull
  public final Space minSpaceForPortraitImage;

  /**
   * A ThumbnailImageView rather than an ImageView, unlike landscapeImage, so its own methods are
   * reachable without a cast.
   */
  @NonNull
  public final ThumbnailImageView portraitImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView zeroPassMark;

  protected ProductDetailEpisodeListItemPeriodicBinding(DataBindingComponent _bindingComponent, View _root
      , ImageView bookMark
      , ImageView coin
      , TextView collectingVolume
      , TextView description
      , View dividerTop
      , View firstItemSpace
      , ImageView freeMark
      , TextView freeText
      , ImageView hasVideo
      , FrameLayout imageGroup
      , ImageView landscapeImage
      , TextView likeCount
      , Space minSpaceForPortraitImage
      , ThumbnailImageView portraitImage
      , TextView title
      , ImageView zeroPassMark) {
    // Zero observable fields: no automatic rebinding happens for this layout, and each value must
    // be pushed into the views.
    super((Object) _bindingComponent, _root, 0);
    this.bookMark = bookMark;
    this.coin = coin;
    this.collectingVolume = collectingVolume;
    this.description = description;
    this.dividerTop = dividerTop;
    this.firstItemSpace = firstItemSpace;
    this.freeMark = freeMark;
    this.freeText = freeText;
    this.hasVideo = hasVideo;
    this.imageGroup = imageGroup;
    this.landscapeImage = landscapeImage;
    this.likeCount = likeCount;
    this.minSpaceForPortraitImage = minSpaceForPortraitImage;
    this.portraitImage = portraitImage;
    this.title = title;
    this.zeroPassMark = zeroPassMark;
  }

  @NonNull
  public static ProductDetailEpisodeListItemPeriodicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProductDetailEpisodeListItemPeriodicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The four-argument inflate reaches inflateInternal with the layout id. The three-argument
    // form reaches it through here with DataBindingUtil's default component.
    return ViewDataBinding.<ProductDetailEpisodeListItemPeriodicBinding>inflateInternal(inflater, R.layout.product_detail_episode_list_item_periodic, root, attachToRoot, component);
  }

  @NonNull
  public static ProductDetailEpisodeListItemPeriodicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProductDetailEpisodeListItemPeriodicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null root and false attach: the item view comes back without parent layout params.
    return ViewDataBinding.<ProductDetailEpisodeListItemPeriodicBinding>inflateInternal(inflater, R.layout.product_detail_episode_list_item_periodic, null, false, component);
  }

  public static ProductDetailEpisodeListItemPeriodicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ProductDetailEpisodeListItemPeriodicBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on product_detail_episode_list_item_periodic mapping to this binding class.
    return (ProductDetailEpisodeListItemPeriodicBinding) bind(component, view, R.layout.product_detail_episode_list_item_periodic);
  }
}
