/*
 * Exposes the views of R.layout.end_guide_recommend_view2: a root ConstraintLayout, a RecyclerView
 * list, a more button, a separator and a DradeDexI2ILabelTextView title. It also provides the
 * static inflate and bind factories for that layout. The constructor stores the views it is given
 * and also looks up recommendMoreButton by id in the root view. Overloads lacking a component or a
 * parent fill in the default component or inflate detached.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.ui.dradedex.view.DradeDexI2ILabelTextView;

public abstract class DradeDexRecommendView2Binding extends ViewDataBinding {

    public static final int emptyTag = 0;
    @NonNull
    public final Button moreButton;
    @NonNull
    public final RecyclerView recommendList;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final View separator;
    @NonNull
    public final DradeDexI2ILabelTextView titleText;
    @androidx.annotation.NonNull
    public final android.widget.Button recommendMoreButton;

    /**
     * The subclass fills moreButton from the slot mapped for R.id.recommend_more_button, the same
     * id searched for below.
     */
    public DradeDexRecommendView2Binding(Object obj, View view, ConstraintLayout constraintLayout, RecyclerView recyclerView, Button button, View view2, DradeDexI2ILabelTextView dradeDexI2ILabelTextView) {
        super(obj, view, 0);
        // findViewById searches view and its descendants and yields null if no view has
        // R.id.recommend_more_button.
        this.recommendMoreButton = view.findViewById(jp.quatenex.linemanga.android.R.id.recommend_more_button);
        this.rootLayout = constraintLayout;
        this.recommendList = recyclerView;
        this.moreButton = button;
        this.separator = view2;
        this.titleText = dradeDexI2ILabelTextView;
    }

  @androidx.annotation.NonNull
  public static DradeDexRecommendView2Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DradeDexRecommendView2Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<DradeDexRecommendView2Binding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_recommend_view2, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static DradeDexRecommendView2Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DradeDexRecommendView2Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates without a parent, so the view is detached and has no parent layout parameters.
    return ViewDataBinding.<DradeDexRecommendView2Binding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_recommend_view2, null, false, component);
  }

  public static DradeDexRecommendView2Binding bind(@androidx.annotation.NonNull android.view.View view) {
    // Default-component form of the bind below.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static DradeDexRecommendView2Binding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Binds an existing view of this layout and casts the result to this type.
    return (DradeDexRecommendView2Binding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.end_guide_recommend_view2);
  }
}
