/*
 * Declares the views of a recommendation thumbnail tile and its two bindable inputs, a feature
 * item and a dimmed flag. The subclass implements the two setters and turns the inputs into view
 * updates. The static inflate overloads build the tile from home_recommend_thumbnail, and bind
 * wraps a view that was already inflated; each falls back to the default binding component when
 * none is given.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItemFeature;

public abstract class HomeRecommendThumbnailBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout backgroundLayout;
    @NonNull
    public final ImageView thumbnailImage;
    @NonNull
    public final ImageView leftTopBadge;
    @NonNull
    public final ImageView originalBadge;
    /**
     * Read by the subclass in executeBindings. Set it through setFeature, since only the setter
     * flags it dirty and asks for a rebind.
     */
    @Bindable
    public HomeRecommendItemFeature mFeature;

    /**
     * Together with the feature, decides whether the left top badge shows. Change it through
     * setDimmed so the change is flagged.
     */
    @Bindable
    public boolean mDimmed;

    public HomeRecommendThumbnailBinding(DataBindingComponent bindingComponent, View root
        , FrameLayout backgroundLayout
        , ImageView thumbnailImage
        , ImageView leftTopBadge
        , ImageView originalBadge
    ) {
        // The count is zero because the tile observes no fields, so field changes never start a
        // rebind here.
        super((Object) bindingComponent, root, 0);
        this.backgroundLayout = backgroundLayout;
        this.thumbnailImage = thumbnailImage;
        this.leftTopBadge = leftTopBadge;
        this.originalBadge = originalBadge;
    }
    public abstract void setFeature(@Nullable HomeRecommendItemFeature feature);

    public abstract void setDimmed(boolean dimmed);

  @androidx.annotation.NonNull
  public static HomeRecommendThumbnailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HomeRecommendThumbnailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // root supplies the layout params, and when attachToRoot is true the tile is also added to
    // root.
    return ViewDataBinding.<HomeRecommendThumbnailBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.home_recommend_thumbnail, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static HomeRecommendThumbnailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HomeRecommendThumbnailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent is passed, so the tile comes back detached and is never attached here.
    return ViewDataBinding.<HomeRecommendThumbnailBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.home_recommend_thumbnail, null, false, component);
  }

  public static HomeRecommendThumbnailBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static HomeRecommendThumbnailBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The view must be the root of a home_recommend_thumbnail layout for this cast to hold.
    return (HomeRecommendThumbnailBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.home_recommend_thumbnail);
  }
}
