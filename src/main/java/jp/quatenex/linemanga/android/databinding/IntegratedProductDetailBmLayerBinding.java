/*
 * Holds typed references to the views of the integrated_product_detail_bm_layer layout and offers
 * the static ways to create them. The inflate overloads build a new view tree from that layout
 * through ViewDataBinding.inflateInternal, and the bind overloads wrap a tree already inflated
 * from it. Either way a concrete subclass fills every final field through the constructor. Fields
 * are set once and never reassigned, so callers read them directly to change text, images and
 * visibility. Each overload without a component argument passes DataBindingUtil's default
 * component to the overload that takes one.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract base, so callers depend only on the field set; the concrete subclass decides which
 * inflated view goes into which field.
 */
public abstract class IntegratedProductDetailBmLayerBinding extends ViewDataBinding {

    /**
     * The non-null annotations describe a contract, not a check. mapBindings leaves a slot null
     * when the layout lacks that view, so removing one of these views from the layout would leave
     * its field null.
     */
    @NonNull
    public final ImageView arrowIcon;

    @NonNull
    public final LinearLayout bmBar;

    @NonNull
    public final ConstraintLayout collapseBmBar;

    @NonNull
    public final ConstraintLayout dailyFreeBar;

    @NonNull
    public final ImageView dailyFreeIcon;

    @NonNull
    public final ConstraintLayout dailyFreeOnlyBar;

    @NonNull
    public final ImageView dailyFreeOnlyIcon;

    @NonNull
    public final TextView dailyFreeOnlyText;

    @NonNull
    public final ImageView dailyFreeShortIcon;

    @NonNull
    public final TextView dailyFreeShortText;

    @NonNull
    public final TextView dailyFreeTicketNumber;

    /**
     * Both expandBmBar and collapseBmBar are held, so callers can toggle between the two bar forms
     * without looking the views up again.
     */
    @NonNull
    public final LinearLayout expandBmBar;

    @NonNull
    public final ConstraintLayout giftTicketBar;

    @NonNull
    public final View giftTicketBarUnderline;

    @NonNull
    public final TextView giftTicketChargeTime;

    @NonNull
    public final TextView giftTicketNumber;

    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so all the
     * short gift ticket views are shown or hidden together through this one field.
     */
    @NonNull
    public final Group giftTicketShortGroup;

    @NonNull
    public final TextView giftTicketShortText;

    /**
     * Root of the inflated tree. It is the fifth constructor argument, not in declaration order,
     * so any change must follow the constructor signature rather than the field list.
     */
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final ConstraintLayout zeroPassBar;

    @NonNull
    public final TextView zeroPassChargeTime;

    @NonNull
    public final TextView zeroPassDescription;

    @NonNull
    public final ImageView zeroPassIcon;

    @NonNull
    public final Group zeroPassShortGroup;

    @NonNull
    public final ImageView zeroPassShortIcon;

    @NonNull
    public final TextView zeroPassShortText;

    @NonNull
    public final TextView zeroPassTicketNumber;

    /**
     * Takes the views in a fixed positional order that the subclass must match exactly. Swapping
     * two arguments of the same type, such as two TextViews, would still compile but bind the
     * wrong views.
     */
    public IntegratedProductDetailBmLayerBinding(Object obj, View view, ImageView imageView, LinearLayout linearLayout, FrameLayout frameLayout, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ImageView imageView2, ConstraintLayout constraintLayout3, ImageView imageView3, TextView textView, ImageView imageView4, TextView textView2, TextView textView3, LinearLayout linearLayout2, ConstraintLayout constraintLayout4, View view2, TextView textView4, TextView textView5, Group group, TextView textView6, ConstraintLayout constraintLayout5, TextView textView7, TextView textView8, ImageView imageView5, Group group2, ImageView imageView6, TextView textView9, TextView textView10) {
        // Zero observable local fields, so nothing in this binding is watched for changes and the
        // subclass's onFieldChange never has a field to handle.
        super(obj, view, 0);
        this.arrowIcon = imageView;
        this.bmBar = linearLayout;
        this.rootLayout = frameLayout;
        this.collapseBmBar = constraintLayout;
        this.dailyFreeBar = constraintLayout2;
        this.dailyFreeIcon = imageView2;
        this.dailyFreeOnlyBar = constraintLayout3;
        this.dailyFreeOnlyIcon = imageView3;
        this.dailyFreeOnlyText = textView;
        this.dailyFreeShortIcon = imageView4;
        this.dailyFreeShortText = textView2;
        this.dailyFreeTicketNumber = textView3;
        this.expandBmBar = linearLayout2;
        this.giftTicketBar = constraintLayout4;
        this.giftTicketBarUnderline = view2;
        this.giftTicketChargeTime = textView4;
        this.giftTicketNumber = textView5;
        this.giftTicketShortGroup = group;
        this.giftTicketShortText = textView6;
        this.zeroPassBar = constraintLayout5;
        this.zeroPassChargeTime = textView7;
        this.zeroPassDescription = textView8;
        this.zeroPassIcon = imageView5;
        this.zeroPassShortGroup = group2;
        this.zeroPassShortIcon = imageView6;
        this.zeroPassShortText = textView9;
        this.zeroPassTicketNumber = textView10;
    }

  /**
   * Uses the default component. When attachToRoot is true the new tree is added to root; otherwise
   * root only supplies layout parameters.
   */
  @androidx.annotation.NonNull
  public static IntegratedProductDetailBmLayerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path ends here or in the parentless overload below; inflateInternal inflates the
   * layout by resource id and returns its binding, typed as this class.
   */
  @androidx.annotation.NonNull
  public static IntegratedProductDetailBmLayerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<IntegratedProductDetailBmLayerBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.integrated_product_detail_bm_layer, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so no container layout parameters are applied until the caller adds
   * the root somewhere.
   */
  @androidx.annotation.NonNull
  public static IntegratedProductDetailBmLayerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the returned tree is detached and has no parent-derived
   * layout parameters.
   */
  @androidx.annotation.NonNull
  public static IntegratedProductDetailBmLayerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<IntegratedProductDetailBmLayerBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.integrated_product_detail_bm_layer, null, false, component);
  }

  /**
   * Wraps an existing view instead of inflating a new one, using the default component.
   */
  public static IntegratedProductDetailBmLayerBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds by this layout's resource id and casts the result, so the view passed in must be the
   * root of a tree inflated from this layout.
   */
  public static IntegratedProductDetailBmLayerBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (IntegratedProductDetailBmLayerBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.integrated_product_detail_bm_layer);
  }
}
