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

/**
 * Exposes the video row's views and three bindable values. The booleans start false and the label
 * starts null until they are set.
 */
public abstract class ShortenChargeVideoListItemBinding extends ViewDataBinding {
  public static final int ZERO;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final ImageMaskedImageView thumbnail;

  @NonNull
  public final LinearLayout actionLayout;

  @Bindable
  public boolean mHighlighted;

  @Bindable
  public boolean mEnabled;

  @Bindable
  public String mLabel;

  static {
    ZERO = 0;
  }

  public ShortenChargeVideoListItemBinding(Object _bindingComponent, View _root,
      TextView titleView, RelativeLayout itemLayout, View divider,
      TextView subtitleView, ImageMaskedImageView thumbnail, LinearLayout actionLayout) {
    // Zero observed fields: all three values are plain, so only their setters can drive a rebind.
    super(_bindingComponent, _root, 0);
    this.titleView = titleView;
    this.itemLayout = itemLayout;
    this.divider = divider;
    this.subtitleView = subtitleView;
    this.thumbnail = thumbnail;
    this.actionLayout = actionLayout;
  }

  public abstract void setHighlighted(boolean highlighted);

  public abstract void setEnabled(boolean enabled);

  public abstract void setLabel(@Nullable String label);
}
