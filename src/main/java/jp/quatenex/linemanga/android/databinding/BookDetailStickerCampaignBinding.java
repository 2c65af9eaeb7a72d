/*
 * Typed handle on the views of the book_detail_sticker_campaign layout: an explanation text, a
 * progress view and a sticker thumbnail. The static inflate methods inflate that layout and return
 * the handle, and bind wraps a view tree that is already inflated. Both paths go through the
 * ViewDataBinding base, which builds the concrete subclass and sets the three final fields once.
 * Overloads without a component argument use the default component from DataBindingUtil.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.widget.ThumbnailImageView;

public abstract class BookDetailStickerCampaignBinding extends ViewDataBinding {

    @NonNull
    public final TextView explanation;

    @NonNull
    public final View imageProgress;

    @NonNull
    public final ThumbnailImageView sticker;

    public BookDetailStickerCampaignBinding(Object _bindingComponent, View _root, TextView explanation, View imageProgress, ThumbnailImageView sticker) {
        // The third argument is the number of observable fields the base class watches for
        // changes; it is zero here because the layout binds no observable data.
        super(_bindingComponent, _root, 0);
        this.explanation = explanation;
        this.imageProgress = imageProgress;
        this.sticker = sticker;
    }

  @androidx.annotation.NonNull
  public static BookDetailStickerCampaignBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so both overloads inflate
    // the same layout.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static BookDetailStickerCampaignBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates the layout under the given parent and adds it to that parent only
    // when attachToRoot is true; the parent may be null.
    return ViewDataBinding.<BookDetailStickerCampaignBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.book_detail_sticker_campaign, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static BookDetailStickerCampaignBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Has no parent argument, so it uses the overload below, which never attaches the new view.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static BookDetailStickerCampaignBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<BookDetailStickerCampaignBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.book_detail_sticker_campaign, null, false, component);
  }

  public static BookDetailStickerCampaignBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static BookDetailStickerCampaignBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Passes the layout id so the base can produce the binding that matches the view; the cast
    // then narrows the result to this type.
    return (BookDetailStickerCampaignBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.book_detail_sticker_campaign);
  }
}
