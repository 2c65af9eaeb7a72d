/*
 * Gives typed access to the three views of the integrated_product_detail_first_episode_layout
 * layout: the root LinearLayout, a free-mark image and a free-count text. The static inflate
 * overloads create a new tree through inflateInternal, and the bind overloads wrap an existing
 * one. In both cases a concrete subclass passes the mapped views to the constructor, which stores
 * them once in final fields.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IntegratedProductDetailFirstEpisodeLayoutBinding extends ViewDataBinding {

    /**
     * Image view stored from slot 1 of the subclass's mapping.
     */
    @NonNull
    public final ImageView freeMark;

    /**
     * Root of the inflated tree, so its visibility or layout parameters affect the whole block.
     */
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Text view stored from slot 2; callers set the free count text through it.
     */
    @NonNull
    public final TextView totalFreeCount;

    /**
     * The parameter order (root, image, text) differs from the field declaration order, so the
     * subclass must follow the signature.
     */
    public IntegratedProductDetailFirstEpisodeLayoutBinding(Object obj, View view, LinearLayout linearLayout, ImageView imageView, TextView textView) {
        // Zero observed local fields; no change is tracked.
        super(obj, view, 0);
        this.rootLayout = linearLayout;
        this.freeMark = imageView;
        this.totalFreeCount = textView;
    }

  /**
   * When attachToRoot is false, root only supplies layout parameters.
   */
  @androidx.annotation.NonNull
  public static IntegratedProductDetailFirstEpisodeLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or in the parentless one, and both call inflateInternal with
   * this layout's resource id.
   */
  @androidx.annotation.NonNull
  public static IntegratedProductDetailFirstEpisodeLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<IntegratedProductDetailFirstEpisodeLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.integrated_product_detail_first_episode_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, using the default component.
   */
  @androidx.annotation.NonNull
  public static IntegratedProductDetailFirstEpisodeLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the result is detached.
   */
  @androidx.annotation.NonNull
  public static IntegratedProductDetailFirstEpisodeLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<IntegratedProductDetailFirstEpisodeLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.integrated_product_detail_first_episode_layout, null, false, component);
  }

  /**
   * Wraps an existing view and uses the default component.
   */
  public static IntegratedProductDetailFirstEpisodeLayoutBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a tree inflated from this layout for the cast to succeed.
   */
  public static IntegratedProductDetailFirstEpisodeLayoutBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (IntegratedProductDetailFirstEpisodeLayoutBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.integrated_product_detail_first_episode_layout);
  }
}
