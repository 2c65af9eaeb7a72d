package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds a single banner image view.
 */
public abstract class CampaignBannerComponentViewBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  @NonNull
  public final ImageView bannerImg;

  static {
    DEFAULT_VALUE = 0;
  }

  public CampaignBannerComponentViewBinding(DataBindingComponent _bindingComponent, View _root,
        ImageView bannerImg) {
    // The 0 means no observable fields. bannerImg is assigned once and never changes.
    super((Object) _bindingComponent, _root, 0);
    this.bannerImg = bannerImg;
  }
}
