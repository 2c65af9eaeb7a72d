/*
 * Binds the viewer_menu layout: its header, footer, seek bars, book navigation and action buttons,
 * with no variables. Most view fields are handed in through the constructor. fontSettingsBtn and
 * readDirectionBtn are instead looked up by id under the root view inside the constructor. inflate
 * builds a new tree and bind wraps an existing one. Both pass this layout id and a component to
 * ViewDataBinding, DataBindingUtil's default unless one is given.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.CheckableImageView;
import jp.quatenex.linemanga.android.ui_core.widget.DirectionChangeableSeekBar;

/**
 * Base of the binding for layout viewer_menu: the views the layout gives ids, and its variables.
 */
public abstract class ViewerMenuBinding extends ViewDataBinding {
  /**
   * Three buttons are typed as the app's CheckableImageView, so callers can reach that type
   * without a cast.
   */
  @NonNull
  public final CheckableImageView bookmarkBtn;

  @NonNull
  public final CheckableImageView bookmarkListBtn;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView commentBtn;

  @NonNull
  public final ImageView contentDimmedCover;

  @NonNull
  public final TextView episodeTitle;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final View footerLeftSpace;

  @NonNull
  public final CheckableImageView fontSettingBtn;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final Space footerLeftSpaceTwo;

  @NonNull
  public final Space footerRightSpace;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView likeBtn;

  @NonNull
  public final TextView likeCountLayout;

  @NonNull
  public final TextView nextBook;

  @NonNull
  public final ConstraintLayout pageNumLayout;

  /**
   * pageSeekbar and scrollSeekbar are both DirectionChangeableSeekBar, and the field types keep
   * that subtype.
   */
  @NonNull
  public final DirectionChangeableSeekBar pageSeekbar;

  @NonNull
  public final TextView pageTextDivider;

  @NonNull
  public final TextView prevBook;

  @NonNull
  public final TextView readDirectionChangePop;

  @NonNull
  public final DirectionChangeableSeekBar scrollSeekbar;

  @NonNull
  public final ImageView shareBtn;

  @NonNull
  public final TextView tAndC;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView userReportBtn;
    /**
     * Unlike the fields above, this one gets no constructor argument. The constructor fills it
     * with the view whose id is R.id.font_settings_btn, separately from fontSettingBtn.
     */
    @androidx.annotation.NonNull
    public final jp.quatenex.linemanga.android.ui.CheckableImageView fontSettingsBtn;
    /**
     * Filled the same way, from R.id.read_direction_btn.
     */
    @androidx.annotation.NonNull
    public final android.widget.ImageView readDirectionBtn;

  protected ViewerMenuBinding(DataBindingComponent _bindingComponent, View _root
      , CheckableImageView bookmarkBtn
      , CheckableImageView bookmarkListBtn
      , ImageView closeBtn
      , TextView commentBtn
      , ImageView contentDimmedCover
      , TextView episodeTitle
      , ConstraintLayout footer
      , View footerLeftSpace
      , CheckableImageView fontSettingBtn
      , ConstraintLayout footerLayout
      , Space footerLeftSpaceTwo
      , Space footerRightSpace
      , ConstraintLayout header
      , TextView likeBtn
      , TextView likeCountLayout
      , TextView nextBook
      , ConstraintLayout pageNumLayout
      , DirectionChangeableSeekBar pageSeekbar
      , TextView pageTextDivider
      , TextView prevBook
      , TextView readDirectionChangePop
      , DirectionChangeableSeekBar scrollSeekbar
      , ImageView shareBtn
      , TextView tAndC
      , TextView titleText
      , ImageView userReportBtn) {
    // No observable local fields are tracked, hence the 0.
    super((Object) _bindingComponent, _root, 0);
        // These two lookups run before the argument-backed fields are set and search the whole
        // tree under _root; each field holds whatever findViewById returns for its id.
        this.readDirectionBtn = _root.findViewById(R.id.read_direction_btn);
        this.fontSettingsBtn = _root.findViewById(R.id.font_settings_btn);
    // The remaining fields are copied straight from the constructor arguments, one per view.
    this.bookmarkBtn = bookmarkBtn;
    this.bookmarkListBtn = bookmarkListBtn;
    this.closeBtn = closeBtn;
    this.commentBtn = commentBtn;
    this.contentDimmedCover = contentDimmedCover;
    this.episodeTitle = episodeTitle;
    this.footer = footer;
    this.footerLeftSpace = footerLeftSpace;
    this.fontSettingBtn = fontSettingBtn;
    this.footerLayout = footerLayout;
    this.footerLeftSpaceTwo = footerLeftSpaceTwo;
    this.footerRightSpace = footerRightSpace;
    this.header = header;
    this.likeBtn = likeBtn;
    this.likeCountLayout = likeCountLayout;
    this.nextBook = nextBook;
    this.pageNumLayout = pageNumLayout;
    this.pageSeekbar = pageSeekbar;
    this.pageTextDivider = pageTextDivider;
    this.prevBook = prevBook;
    this.readDirectionChangePop = readDirectionChangePop;
    this.scrollSeekbar = scrollSeekbar;
    this.shareBtn = shareBtn;
    this.tAndC = tAndC;
    this.titleText = titleText;
    this.userReportBtn = userReportBtn;
  }

  /**
   * attachToRoot true also adds the new view to root.
   */
  @NonNull
  public static ViewerMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates viewer_menu through ViewDataBinding; component may be null and replaces the default.
   */
  @NonNull
  public static ViewerMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewerMenuBinding>inflateInternal(inflater, R.layout.viewer_menu, root, attachToRoot, component);
  }

  @NonNull
  public static ViewerMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Without a parent, the returned root is unattached, and layout params on the layout's root
   * element are not resolved.
   */
  @NonNull
  public static ViewerMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewerMenuBinding>inflateInternal(inflater, R.layout.viewer_menu, null, false, component);
  }

  public static ViewerMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view inflated from viewer_menu; the cast relies on that layout id.
   */
  public static ViewerMenuBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewerMenuBinding) bind(component, view, R.layout.viewer_menu);
  }
}
