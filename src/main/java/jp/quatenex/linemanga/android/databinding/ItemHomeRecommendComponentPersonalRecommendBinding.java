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
 * Holds the section header binding and RecyclerView of this item. The subclass implements the
 * setter that fills them.
 */
public abstract class ItemHomeRecommendComponentPersonalRecommendBinding extends ViewDataBinding {
  public static final int DEFAULT_ID;

  @Bindable
  public HomeRecommendComponentItem.PersonalRecommend mPersonalRecommend;

  @NonNull
  public final RecommendHomeSectionHeaderDefaultBinding sectionHeader;

  @NonNull
  public final RecyclerView recyclerView;

  static {
    DEFAULT_ID = 0;
  }

  public ItemHomeRecommendComponentPersonalRecommendBinding(DataBindingComponent _bindingComponent,
      View _root, RecommendHomeSectionHeaderDefaultBinding sectionHeader,
      RecyclerView recyclerView) {
    // One observed local field, the included section header, watched as field 0 by the subclass.
    super((Object) _bindingComponent, _root, 1);
    this.sectionHeader = sectionHeader;
    this.recyclerView = recyclerView;
  }

  /**
   * Null is allowed. The implementation then gives null title and list to the views.
   */
  public abstract void setPersonalRecommend(@Nullable HomeRecommendComponentItem.PersonalRecommend personalRecommend);
}
