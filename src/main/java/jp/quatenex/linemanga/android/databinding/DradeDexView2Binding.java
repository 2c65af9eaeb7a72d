/*
 * Holds the spacer views, the content container and the main constraint layout of end_guide_view2,
 * along with two bindable inputs: the viewer type and an expanded flag. Both inputs have abstract
 * setters, so the implementation can record each change as a dirty bit before rebinding, and the
 * public fields keep the last values. The static inflate and bind factories all pass this layout
 * id to ViewDataBinding.inflateInternal or ViewDataBinding.bind, and they default to
 * DataBindingUtil.getDefaultComponent() when no component is passed.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType;

public abstract class DradeDexView2Binding extends ViewDataBinding {
    public DradeDexView2Binding(DataBindingComponent bindingComponent, View root, View topSpace, LinearLayout contentContainer, ConstraintLayout dradeDexMain, View horizontalSpace, View bottomSpace, View verticalSpace) {
        // Passes 0 observable local fields, because viewerType and expanded change only through
        // their setters.
        super((Object) bindingComponent, root, 0);
        this.topSpace = topSpace;
        this.contentContainer = contentContainer;
        this.dradeDexMain = dradeDexMain;
        this.horizontalSpace = horizontalSpace;
        this.bottomSpace = bottomSpace;
        this.verticalSpace = verticalSpace;
    }

    @NonNull
    public final View topSpace;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final ConstraintLayout dradeDexMain;

    @NonNull
    public final View horizontalSpace;

    @NonNull
    public final View bottomSpace;

    @NonNull
    public final View verticalSpace;

    /**
     * Always use this setter, because assigning viewerType directly skips the dirty bit and leaves
     * the spacers unchanged.
     */
    public abstract void setViewerType(@Nullable ViewerType viewerType);

    @Bindable
    public ViewerType viewerType;

    /**
     * The same rule applies as for setViewerType: the setter, not the field, triggers a rebind.
     */
    public abstract void setExpanded(boolean expanded);

    @Bindable
    public boolean expanded;

    public static final int defaultValue = 0;

  @androidx.annotation.NonNull
  public static DradeDexView2Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DradeDexView2Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<DradeDexView2Binding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_view2, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static DradeDexView2Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DradeDexView2Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller places getRoot() itself.
    return ViewDataBinding.<DradeDexView2Binding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_view2, null, false, component);
  }

  public static DradeDexView2Binding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static DradeDexView2Binding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // view must come from end_guide_view2 for this cast to hold.
    return (DradeDexView2Binding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.end_guide_view2);
  }
}
