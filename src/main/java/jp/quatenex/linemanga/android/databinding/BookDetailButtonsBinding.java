/*
 * Gives typed access to the views of the book_detail_buttons layout. The constructor stores each
 * view it is passed in a final field, then looks up two more areas by id in the root. Callers get
 * an instance from an inflate overload, which builds the view tree, or from bind, which wraps a
 * tree that already exists. The overloads without a component pass DataBindingUtil's default
 * component. The class holds views only and has no layout-variable setters.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui_core.widget.StrikeThroughTextView;

/**
 * Base of the binding for layout book_detail_buttons: the views the layout gives ids, and its variables.
 */
public abstract class BookDetailButtonsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout buttonsBottomContainer;

  @NonNull
  public final View buttonsBottomDivider;

  @NonNull
  public final ConstraintLayout buttonsTopContainer;

  @NonNull
  public final View buttonsTopDivider;

  @NonNull
  public final TextView freeCampaignDownloadingButton;

  @NonNull
  public final LinearLayout freeCampaignPurchaseButton;

  @NonNull
  public final TextView freeCampaignPurchaseUntilDate;

  @NonNull
  public final LinearLayout freeCampaignReadButton;

  @NonNull
  public final TextView freeCampaignReadExpireDate;

  @NonNull
  public final LinearLayout purchaseButton;

  @NonNull
  public final TextView purchaseRewardAppealText;

  @NonNull
  public final TextView readButton;

  @NonNull
  public final StrikeThroughTextView regularPriceText;

  @NonNull
  public final TextView sampleReadButton;

  @NonNull
  public final TextView sellingPriceText;

  @NonNull
  public final LinearLayout thickSampleViewingButton;

  @NonNull
  public final TextView thickSampleViewingButtonUntilDate;

  @NonNull
  public final TextView wishButtonBottom;

  @NonNull
  public final TextView wishButtonTop;

  /** Found by id in the root: the area around the free-volume and sample buttons. */
  public final View freeBookLabelArea;

  /** Found by id in the root: shown when the book has no free volume or sample. */
  public final View sampleArea;

  /**
   * Views must arrive in the declared parameter order. Many share the TextView or LinearLayout
   * type, so swapping two of them still compiles but stores the wrong widget in a field.
   */
  protected BookDetailButtonsBinding(DataBindingComponent _bindingComponent, View _root
      , ConstraintLayout buttonsBottomContainer
      , View buttonsBottomDivider
      , ConstraintLayout buttonsTopContainer
      , View buttonsTopDivider
      , TextView freeCampaignDownloadingButton
      , LinearLayout freeCampaignPurchaseButton
      , TextView freeCampaignPurchaseUntilDate
      , LinearLayout freeCampaignReadButton
      , TextView freeCampaignReadExpireDate
      , LinearLayout purchaseButton
      , TextView purchaseRewardAppealText
      , TextView readButton
      , StrikeThroughTextView regularPriceText
      , TextView sampleReadButton
      , TextView sellingPriceText
      , LinearLayout thickSampleViewingButton
      , TextView thickSampleViewingButtonUntilDate
      , TextView wishButtonBottom
      , TextView wishButtonTop) {
    // Passes 0 as the count of observed local fields. The cast selects the parent constructor that
    // takes an Object component.
    super((Object) _bindingComponent, _root, 0);
    this.buttonsBottomContainer = buttonsBottomContainer;
    this.buttonsBottomDivider = buttonsBottomDivider;
    this.buttonsTopContainer = buttonsTopContainer;
    this.buttonsTopDivider = buttonsTopDivider;
    this.freeCampaignDownloadingButton = freeCampaignDownloadingButton;
    this.freeCampaignPurchaseButton = freeCampaignPurchaseButton;
    this.freeCampaignPurchaseUntilDate = freeCampaignPurchaseUntilDate;
    this.freeCampaignReadButton = freeCampaignReadButton;
    this.freeCampaignReadExpireDate = freeCampaignReadExpireDate;
    this.purchaseButton = purchaseButton;
    this.purchaseRewardAppealText = purchaseRewardAppealText;
    this.readButton = readButton;
    this.regularPriceText = regularPriceText;
    this.sampleReadButton = sampleReadButton;
    this.sellingPriceText = sellingPriceText;
    this.thickSampleViewingButton = thickSampleViewingButton;
    this.thickSampleViewingButtonUntilDate = thickSampleViewingButtonUntilDate;
    this.wishButtonBottom = wishButtonBottom;
    this.wishButtonTop = wishButtonTop;
    // These two are looked up by id after super returns rather than passed in. findViewById yields
    // null when the root holds no view with that id, so callers must null-check them.
    this.freeBookLabelArea = _root.findViewById(R.id.free_book_label_area);
    this.sampleArea = _root.findViewById(R.id.sample_area);
  }

  /**
   * Passes the default component, which stays null unless DataBindingUtil.setDefaultComponent has
   * been called.
   */
  @NonNull
  public static BookDetailButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the inflated view is added to root. With false, root only supplies
   * layout params, and the caller adds the view itself.
   */
  @NonNull
  public static BookDetailButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BookDetailButtonsBinding>inflateInternal(inflater, R.layout.book_detail_buttons, root, attachToRoot, component);
  }

  @NonNull
  public static BookDetailButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent, so layout_* attributes on the layout's root element are not
   * applied, and the caller must add the returned view to a parent.
   */
  @NonNull
  public static BookDetailButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BookDetailButtonsBinding>inflateInternal(inflater, R.layout.book_detail_buttons, null, false, component);
  }

  public static BookDetailButtonsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from book_detail_buttons instead of inflating a new one; the
   * layout id tells the library which binding to build, and the cast assumes it is this one.
   */
  public static BookDetailButtonsBinding bind(@NonNull View view, @Nullable Object component) {
    return (BookDetailButtonsBinding) bind(component, view, R.layout.book_detail_buttons);
  }
}
