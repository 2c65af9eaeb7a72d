/*
 * Gives typed access to the paging_footer layout. It exposes the footer LinearLayout and a
 * bindable PagingFooterState that the concrete subclass reads when it rebinds. setState is
 * abstract and is expected to store the state and schedule a rebind. The static inflate and bind
 * overloads mirror the other bindings: they default the component and inflate detached when no
 * parent is given.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui.paging.PagingFooterState;

public abstract class PagingFooterBinding extends ViewDataBinding {

    /**
     * Fixed at 0 by the static block.
     */
    public static final int DEFAULT_VALUE;

    @NonNull
    public final LinearLayout footerLayout;

    /**
     * Read during executeBindings in the subclass. Assign it through setState: writing the field
     * directly marks nothing dirty, so the footer would not update.
     */
    @Bindable
    public PagingFooterState state;

    static {
        DEFAULT_VALUE = 0;
    }

    public PagingFooterBinding(DataBindingComponent bindingComponent, View root, LinearLayout footerLayout) {
        // Reserves one observable local field, which the subclass uses for the visibility
        // LiveData.
        super((Object) bindingComponent, root, 1);
        this.footerLayout = footerLayout;
    }

    /**
     * Implementations store the value, mark it dirty and request a rebind.
     */
    public abstract void setState(@Nullable PagingFooterState state);

  @androidx.annotation.NonNull
  public static PagingFooterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PagingFooterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates paging_footer, attaching to root only when attachToRoot is true.
    return ViewDataBinding.<PagingFooterBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.paging_footer, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static PagingFooterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PagingFooterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with a null parent and without attaching; the caller adds the view itself.
    return ViewDataBinding.<PagingFooterBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.paging_footer, null, false, component);
  }

  public static PagingFooterBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Uses the default component for an already inflated view.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PagingFooterBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Looks the binding up by the paging_footer layout id and casts it to this type.
    return (PagingFooterBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.paging_footer);
  }
}
