/*
 * Holds typed references to every view of the end_guide_view layout, including spacers, scroll
 * view, top body, three frames, button layout and next-episode view. It also holds the values that
 * decide their state: several boolean flags, an int progress and a viewer type. Most inputs have
 * abstract setters for an implementation to supply, while showRelated, topVisible and showAuthor
 * are fields only. The static inflate and bind factories route to ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with the same layout id, and they use
 * DataBindingUtil.getDefaultComponent() when no component is passed.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui.dradedex.view.DradeDexButtonLayout;
import jp.quatenex.linemanga.android.ui.dradedex.view.DradeDexTopBodyView;
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType;
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.DradeDexNextEpisodeView;

public abstract class DradeDexViewBinding extends ViewDataBinding {
    public DradeDexViewBinding(DataBindingComponent bindingComponent, View root, View headerSpace, TextView titleText, TextView subtitleText, ConstraintLayout rootLayout, ImageView imageView, DradeDexButtonLayout buttonLayout, View divider, LinearLayout contentLayout, NestedScrollView scrollView, DradeDexTopBodyView topBody, FrameLayout frameTop, FrameLayout frameMiddle, FrameLayout frameBottom, View spaceTop, View spaceBottom, DradeDexNextEpisodeView nextEpisodeView, View footerSpace, ConstraintLayout footerLayout, View bottomSpace) {
        // Passes 0 observable local fields, because every input here is a plain value and changes
        // reach the views only through setters, not listeners.
        super((Object) bindingComponent, root, 0);
        this.headerSpace = headerSpace;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.buttonLayout = buttonLayout;
        this.divider = divider;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.topBody = topBody;
        this.frameTop = frameTop;
        this.frameMiddle = frameMiddle;
        this.frameBottom = frameBottom;
        this.spaceTop = spaceTop;
        this.spaceBottom = spaceBottom;
        this.nextEpisodeView = nextEpisodeView;
        this.footerSpace = footerSpace;
        this.footerLayout = footerLayout;
        this.bottomSpace = bottomSpace;
    }

    @NonNull
    public final View headerSpace;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final DradeDexButtonLayout buttonLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final DradeDexTopBodyView topBody;

    @NonNull
    public final FrameLayout frameTop;

    @NonNull
    public final FrameLayout frameMiddle;

    @NonNull
    public final FrameLayout frameBottom;

    @NonNull
    public final View spaceTop;

    @NonNull
    public final View spaceBottom;

    @NonNull
    public final DradeDexNextEpisodeView nextEpisodeView;

    @NonNull
    public final View footerSpace;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final View bottomSpace;

    /**
     * In the other bindings of this package, a setter like this stores the field, sets a dirty
     * bit, notifies its property id and requests a rebind; writing the field directly does none of
     * that.
     */
    public abstract void setHasNextEpisode(boolean hasNextEpisode);

    @Bindable
    public boolean hasNextEpisode;

    public abstract void setShowComments(boolean showComments);

    @Bindable
    public boolean showComments;

    public abstract void setShowButtons(boolean showButtons);

    @Bindable
    public boolean showButtons;

    public abstract void setFinished(boolean finished);

    @Bindable
    public boolean finished;

    public abstract void setProgress(int progress);

    @Bindable
    public int progress;

    public abstract void setFavorite(boolean favorite);

    @Bindable
    public boolean favorite;

    /**
     * showRelated has no setter declared in this class, so it is changed by assignment only.
     */
    @Bindable
    public boolean showRelated;

    @Bindable
    public abstract void setExpanded(boolean expanded);
    public boolean expanded;

    /**
     * Like showRelated, topVisible and showAuthor have no setter declared in this class.
     */
    @Bindable
    public boolean topVisible;

    @Bindable
    public boolean showAuthor;

    /**
     * The viewer type may be null.
     */
    public abstract void setViewerType(@Nullable ViewerType viewerType);

    @Bindable
    public ViewerType viewerType;

    public static final int defaultValue = 0;

  @androidx.annotation.NonNull
  public static DradeDexViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DradeDexViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<DradeDexViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_view, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static DradeDexViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DradeDexViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates detached with no parent, so the caller adds getRoot() to a container.
    return ViewDataBinding.<DradeDexViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_view, null, false, component);
  }

  public static DradeDexViewBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static DradeDexViewBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Valid only for a view inflated from end_guide_view.
    return (DradeDexViewBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.end_guide_view);
  }
}
