package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding for the product pick-up ad page. It holds four looked-up views, and the Impl
 * subclass supplies them.
 */
public abstract class ItemHomeRecommendPickUpAdProductPageBinding extends ViewDataBinding {
  public static final int DEFAULT_ID;

  @NonNull
  public final View background;

  @NonNull
  public final View containerBorder;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView title;

  static {
    DEFAULT_ID = 0;
  }

  public ItemHomeRecommendPickUpAdProductPageBinding(DataBindingComponent bindingComponent, View root,
      View background, View containerBorder, ImageView imageView, TextView title) {
    // The 0 is the count of observed local fields; this layout watches none.
    super((Object) bindingComponent, root, 0);
    this.background = background;
    this.containerBorder = containerBorder;
    this.imageView = imageView;
    this.title = title;
  }
}
