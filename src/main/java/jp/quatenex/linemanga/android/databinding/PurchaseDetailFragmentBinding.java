/*
 * Holds the six views of the purchase_detail_fragment layout: back and download buttons, a root
 * ConstraintLayout, the title text, a LoopPeriodicTopPagerTabStrip and a BookshelfLoopViewPager.
 * Its static inflate and bind overloads create or attach the binding, falling back to
 * DataBindingUtil's default component when none is given. PurchaseDetailFragmentBindingImpl
 * supplies the views, and no observable fields are declared.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui.LoopPeriodicTopPagerTabStrip;
import jp.quatenex.linemanga.android.ui.bookshelf.BookshelfLoopViewPager;

public abstract class PurchaseDetailFragmentBinding extends ViewDataBinding {
    public static final int defaultTagIndex = 0;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView downloadButton;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LoopPeriodicTopPagerTabStrip tabStrip;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final BookshelfLoopViewPager viewPager;

    public PurchaseDetailFragmentBinding(Object bindingComponent, View root, ImageView backButton, ImageView downloadButton, ConstraintLayout rootLayout, LoopPeriodicTopPagerTabStrip tabStrip, TextView titleText, BookshelfLoopViewPager viewPager) {
        // The 0 means there are no local observable fields, so nothing here is observed.
        super(bindingComponent, root, 0);
        this.backButton = backButton;
        this.downloadButton = downloadButton;
        this.rootLayout = rootLayout;
        this.tabStrip = tabStrip;
        this.titleText = titleText;
        this.viewPager = viewPager;
    }

  @androidx.annotation.NonNull
  public static PurchaseDetailFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PurchaseDetailFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates purchase_detail_fragment into root, attaches it only when
    // attachToRoot is true, and returns its binding.
    return ViewDataBinding.<PurchaseDetailFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.purchase_detail_fragment, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static PurchaseDetailFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PurchaseDetailFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // With no parent and attachToRoot false, the caller adds the returned root itself.
    return ViewDataBinding.<PurchaseDetailFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.purchase_detail_fragment, null, false, component);
  }

  public static PurchaseDetailFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PurchaseDetailFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Looks up the binding for purchase_detail_fragment on view; the cast assumes the view comes
    // from that layout.
    return (PurchaseDetailFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.purchase_detail_fragment);
  }
}
