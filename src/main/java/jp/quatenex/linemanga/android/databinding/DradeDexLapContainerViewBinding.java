/*
 * Declares typed references to the two views of the end_guide_lap_container_view layout: the root
 * ConstraintLayout and a LinearLayout inside it. The static inflate overloads without a component
 * fetch DataBindingUtil's default component and delegate. Every inflate path reaches
 * ViewDataBinding.inflateInternal with this layout id, and bind wraps a tree that is already
 * inflated.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DradeDexLapContainerViewBinding extends ViewDataBinding {
    public static final int placeholderId = 0;
    @NonNull
    public final LinearLayout lapContainer;
    @NonNull
    public final ConstraintLayout lapRootLayout;

    /**
     * The ConstraintLayout argument becomes lapRootLayout and the LinearLayout becomes
     * lapContainer; their types differ, so a swap would not compile.
     */
    public DradeDexLapContainerViewBinding(DataBindingComponent dataBindingComponent, View view, ConstraintLayout constraintLayout, LinearLayout linearLayout) {
        // The 0 tells ViewDataBinding that this binding observes no fields.
        super((Object) dataBindingComponent, view, 0);
        this.lapRootLayout = constraintLayout;
        this.lapContainer = linearLayout;
    }

  @androidx.annotation.NonNull
  public static DradeDexLapContainerViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DradeDexLapContainerViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root is used only for
    // layout params.
    return ViewDataBinding.<DradeDexLapContainerViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_lap_container_view, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static DradeDexLapContainerViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static DradeDexLapContainerViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates without a parent, so the caller adds the returned root view to a container.
    return ViewDataBinding.<DradeDexLapContainerViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.end_guide_lap_container_view, null, false, component);
  }

  public static DradeDexLapContainerViewBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static DradeDexLapContainerViewBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Reuses a view already inflated from this layout instead of creating new views.
    return (DradeDexLapContainerViewBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.end_guide_lap_container_view);
  }
}
