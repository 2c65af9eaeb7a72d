/*
 * Declares typed references to the views of the end_guide_next_episode_view layout, with the
 * static inflate and bind entry points for it. Four views come in through the constructor, while
 * nextEpisodeThumbnail is looked up by id on the root instead. All overloads without a component
 * use DataBindingUtil's default component. Each path ends in ViewDataBinding.inflateInternal or
 * bind with this layout id.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;

public abstract class DradeDexNextEpisodeViewBinding extends ViewDataBinding {
    public static final int placeholderId = 0;
    @NonNull
    public final TextView contentTitleText;
    @NonNull
    public final ImageMaskedImageView thumbnailImage;
    @NonNull
    public final View thumbnailEndBorder;
    @NonNull
    public final TextView viewTitleText;
    /**
     * Filled by findViewById(R.id.next_episode_thumbnail) on the root. The Impl subclass maps the
     * same id to slot 1 and passes it as thumbnailImage, so both fields then point to one view.
     */
    @androidx.annotation.NonNull
    public final jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView nextEpisodeThumbnail;

    public DradeDexNextEpisodeViewBinding(DataBindingComponent dataBindingComponent, View view, TextView textView, ImageMaskedImageView imageMaskedImageView, View view2, TextView textView2) {
        // The 0 tells ViewDataBinding that this binding observes no fields.
        super((Object) dataBindingComponent, view, 0);
        this.nextEpisodeThumbnail = view.findViewById(jp.quatenex.linemanga.android.R.id.next_episode_thumbnail);
        // Argument order is content title text, thumbnail, end border, then view title text; the
        // two TextViews can be swapped without a compile error.
        this.contentTitleText = textView;
        this.thumbnailImage = imageMaskedImageView;
        this.thumbnailEndBorder = view2;
        this.viewTitleText = textView2;
    }

  @androidx.annotation.NonNull
  public static DradeDexNextEpisodeViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DradeDexNextEpisodeViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot true the tree is added to root; otherwise root only supplies layout
    // params.
    return ViewDataBinding.<DradeDexNextEpisodeViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_next_episode_view, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static DradeDexNextEpisodeViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DradeDexNextEpisodeViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent is given, so the caller must attach the returned root view.
    return ViewDataBinding.<DradeDexNextEpisodeViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_next_episode_view, null, false, component);
  }

  public static DradeDexNextEpisodeViewBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static DradeDexNextEpisodeViewBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (DradeDexNextEpisodeViewBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.end_guide_next_episode_view);
  }
}
