/*
 * Abstract binding for one image page of a pick-up ad, holding a page background view and an ad
 * image, plus one more image view found by id under the root. Unlike the other bindings in this
 * package, its constructor takes the root first and the binding component last. The inflate and
 * bind overloads go through ViewDataBinding with the pick-up ad image page layout and use the
 * default component when none is supplied.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemHomeRecommendPickUpAdImagePageBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    @NonNull
    public final View pageBackground;
    @NonNull
    public final ImageView adImage;
    @androidx.annotation.NonNull
    public final android.widget.ImageView imageView;

    static {
        DEFAULT_VALUE = 0;
    }

    public ItemHomeRecommendPickUpAdImagePageBinding(View _root, View pageBackground, ImageView adImage, DataBindingComponent _bindingComponent) {
         // Observed-field count 0: nothing in this layout is watched for changes.
         super((Object) _bindingComponent, _root, 0);
        // Looked up by id after the parent constructor, whereas the background and ad image are
        // passed in.
        this.imageView = _root.findViewById(jp.quatenex.linemanga.android.R.id.imageView);
        this.pageBackground = pageBackground;
        this.adImage = adImage;
    }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendPickUpAdImagePageBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag and adds the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendPickUpAdImagePageBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates the ad image page layout and returns its binding.
    return ViewDataBinding.<ItemHomeRecommendPickUpAdImagePageBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_pick_up_ad_image_page, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendPickUpAdImagePageBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Parent-less form with the default component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendPickUpAdImagePageBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Null parent and no attach; the caller places the returned root view.
    return ViewDataBinding.<ItemHomeRecommendPickUpAdImagePageBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_pick_up_ad_image_page, null, false, component);
  }

  public static ItemHomeRecommendPickUpAdImagePageBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Wraps an already inflated view with the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemHomeRecommendPickUpAdImagePageBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Correct only for views inflated from the pick-up ad image page layout.
    return (ItemHomeRecommendPickUpAdImagePageBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_home_recommend_pick_up_ad_image_page);
  }
}
