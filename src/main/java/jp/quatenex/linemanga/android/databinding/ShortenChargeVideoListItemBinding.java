/*
 * Declares the holder for a video row: six views from R.layout.shorten_charge_video_list_item and
 * three bindable values, two flags and a label, whose setters a subclass must implement. The
 * inflate overloads create the row with or without a parent, and the bind overloads wrap a root
 * that is already inflated; overloads without a component use DataBindingUtil's default one.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;

public abstract class ShortenChargeVideoListItemBinding extends ViewDataBinding {
  public static final int ZERO;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final ImageMaskedImageView thumbnail;

  @NonNull
  public final LinearLayout infoLayout;

  /**
   * Plain boolean fields that default to false; new values reach the views only through the
   * abstract setters.
   */
  @Bindable
  public boolean mHighlighted;

  @Bindable
  public boolean mEnabled;

  /**
   * Nullable, matching the nullable parameter of setLabel.
   */
  @Bindable
  public String mLabel;

  static {
    ZERO = 0;
  }

  public ShortenChargeVideoListItemBinding(Object _bindingComponent, View _root,
      TextView titleText, RelativeLayout itemLayout, View divider,
      TextView actionButton, ImageMaskedImageView thumbnail, LinearLayout infoLayout) {
    // A local field count of 0 means none of the three values is watched as an observable source.
    super(_bindingComponent, _root, 0);
    this.titleText = titleText;
    this.itemLayout = itemLayout;
    this.divider = divider;
    this.actionButton = actionButton;
    this.thumbnail = thumbnail;
    this.infoLayout = infoLayout;
  }

  public abstract void setHighlighted(boolean highlighted);

  public abstract void setEnabled(boolean enabled);

  public abstract void setLabel(@Nullable String label);

  @androidx.annotation.NonNull
  public static ShortenChargeVideoListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // root supplies layout params and receives the row only when attachToRoot is true; it may be
    // null.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ShortenChargeVideoListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ShortenChargeVideoListItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.shorten_charge_video_list_item, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ShortenChargeVideoListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ShortenChargeVideoListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Without a parent the row is inflated detached, so layout params on the XML root are not
    // resolved against a container.
    return ViewDataBinding.<ShortenChargeVideoListItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.shorten_charge_video_list_item, null, false, component);
  }

  public static ShortenChargeVideoListItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ShortenChargeVideoListItemBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // view must be the root of shorten_charge_video_list_item for the cast to match.
    return (ShortenChargeVideoListItemBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.shorten_charge_video_list_item);
  }
}
