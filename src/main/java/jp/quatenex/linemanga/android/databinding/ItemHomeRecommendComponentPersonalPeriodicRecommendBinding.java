package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem;

/**
 * Holds the section header binding and RecyclerView for this item. Subclasses supply the setter
 * that feeds both.
 */
public abstract class ItemHomeRecommendComponentPersonalPeriodicRecommendBinding extends ViewDataBinding {
  public static final int DEFAULT_ID;

  @Bindable
  public HomeRecommendComponentItem.PersonalPeriodicRecommend mPersonalPeriodicRecommend;

  @NonNull
  public final RecommendHomeSectionHeaderDefaultBinding sectionHeader;

  @NonNull
  public final RecyclerView recyclerView;

  static {
    DEFAULT_ID = 0;
  }

  public ItemHomeRecommendComponentPersonalPeriodicRecommendBinding(DataBindingComponent _bindingComponent,
      View _root, RecommendHomeSectionHeaderDefaultBinding sectionHeader,
      RecyclerView recyclerView) {
    // One observed local field: the included section header, which the subclass watches as field
    // 0.
    super((Object) _bindingComponent, _root, 1);
    this.sectionHeader = sectionHeader;
    this.recyclerView = recyclerView;
  }

  /**
   * Null is accepted. The implementation then passes a null title and list to the views.
   */
  public abstract void setPersonalPeriodicRecommend(
      @Nullable HomeRecommendComponentItem.PersonalPeriodicRecommend personalPeriodicRecommend);
}
