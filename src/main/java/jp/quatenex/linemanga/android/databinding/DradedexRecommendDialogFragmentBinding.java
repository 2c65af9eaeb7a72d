/*
 * Holds typed references to six views of the recommend dialog layout and offers static methods
 * that inflate that layout or attach to an existing view tree. Every method ends in
 * ViewDataBinding, which creates the concrete binding for the dradedex_recommend_dialog_fragment
 * resource. Overloads without a component use DataBindingUtil's default component.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.ui.viewer.AspectRatioImageView;

public abstract class DradedexRecommendDialogFragmentBinding extends ViewDataBinding {
    /**
     * Zero observable fields are tracked, and the constructor passes the same count of zero to the
     * base.
     */
    public static final int LOCAL_FIELD_COUNT;
    // views
    @NonNull
    public final ConstraintLayout contentsRootLayout;
    @NonNull
    public final TextView descriptionView;
    @NonNull
    public final View dividerView;
    @NonNull
    public final AspectRatioImageView aspectThumbnailView;
    @NonNull
    public final ImageView thumbnailImageView;
    @NonNull
    public final TextView subDescriptionView;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * The views are stored as handed in. The parameter order differs from the field order, so
     * callers must pass thumbnailImageView fourth and aspectThumbnailView last.
     */
    public DradedexRecommendDialogFragmentBinding(DataBindingComponent bindingComponent, View root
        , ConstraintLayout contentsRootLayout
        , TextView descriptionView
        , View dividerView
        , ImageView thumbnailImageView
        , TextView subDescriptionView
        , AspectRatioImageView aspectThumbnailView
    ) {
        super((Object) bindingComponent, root, 0);
        this.contentsRootLayout = contentsRootLayout;
        this.descriptionView = descriptionView;
        this.dividerView = dividerView;
        this.thumbnailImageView = thumbnailImageView;
        this.subDescriptionView = subDescriptionView;
        this.aspectThumbnailView = aspectThumbnailView;
    }

  @androidx.annotation.NonNull
  public static DradedexRecommendDialogFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // attachToRoot keeps the usual LayoutInflater meaning: when true, the inflated tree is added
    // to root.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DradedexRecommendDialogFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // The layout resource id decides which concrete binding class ViewDataBinding creates and
    // returns.
    return ViewDataBinding.<DradedexRecommendDialogFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.dradedex_recommend_dialog_fragment, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static DradedexRecommendDialogFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // This overload has no parent, so the tree is never attached and no parent supplies layout
    // parameters.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DradedexRecommendDialogFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // A null parent with attachToRoot false leaves the caller to attach the returned root view.
    return ViewDataBinding.<DradedexRecommendDialogFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.dradedex_recommend_dialog_fragment, null, false, component);
  }

  /**
   * This is meant for a view that was already inflated from this layout, such as one inflated
   * without a binding.
   */
  public static DradedexRecommendDialogFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static DradedexRecommendDialogFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The result is cast to this type, which assumes the view came from
    // dradedex_recommend_dialog_fragment.
    return (DradedexRecommendDialogFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.dradedex_recommend_dialog_fragment);
  }
}
