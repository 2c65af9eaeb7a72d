/*
 * Holds the four views of a new-episode banner row from layout item_bookshelf_new_episode_banner,
 * together with the BookWithCampaign the row displays. Instances come from the inflate and bind
 * overloads, which go through ViewDataBinding with that layout id. The banner item is set through
 * the abstract setBannerItem and read back through getBannerItem, which returns the field
 * directly.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.api.response.bookshelf.BookWithCampaign;

public abstract class ItemBookshelfNewEpisodeBannerBinding extends ViewDataBinding {

    /**
     * There are zero observable local fields; the banner item is only replaced through its setter,
     * never observed.
     */
    public static final int NO_LOCAL_FIELDS = 0;

    @Bindable
    public BookWithCampaign mBannerItem;

    @NonNull
    public final TextView textTitle;
    @NonNull
    public final ImageView imageBanner;
    @NonNull
    public final TextView textSubtitle;
    @NonNull
    public final TextView textBadge;

    /**
     * Keeps the given views exactly as passed; the subclass must supply them in this argument
     * order.
     */
    public ItemBookshelfNewEpisodeBannerBinding(Object bindingComponent, View root,
                                                TextView textTitle, ImageView imageBanner,
                                                TextView textSubtitle, TextView textBadge) {
        super(bindingComponent, root, NO_LOCAL_FIELDS);
        this.textTitle = textTitle;
        this.imageBanner = imageBanner;
        this.textSubtitle = textSubtitle;
        this.textBadge = textBadge;
    }

    /**
     * Null is accepted, and getBannerItem then returns null.
     */
    public abstract void setBannerItem(@Nullable BookWithCampaign bannerItem);

  /**
   * Uses the default binding component and keeps the caller's parent and attach flag.
   */
  @androidx.annotation.NonNull
  public static ItemBookshelfNewEpisodeBannerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends in inflateInternal with this layout id, which selects the concrete
   * binding class.
   */
  @androidx.annotation.NonNull
  public static ItemBookshelfNewEpisodeBannerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ItemBookshelfNewEpisodeBannerBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_bookshelf_new_episode_banner, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent view.
   */
  @androidx.annotation.NonNull
  public static ItemBookshelfNewEpisodeBannerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemBookshelfNewEpisodeBannerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<ItemBookshelfNewEpisodeBannerBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_bookshelf_new_episode_banner, null, false, component);
  }

  /**
   * Binds a view that is already inflated from the same layout; a view from any other layout fails
   * the cast.
   */
  public static ItemBookshelfNewEpisodeBannerBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemBookshelfNewEpisodeBannerBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (ItemBookshelfNewEpisodeBannerBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_bookshelf_new_episode_banner);
  }

  /**
   * Returns whatever setBannerItem last stored, or null before the first call.
   */
  @Nullable
  public BookWithCampaign getBannerItem() {
    return mBannerItem;
  }
}
