/*
 * Declares the data binding for the `base_bulk_purchase_fragment` layout: final references to its
 * views, `@Bindable` fields holding the values the layout displays, and abstract setters that a
 * subclass implements to store a value and schedule a rebind. Callers get an instance from the
 * static `inflate` or `bind` factories, which pass the layout id to `ViewDataBinding`. Overloads
 * without a component substitute `DataBindingUtil.getDefaultComponent()`. View references are
 * fixed at construction, while the bindable values change only through the setters.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.ui_core.widget.StrikeThroughTextView;

public abstract class BaseGarriFenFragmentBinding extends ViewDataBinding {

    /**
     * Assigned from the constructor parameter named `all`.
     */
    @NonNull
    public final TextView allText;
    @Bindable
    public String mAllLabel;
    @Bindable
    public String mCautionText;
    @Bindable
    public boolean mPurchaseAreaVisible;
    @Bindable
    public int mCampaignCount;
    @Bindable
    public boolean mMaxRateVisible;
    @Bindable
    public int mMaxRate;

    @Bindable
    public boolean mHeaderVisible;

    @Bindable
    public boolean mGarriFenAreaVisible;

    @Bindable
    public String mPriceText;

    @Bindable
    public boolean mCautionVisible;

    @Bindable
    public String mRewardCoinText;

    public static final int DEFAULT_VALUE = 0;

    @NonNull
    public final TextView bookCount;

    @NonNull
    public final RecyclerView bookList;

    @NonNull
    public final TextView garriFenButton;

    @NonNull
    public final TextView caution1Text;

    @NonNull
    public final TextView caution2Text;

    @NonNull
    public final TextView campaignText;

    @NonNull
    public final ConstraintLayout purchaseArea;

    @NonNull
    public final TextView maxRateText;

    @NonNull
    public final ConstraintLayout sortArea;

    /**
     * Binding of the included header layout. The subclass invalidates it, queries it and executes
     * it together with this binding.
     */
    @NonNull
    public final GarriFenHeaderBinding garriFenHeader;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ConstraintLayout garriFenArea;

    @NonNull
    public final TextView rewardCoinBalloonText;

    @NonNull
    public final TextView sellingPriceText;

    /**
     * A `StrikeThroughTextView` rather than a plain `TextView`, so the constructor argument must
     * be of that widget type.
     */
    @NonNull
    public final StrikeThroughTextView totalPriceText;

    @NonNull
    public final TextView totalSellingPriceText;

    /**
     * Parameter order must match the slot order the subclass passes in. Several parameters share
     * the `TextView` type, so swapping two of them compiles but wires the wrong view. The `1`
     * passed to `super` is the number of observable local fields; the subclass uses local field 0
     * for the header binding.
     */
    public BaseGarriFenFragmentBinding(Object bindingComponent,
                                           View view,
                                           TextView all,
                                           TextView bookCount,
                                           RecyclerView bookList,
                                           TextView garriFenButton,
                                           TextView caution1Text,
                                           TextView caution2Text,
                                           ConstraintLayout purchaseArea,
                                           TextView maxRateText,
                                           TextView campaignText,
                                           ConstraintLayout sortArea,
                                           GarriFenHeaderBinding garriFenHeader,
                                           ProgressBar progressBar, ConstraintLayout garriFenArea, TextView rewardCoinBalloonText,
                                           TextView sellingPriceText, StrikeThroughTextView totalPriceText, TextView totalSellingPriceText) {
        super(bindingComponent,
                view, 1);
        this.allText = all;
        this.bookCount = bookCount;
        this.bookList = bookList;
        this.garriFenButton = garriFenButton;
        this.caution1Text = caution1Text;
        this.caution2Text = caution2Text;
        this.purchaseArea = purchaseArea;
        this.maxRateText = maxRateText;
        this.campaignText = campaignText;
        this.sortArea = sortArea;
        this.garriFenHeader = garriFenHeader;
        this.progressBar = progressBar;
        this.garriFenArea = garriFenArea;
        this.rewardCoinBalloonText = rewardCoinBalloonText;
        this.sellingPriceText = sellingPriceText;
        this.totalPriceText = totalPriceText;
        this.totalSellingPriceText = totalSellingPriceText;
    }

    /**
     * Each setter is expected to store its value, mark it dirty and request a rebind. The views
     * change on the next binding pass, not during the call.
     */
    public abstract void setMaxRate(int maxRate);

    public abstract void setCampaignCount(int campaignCount);

    public abstract void setMaxRateVisible(boolean maxRateVisible);

    public abstract void setPurchaseAreaVisible(boolean purchaseAreaVisible);

    /**
     * A null text is accepted and is forwarded to the binding pass as it is.
     */
    public abstract void setCautionText(@Nullable String cautionText);

    public abstract void setAllLabel(@Nullable String allLabel);

    public abstract void setHeaderVisible(boolean headerVisible);

    public abstract void setGarriFenAreaVisible(boolean garriFenAreaVisible);

    public abstract void setPriceText(@Nullable String priceText);

    public abstract void setCautionVisible(boolean cautionVisible);

    public abstract void setRewardCoinText(@Nullable String rewardCoinText);

  /**
   * Uses the default binding component. `attachToRoot` has the usual `LayoutInflater` meaning:
   * when true, the inflated view is added to `root`.
   */
  @androidx.annotation.NonNull
  public static BaseGarriFenFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static BaseGarriFenFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<BaseGarriFenFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.base_bulk_purchase_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so no parent layout parameters are applied to
   * the root view.
   */
  @androidx.annotation.NonNull
  public static BaseGarriFenFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static BaseGarriFenFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<BaseGarriFenFragmentBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.base_bulk_purchase_fragment, null, false, component);
  }

  /**
   * Wraps a view that already exists instead of inflating a new one. The cast assumes the view was
   * inflated from `base_bulk_purchase_fragment`.
   */
  public static BaseGarriFenFragmentBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static BaseGarriFenFragmentBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (BaseGarriFenFragmentBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.base_bulk_purchase_fragment);
  }
}
