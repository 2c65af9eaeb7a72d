/*
 * Abstract binding for a ranking section layout, exposing its title, recycler view, two spacing
 * views, an included arrange-button binding and a touch area found by id, plus a bindable ranking
 * item. setRanking is left to the implementing class, which stores mRanking and schedules the
 * rebind. The inflate overloads use ViewDataBinding.inflateInternal and the bind overloads
 * ViewDataBinding.bind with the ranking layout, substituting the default component when none is
 * supplied.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem;

public abstract class ItemHomeRecommendComponentRankingBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    @NonNull
    public final RecommendHomeArrangeButtonBinding arrangeButton;
    @NonNull
    public final View spaceBottom;
    @NonNull
    public final View spaceEnd;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView title;
    @androidx.annotation.NonNull
    public final android.view.View moreButtonTouchArea;
    /**
     * Current ranking item, written only through setRanking; Bindable marks it as a property that
     * change notifications can name.
     */
    @Bindable
    public HomeRecommendComponentItem.Ranking mRanking;

    static {
        DEFAULT_VALUE = 0;
    }

    public ItemHomeRecommendComponentRankingBinding(DataBindingComponent _bindingComponent, View _root, RecommendHomeArrangeButtonBinding arrangeButton, View spaceBottom, View spaceEnd, RecyclerView recyclerView, TextView title) {
         // The 1 reserves a single observed-field slot in ViewDataBinding for the implementing
         // class.
         super((Object) _bindingComponent, _root, 1);
        // Found by id after the parent constructor, unlike the five views passed in directly.
        this.moreButtonTouchArea = _root.findViewById(jp.quatenex.linemanga.android.R.id.more_button_touch_area);
        this.arrangeButton = arrangeButton;
        this.spaceBottom = spaceBottom;
        this.spaceEnd = spaceEnd;
        this.recyclerView = recyclerView;
        this.title = title;
    }
    /**
     * Accepts null, so implementations must cope with a cleared ranking.
     */
    public abstract void setRanking(@Nullable HomeRecommendComponentItem.Ranking ranking);

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentRankingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, keeping parent and attach flag as given.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentRankingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates the ranking layout and returns its binding typed as this class.
    return ViewDataBinding.<ItemHomeRecommendComponentRankingBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_ranking, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentRankingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Parent-less inflate with the default component.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static ItemHomeRecommendComponentRankingBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent and no attach, so the caller places the returned root view.
    return ViewDataBinding.<ItemHomeRecommendComponentRankingBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_ranking, null, false, component);
  }

  public static ItemHomeRecommendComponentRankingBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Binds an existing view with the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ItemHomeRecommendComponentRankingBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The cast assumes the view was inflated from the ranking layout, the id passed to
    // ViewDataBinding.bind.
    return (ItemHomeRecommendComponentRankingBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.item_home_recommend_component_ranking);
  }
}
