/*
 * Declares the typed holder for the drave_rio_top_item layout. It exposes the toon container, the
 * thumbnail image, text and badge, an aspect-ratio layout, the rank number text and ribbon image,
 * plus the bindable mToon property. Callers inflate or bind through the static factories, all of
 * which reach ViewDataBinding.inflateInternal or ViewDataBinding.bind with the drave_rio_top_item
 * layout id. Callers then hand data in through the abstract setToon.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui.draverio.DraveRioItem;
import jp.quatenex.linemanga.android.ui_core.widget.AspectRatioLayout;

/**
 * Holds the views of one top item in the weekly list. The bound DraveRioToon is kept in mToon.
 */
public abstract class DraveRioTopItemBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final View toonView;
    @NonNull
    public final ImageView thumbnailImage;
    @NonNull
    public final TextView thumbnailText;
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final ImageView thumbnailTextBadge;
    @NonNull
    public final AspectRatioLayout thumbnailLayout;
    @NonNull
    public final TextView topNum;
    @NonNull
    public final ImageView topRibbon;
    @Bindable
    public DraveRioItem.DraveRioToon mToon;

    public DraveRioTopItemBinding(Object _bindingComponent, View _root
        , View toonView, ImageView thumbnailImage, TextView thumbnailText, ImageView thumbnail, ImageView thumbnailTextBadge, AspectRatioLayout thumbnailLayout, TextView topNum, ImageView topRibbon) {
        // The 0 means the base class observes no local fields for this layout.
        super(_bindingComponent, _root, 0);
        this.toonView = toonView;
        this.thumbnailImage = thumbnailImage;
        this.thumbnailText = thumbnailText;
        this.thumbnail = thumbnail;
        this.thumbnailTextBadge = thumbnailTextBadge;
        this.thumbnailLayout = thumbnailLayout;
        this.topNum = topNum;
        this.topRibbon = topRibbon;
    }
    /**
     * Abstract: the concrete binding decides how the toon maps onto the views above.
     */
    public abstract void setToon(@Nullable DraveRioItem.DraveRioToon Toon);

  @androidx.annotation.NonNull
  public static DraveRioTopItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // With a parent and attachToRoot false, the item root gets the parent's layout params but
    // stays unattached, as list item holders need.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DraveRioTopItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Every inflation path ends here with the drave_rio_top_item layout id.
    return ViewDataBinding.<DraveRioTopItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.drave_rio_top_item, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static DraveRioTopItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DraveRioTopItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Null parent: the item root's layout attributes are not resolved against any container.
    return ViewDataBinding.<DraveRioTopItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.drave_rio_top_item, null, false, component);
  }

  public static DraveRioTopItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static DraveRioTopItemBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Wraps an existing item view; the cast holds only if that view came from drave_rio_top_item.
    return (DraveRioTopItemBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.drave_rio_top_item);
  }
}
