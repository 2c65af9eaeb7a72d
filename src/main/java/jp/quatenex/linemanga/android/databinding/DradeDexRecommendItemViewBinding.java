/*
 * Declares the typed handle for one recommended item cell from end_guide_recommend_item_view: a
 * thumbnail and its layout, a free mark, an overlay, an icon, a frame and a title. Its one
 * bindable variable, mVisible, changes only through the abstract setVisible.
 * DradeDexRecommendItemViewBindingImpl turns that call into a dirty bit and a rebind that shows or
 * hides icon and overlay together. The static overloads inflate the layout or wrap an existing
 * view, defaulting the component to DataBindingUtil.getDefaultComponent().
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds one recommended item cell. DradeDexRecommendViewBinding includes it three times as
 * firstItem, secondItem and thirdItem.
 */
public abstract class DradeDexRecommendItemViewBinding extends ViewDataBinding {
    /**
     * Read by executeBindings: false gives View.GONE to icon and overlay, and true gives
     * View.VISIBLE.
     */
    @Bindable
    public boolean mVisible;

    @NonNull
    public final AppCompatImageView thumbnail;

    @NonNull
    public final ConstraintLayout thumbnailLayout;

    @NonNull
    public final ImageView freeMark;

    @NonNull
    public final View overlay;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final TextView title;

    /**
     * Stores the views as given. It declares 0 observed fields, since this cell binds only a plain
     * boolean.
     */
    public DradeDexRecommendItemViewBinding(DataBindingComponent _bindingComponent, View _root, AppCompatImageView thumbnail, ConstraintLayout thumbnailLayout, ImageView freeMark, View overlay, AppCompatImageView icon, FrameLayout frame, TextView title) {
        super((Object) _bindingComponent, _root, 0);
        this.thumbnail = thumbnail;
        this.thumbnailLayout = thumbnailLayout;
        this.freeMark = freeMark;
        this.overlay = overlay;
        this.icon = icon;
        this.frame = frame;
        this.title = title;
    }

    /**
     * Implementations record the value and request a rebind; the views change only when
     * executeBindings runs.
     */
    public abstract void setVisible(boolean visible);

  @androidx.annotation.NonNull
  public static DradeDexRecommendItemViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * root gives layout params, and attachToRoot true adds the new cell to it at once.
   */
  @androidx.annotation.NonNull
  public static DradeDexRecommendItemViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<DradeDexRecommendItemViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_recommend_item_view, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static DradeDexRecommendItemViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the cell detached, so the caller must add it to a parent.
   */
  @androidx.annotation.NonNull
  public static DradeDexRecommendItemViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<DradeDexRecommendItemViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_recommend_item_view, null, false, component);
  }

  public static DradeDexRecommendItemViewBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout, using the given component.
   */
  public static DradeDexRecommendItemViewBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (DradeDexRecommendItemViewBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.end_guide_recommend_item_view);
  }
}
