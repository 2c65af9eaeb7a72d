/*
 * Declares the view holder for one friend row in the charge list: six views taken from the layout
 * plus two bindable values, a friend data model and an HTML string, whose setters a subclass
 * implements. The static inflate overloads create the row from
 * R.layout.shorten_charge_friend_list_item, with or without a parent, and the bind overloads
 * attach to a view that is already inflated. Overloads without a component argument fill in
 * DataBindingUtil's default component.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui.data.FriendDataUIModel;
import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;

public abstract class ShortenChargeFriendListItemBinding extends ViewDataBinding {
  public static final int ZERO;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final View progress;

  @NonNull
  public final TextView sendButton;

  @NonNull
  public final ImageMaskedImageView thumbnail;

  @NonNull
  public final TextView nameView;

  /**
   * Last model passed to setFriendData; it is null until the first set, and the subclass reads it
   * when binding.
   */
  @Bindable
  public FriendDataUIModel mFriendData;

  /**
   * Raw markup for the title; it is kept as a string and only turned into styled text by the
   * subclass.
   */
  @Bindable
  public String mHtmlText;

  static {
    ZERO = 0;
  }

  public ShortenChargeFriendListItemBinding(Object _bindingComponent, View _root,
      TextView titleView, RelativeLayout itemLayout, View progress,
      TextView sendButton, ImageMaskedImageView thumbnail, TextView nameView) {
    // A local field count of 0 means neither variable is watched as an observable, so changes
    // arrive only through the setters.
    super(_bindingComponent, _root, 0);
    this.titleView = titleView;
    this.itemLayout = itemLayout;
    this.progress = progress;
    this.sendButton = sendButton;
    this.thumbnail = thumbnail;
    this.nameView = nameView;
  }

  public abstract void setFriendData(@Nullable FriendDataUIModel friendData);

  public abstract void setHtmlText(@Nullable String htmlText);

  @androidx.annotation.NonNull
  public static ShortenChargeFriendListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // root supplies layout params and receives the row only when attachToRoot is true; it may be
    // null.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ShortenChargeFriendListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ShortenChargeFriendListItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.shorten_charge_friend_list_item, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ShortenChargeFriendListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ShortenChargeFriendListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // With no parent the row is inflated detached, so layout params on the XML root are not
    // resolved against a container.
    return ViewDataBinding.<ShortenChargeFriendListItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.shorten_charge_friend_list_item, null, false, component);
  }

  public static ShortenChargeFriendListItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ShortenChargeFriendListItemBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Casts the binding that ViewDataBinding.bind resolves for this layout id, so view must be the
    // root of this layout.
    return (ShortenChargeFriendListItemBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.shorten_charge_friend_list_item);
  }
}
