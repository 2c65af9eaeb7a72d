/*
 * Declares the binding for the periodic-benefit row: a bindable PeriodicBenefitRecommend item, an
 * included section-header binding and a RecyclerView, with setBenefitRecommend left to a concrete
 * subclass. All static inflate and bind overloads end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the periodic-benefit layout. The overloads without a component
 * argument pass DataBindingUtil's default component.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;

public abstract class ItemHomeRecommendComponentPeriodicBenefitRecommendBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Item held for binding; null until one is assigned.
     */
    @Bindable
    public jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem.PeriodicBenefitRecommend mBenefitRecommend;
    /**
     * Binding of the included header layout, not a plain view.
     */
    @NonNull
    public final jp.quatenex.linemanga.android.databinding.RecommendHomeSectionHeaderDefaultBinding sectionHeader;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;


    public ItemHomeRecommendComponentPeriodicBenefitRecommendBinding(DataBindingComponent _bindingComponent, View _root, jp.quatenex.linemanga.android.databinding.RecommendHomeSectionHeaderDefaultBinding sectionHeaderBinding, androidx.recyclerview.widget.RecyclerView recyclerViewView) {
        // The third argument, 1, is the number of local fields the binding observes.
        super((Object) _bindingComponent, _root, 1);
        this.sectionHeader = sectionHeaderBinding;
        this.recyclerView = recyclerViewView;
    }

    public abstract void setBenefitRecommend(@Nullable jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem.PeriodicBenefitRecommend BenefitRecommend);

    /**
     * Zero and not read here; the R.layout id is passed directly.
     */
    public static final int layoutId = 0;

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentPeriodicBenefitRecommendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentPeriodicBenefitRecommendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<ItemHomeRecommendComponentPeriodicBenefitRecommendBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_periodic_benefit_recommend, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentPeriodicBenefitRecommendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentPeriodicBenefitRecommendBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Null parent and false give a detached view without parent layout params.
    return androidx.databinding.ViewDataBinding.<ItemHomeRecommendComponentPeriodicBenefitRecommendBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_periodic_benefit_recommend, null, false, component);
  }

  public static ItemHomeRecommendComponentPeriodicBenefitRecommendBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemHomeRecommendComponentPeriodicBenefitRecommendBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Binds an existing view of this layout and casts the base-type result.
    return (ItemHomeRecommendComponentPeriodicBenefitRecommendBinding) androidx.databinding.ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_periodic_benefit_recommend);
  }
}
