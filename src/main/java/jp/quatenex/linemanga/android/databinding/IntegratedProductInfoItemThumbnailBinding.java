/*
 * Declares the typed handle for the thumbnail item layout, with two ThumbnailImageView fields and
 * static inflate and bind methods. thumbnail comes from the subclass constructor out of the mapped
 * bindings array. image is looked up with findViewById on the root during construction. Both
 * inflate paths end in inflateInternal with the thumbnail layout, and both bind paths cast the
 * result of ViewDataBinding.bind.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.ThumbnailImageView;

public abstract class IntegratedProductInfoItemThumbnailBinding extends ViewDataBinding {
    /**
     * Set to 0, matching the local field count passed to the superclass constructor.
     */
    public static final int LOCAL_FIELD_COUNT;

    @NonNull
    public final ThumbnailImageView thumbnail;
    /**
     * Filled by an id lookup rather than from the bindings array.
     */
    @androidx.annotation.NonNull
    public final jp.quatenex.linemanga.android.ui_core.widget.ThumbnailImageView image;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public IntegratedProductInfoItemThumbnailBinding(Object _bindingComponent, View _root, ThumbnailImageView thumbnail
        ) {
        super(_bindingComponent, _root, 0);
        // The subclass maps R.id.image to slot 1 and passes slot 1 as thumbnail. When the root
        // holds a single view with that id, both fields refer to the same view.
        this.image = _root.findViewById(jp.quatenex.linemanga.android.R.id.image);
        this.thumbnail = thumbnail;
    }

  @androidx.annotation.NonNull
  public static IntegratedProductInfoItemThumbnailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static IntegratedProductInfoItemThumbnailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<IntegratedProductInfoItemThumbnailBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.integrated_product_info_item_thumbnail, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static IntegratedProductInfoItemThumbnailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static IntegratedProductInfoItemThumbnailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // A null parent and false return a detached view.
    return ViewDataBinding.<IntegratedProductInfoItemThumbnailBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.integrated_product_info_item_thumbnail, null, false, component);
  }

  public static IntegratedProductInfoItemThumbnailBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static IntegratedProductInfoItemThumbnailBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the result is cast here.
    return (IntegratedProductInfoItemThumbnailBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.integrated_product_info_item_thumbnail);
  }
}
