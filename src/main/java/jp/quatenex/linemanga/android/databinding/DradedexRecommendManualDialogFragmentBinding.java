/*
 * Holds typed references to the views of the manual recommend dialog layout. Six views arrive
 * through the constructor, while badge and closeBtn are looked up by id under the root view.
 * Static inflate and bind methods route through ViewDataBinding with the
 * dradedex_recommend_manual_dialog_fragment resource. They fall back to DataBindingUtil's default
 * component when none is passed.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.ui.viewer.AspectRatioImageView;

public abstract class DradedexRecommendManualDialogFragmentBinding extends ViewDataBinding {
    /**
     * Zero observable fields, matching the count the constructor passes to the base.
     */
    public static final int LOCAL_FIELD_COUNT;
    // views
    @NonNull
    public final View badgeAnchorView;
    @NonNull
    public final AspectRatioImageView aspectThumbnailView;
    @NonNull
    public final TextView descriptionView;
    @NonNull
    public final ImageView freeMarkView;
    @NonNull
    public final ImageView thumbnailImageView;
    @NonNull
    public final TextView readNowButtonView;
    /**
     * closeBtn and badge are not constructor parameters. findViewById returns null when no view
     * under root has the id, so both depend on the layout containing close_btn and badge.
     */
    @androidx.annotation.NonNull
    public final android.view.View closeBtn;
    @androidx.annotation.NonNull
    public final android.widget.ImageView badge;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * The parameter order differs from the field order: thumbnailImageView comes first and
     * aspectThumbnailView last.
     */
    public DradedexRecommendManualDialogFragmentBinding(DataBindingComponent bindingComponent, View root
        , ImageView thumbnailImageView
        , View badgeAnchorView
        , TextView descriptionView
        , ImageView freeMarkView
        , TextView readNowButtonView
        , AspectRatioImageView aspectThumbnailView
    ) {
        super((Object) bindingComponent, root, 0);
        // The search covers root itself and every view below it.
        this.badge = root.findViewById(jp.quatenex.linemanga.android.R.id.badge);
        this.closeBtn = root.findViewById(jp.quatenex.linemanga.android.R.id.close_btn);
        this.thumbnailImageView = thumbnailImageView;
        this.badgeAnchorView = badgeAnchorView;
        this.descriptionView = descriptionView;
        this.freeMarkView = freeMarkView;
        this.readNowButtonView = readNowButtonView;
        this.aspectThumbnailView = aspectThumbnailView;
    }

  @androidx.annotation.NonNull
  public static DradedexRecommendManualDialogFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // This overload delegates with the default component and keeps root and attachToRoot as given.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DradedexRecommendManualDialogFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // ViewDataBinding creates the concrete binding that belongs to this layout resource and
    // returns it typed as this class.
    return ViewDataBinding.<DradedexRecommendManualDialogFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.dradedex_recommend_manual_dialog_fragment, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static DradedexRecommendManualDialogFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // This overload has no parent, so it relies on the null-parent overload below.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DradedexRecommendManualDialogFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // With a null parent and attachToRoot false, the caller must attach the returned root view.
    return ViewDataBinding.<DradedexRecommendManualDialogFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.dradedex_recommend_manual_dialog_fragment, null, false, component);
  }

  public static DradedexRecommendManualDialogFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // This is for a view tree already inflated from this layout.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static DradedexRecommendManualDialogFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast assumes the view was inflated from dradedex_recommend_manual_dialog_fragment.
    return (DradedexRecommendManualDialogFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.dradedex_recommend_manual_dialog_fragment);
  }
}
