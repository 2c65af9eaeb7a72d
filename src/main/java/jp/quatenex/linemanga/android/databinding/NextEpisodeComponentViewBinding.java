/*
 * Abstract binding for next_episode_component_view that holds its card, thumbnail, title,
 * coin-rate, limited-text and balloon views as final fields, along with three bindable values:
 * isUpTo, coinRate and balloonVisible. Callers change those values through the abstract setters,
 * which a subclass implements to mark dirty bits and schedule a rebind. The static inflate
 * overloads create the layout through ViewDataBinding.inflateInternal, and the bind overloads wrap
 * a view that was already inflated. Overloads without a component argument pass DataBindingUtil's
 * default one.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;

public abstract class NextEpisodeComponentViewBinding extends ViewDataBinding {
    /**
     * Set to 0 in the static block below and not otherwise changed.
     */
    public static final int defaultVariableId;

    @NonNull
    public final View balloonBackground;

    @NonNull
    public final TextView coinRateText;

    @NonNull
    public final TextView couponBalloonText;

    @NonNull
    public final ConstraintLayout couponBalloonLayout;

    @NonNull
    public final TextView limitedText;

    @NonNull
    public final CardView nextEpisodeCard;

    @NonNull
    public final TextView nextEpisodeContentTitle;

    @NonNull
    public final ConstraintLayout thumbnailLayout;

    @NonNull
    public final ImageMaskedImageView thumbnailView;

    @NonNull
    public final View thumbnailEndBorder;

    @NonNull
    public final TextView viewTitle;

    @NonNull
    public final ConstraintLayout viewTitleLayout;

    @NonNull
    public final ConstraintLayout balloonLayout;
    /**
     * Unlike the other views, this one is not passed in: the constructor looks it up under root by
     * the next_episode_thumbnail id.
     */
    @androidx.annotation.NonNull
    public final jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView nextEpisodeThumbnail;
    
    /**
     * Chooses the limited label text: when true, the binding shows the up_to string, otherwise
     * limited_now.
     */
    @Bindable
    public boolean isUpTo;
    /**
     * Formatted into the coin-rate text with the end_guide_tooltip_coin_back_return_coin_rate
     * string.
     */
    @Bindable
    public int coinRate;
    /**
     * Decides whether balloonLayout is shown when the bindings run.
     */
    @Bindable
    public boolean balloonVisible;

    static {
        defaultVariableId = 0;
    }

    /**
     * The parameter order differs from the field declaration order; callers must keep this exact
     * order, because many parameters share the TextView or ConstraintLayout type and a swap would
     * still compile.
     */
    public NextEpisodeComponentViewBinding(DataBindingComponent bindingComponent, View root
        , View balloonBackground, TextView coinRateText, TextView limitedText, ConstraintLayout viewTitleLayout
        , TextView nextEpisodeContentTitle, CardView nextEpisodeCard, ConstraintLayout thumbnailLayout, TextView couponBalloonText
        , ImageMaskedImageView thumbnailView, View thumbnailEndBorder, TextView viewTitle, ConstraintLayout couponBalloonLayout
        , ConstraintLayout balloonLayout) {
        // Zero observable local fields; the bindable values are plain fields changed only through
        // the setters.
        super(bindingComponent, root, 0);
        this.nextEpisodeThumbnail = root.findViewById(jp.quatenex.linemanga.android.R.id.next_episode_thumbnail);
        this.balloonBackground = balloonBackground;
        this.coinRateText = coinRateText;
        this.limitedText = limitedText;
        this.viewTitleLayout = viewTitleLayout;
        this.nextEpisodeContentTitle = nextEpisodeContentTitle;
        this.nextEpisodeCard = nextEpisodeCard;
        this.thumbnailLayout = thumbnailLayout;
        this.couponBalloonText = couponBalloonText;
        this.thumbnailView = thumbnailView;
        this.thumbnailEndBorder = thumbnailEndBorder;
        this.viewTitle = viewTitle;
        this.couponBalloonLayout = couponBalloonLayout;
        this.balloonLayout = balloonLayout;
    }
    /**
     * Implementations store the value, mark it dirty and schedule a rebind; nothing is drawn until
     * executeBindings runs.
     */
    public abstract void setUpTo(boolean upTo);

    public abstract void setCoinRate(int coinRate);

    public abstract void setBalloonVisible(boolean balloonVisible);

  /**
   * Uses the default component; root and attachToRoot work as in LayoutInflater.
   */
  @androidx.annotation.NonNull
  public static NextEpisodeComponentViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static NextEpisodeComponentViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates R.layout.next_episode_component_view and returns the binding created for it, typed
    // as this class.
    return ViewDataBinding.<NextEpisodeComponentViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.next_episode_component_view, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static NextEpisodeComponentViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static NextEpisodeComponentViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and without attaching, so the top view gets no layout params from a
    // parent.
    return ViewDataBinding.<NextEpisodeComponentViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.next_episode_component_view, null, false, component);
  }

  public static NextEpisodeComponentViewBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast to this class, so the view must come from next_episode_component_view.
   */
  public static NextEpisodeComponentViewBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (NextEpisodeComponentViewBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.next_episode_component_view);
  }
}
