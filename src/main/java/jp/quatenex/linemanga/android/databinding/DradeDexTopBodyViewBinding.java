/*
 * Holds typed references to the title, subtitle, author image, progress bar, author text views and
 * two constraint layouts of end_guide_top_body_view, plus a bindable type that selects which
 * section is shown. setType is abstract so that the implementation can pair storing the type with
 * a dirty flag and a rebind. The static inflate and bind factories all funnel into
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout id, and they use
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui.dradedex.view.DradeDexTopBodyView;
import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;

public abstract class DradeDexTopBodyViewBinding extends ViewDataBinding {
    public DradeDexTopBodyViewBinding(DataBindingComponent bindingComponent, View root, TextView title, ImageMaskedImageView authorImage, ConstraintLayout authorInfoLayout, TextView subtitle, ProgressBar imageProgress, TextView authorName, TextView authorComment, ConstraintLayout guidanceLayout) {
        // Passes 0 observable local fields, because type is a plain value and only setType, not a
        // listener, triggers updates.
        super((Object) bindingComponent, root, 0);
        this.title = title;
        this.authorImage = authorImage;
        this.authorInfoLayout = authorInfoLayout;
        this.subtitle = subtitle;
        this.imageProgress = imageProgress;
        this.authorName = authorName;
        this.authorComment = authorComment;
        this.guidanceLayout = guidanceLayout;
    }

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageMaskedImageView authorImage;

    @NonNull
    public final ConstraintLayout authorInfoLayout;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final ProgressBar imageProgress;

    @NonNull
    public final TextView authorName;

    @NonNull
    public final TextView authorComment;

    @NonNull
    public final ConstraintLayout guidanceLayout;

    /**
     * Call this rather than writing type directly, because only the setter marks the binding
     * dirty.
     */
    public abstract void setType(@Nullable DradeDexTopBodyView.Type type);

    /**
     * Holds the last value passed to setType; null is accepted, and it hides the author info
     * layout as well as the author name and comment views.
     */
    @Bindable
    public DradeDexTopBodyView.Type type;

    public static final int defaultValue = 0;

  @androidx.annotation.NonNull
  public static DradeDexTopBodyViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DradeDexTopBodyViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<DradeDexTopBodyViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_top_body_view, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static DradeDexTopBodyViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DradeDexTopBodyViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates detached with no parent, so the caller attaches getRoot() itself.
    return ViewDataBinding.<DradeDexTopBodyViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_top_body_view, null, false, component);
  }

  public static DradeDexTopBodyViewBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static DradeDexTopBodyViewBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Valid only for a view inflated from end_guide_top_body_view.
    return (DradeDexTopBodyViewBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.end_guide_top_body_view);
  }
}
