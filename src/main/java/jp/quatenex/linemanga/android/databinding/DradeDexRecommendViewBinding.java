/*
 * Declares the typed handle for end_guide_recommend_view, a ConstraintLayout container that
 * includes three item cells, each exposed as its own DradeDexRecommendItemViewBinding. It binds no
 * variables of its own. Callers reach each cell through firstItem, secondItem and thirdItem and
 * set its contents and visibility there. The static overloads inflate the layout or wrap an
 * existing view with this layout id, defaulting the component to
 * DataBindingUtil.getDefaultComponent().
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DradeDexRecommendViewBinding extends ViewDataBinding {
    /**
     * Child binding for the first included cell; its own setVisible controls that cell's icon and
     * overlay.
     */
    @NonNull
    public final DradeDexRecommendItemViewBinding firstItem;

    @NonNull
    public final DradeDexRecommendItemViewBinding secondItem;

    @NonNull
    public final DradeDexRecommendItemViewBinding thirdItem;

    @NonNull
    public final ConstraintLayout container;

    /**
     * The 3 reserves one observed local field per included binding.
     * DradeDexRecommendViewBindingImpl.onFieldChange receives these as ids 0, 1 and 2.
     */
    public DradeDexRecommendViewBinding(DataBindingComponent _bindingComponent, View _root, DradeDexRecommendItemViewBinding firstItem, DradeDexRecommendItemViewBinding secondItem, DradeDexRecommendItemViewBinding thirdItem, ConstraintLayout container) {
        super((Object) _bindingComponent, _root, 3);
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.container = container;
    }

  @androidx.annotation.NonNull
  public static DradeDexRecommendViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflating this layout also builds the three included cell bindings through the subclass's
   * include mapping.
   */
  @androidx.annotation.NonNull
  public static DradeDexRecommendViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<DradeDexRecommendViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_recommend_view, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static DradeDexRecommendViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Detached inflation: the caller attaches the returned root.
   */
  @androidx.annotation.NonNull
  public static DradeDexRecommendViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<DradeDexRecommendViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_recommend_view, null, false, component);
  }

  public static DradeDexRecommendViewBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view, resolving the three cells from it along with the container.
   */
  public static DradeDexRecommendViewBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (DradeDexRecommendViewBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.end_guide_recommend_view);
  }
}
