package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.ui.recommend.section.pickupadimage.PagerDotIndicatorView;

/**
 * Has no bindable variable. The indicator and RecyclerView are exposed for callers to fill
 * directly.
 */
public abstract class ItemHomeRecommendComponentPickUpAdImageBinding extends ViewDataBinding {
  public static final int DEFAULT_ID;

  @NonNull
  public final RecommendHomeSectionHeaderDefaultBinding sectionHeader;

  @NonNull
  public final PagerDotIndicatorView indicatorView;

  @NonNull
  public final RecyclerView recyclerView;

  static {
    DEFAULT_ID = 0;
  }

  public ItemHomeRecommendComponentPickUpAdImageBinding(DataBindingComponent _bindingComponent, View _root,
      RecommendHomeSectionHeaderDefaultBinding sectionHeader,
      PagerDotIndicatorView indicatorView, RecyclerView recyclerView) {
    // One observed local field: the included section header, which the subclass watches as field
    // 0.
    super((Object) _bindingComponent, _root, 1);
    this.sectionHeader = sectionHeader;
    this.indicatorView = indicatorView;
    this.recyclerView = recyclerView;
  }
}
