/*
 * Abstract binding for a periodic grid screen. It holds an empty-state text, a
 * HeaderFooterGridView, a progress bar and the binding of an included header layout. One
 * observable local field slot is reserved, which CommonPeriodicGridLayoutBindingImpl uses to watch
 * the header binding. Static inflate and bind factories target common_periodic_grid_layout and
 * fill in the default component when none is given.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui.HeaderFooterGridView;
import jp.quatenex.linemanga.android.ui_core.databinding.HeaderLayoutBinding;

public abstract class CommonPeriodicGridLayoutBinding extends ViewDataBinding {
    /**
     * Blank final, set to 0 once in the static initializer.
     */
    public static final int NONE;

    static {
        NONE = 0;
    }

    @NonNull
    public final TextView emptyTextView;
    @NonNull
    public final HeaderFooterGridView gridView;
    /**
     * A nested binding, not a view. The Impl links it with setContainedBinding and forwards
     * invalidation, pending checks, lifecycle owner and execution to it.
     */
    @NonNull
    public final HeaderLayoutBinding headerBinding;
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Views arrive already resolved. The Impl takes them from mapBindings slots 5, 4, 2 and 6 in
     * that order.
     */
    public CommonPeriodicGridLayoutBinding(DataBindingComponent _bindingComponent, View _root, TextView emptyTextView, HeaderFooterGridView gridView, HeaderLayoutBinding headerBinding, ProgressBar progressBar) {
        super((Object) _bindingComponent, _root, 1);
        this.emptyTextView = emptyTextView;
        this.gridView = gridView;
        this.headerBinding = headerBinding;
        this.progressBar = progressBar;
    }

  @androidx.annotation.NonNull
  public static CommonPeriodicGridLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fixed layout id, with the caller's root, attachToRoot and component.
   */
  @androidx.annotation.NonNull
  public static CommonPeriodicGridLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<CommonPeriodicGridLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.common_periodic_grid_layout, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static CommonPeriodicGridLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Detached inflate, with a null parent and no attach.
   */
  @androidx.annotation.NonNull
  public static CommonPeriodicGridLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<CommonPeriodicGridLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.common_periodic_grid_layout, null, false, component);
  }

  public static CommonPeriodicGridLayoutBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the ViewDataBinding.bind result for this layout id to this type.
   */
  public static CommonPeriodicGridLayoutBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (CommonPeriodicGridLayoutBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.common_periodic_grid_layout);
  }
}
