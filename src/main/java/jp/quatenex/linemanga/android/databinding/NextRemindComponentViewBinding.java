/*
 * Abstract binding for next_remind_component_view that holds a divider, the remind list container,
 * a bottom space and the more-button container as final fields, and also looks up the
 * next_remind_more_button view by id. The static inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view that was already inflated.
 * Each overload without a component argument passes DataBindingUtil's default component.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class NextRemindComponentViewBinding extends ViewDataBinding {
    /**
     * Set to 0 in the static block below.
     */
    public static final int defaultVariableId;

    @NonNull
    public final View divider;

    /**
     * LinearLayout that holds the remind list, taken from the constructor argument.
     */
    @NonNull
    public final LinearLayout nextRemindContainer;

    @NonNull
    public final Space listBottomSpace;

    @NonNull
    public final ConstraintLayout moreButtonContainer;
    /**
     * Not passed in: the constructor finds it under root by the next_remind_more_button id, so it
     * depends on root containing a view with that id.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout nextRemindMoreButton;

    static {
        defaultVariableId = 0;
    }

    /**
     * The four views are stored in the order given; a subclass must pass them in this exact
     * parameter order.
     */
    public NextRemindComponentViewBinding(DataBindingComponent bindingComponent, View root
        , View divider, LinearLayout nextRemindContainer, Space listBottomSpace, ConstraintLayout moreButtonContainer) {
        // Zero observable local fields, so nothing here triggers onFieldChange.
        super(bindingComponent, root, 0);
        this.nextRemindMoreButton = root.findViewById(jp.quatenex.linemanga.android.R.id.next_remind_more_button);
        this.divider = divider;
        this.nextRemindContainer = nextRemindContainer;
        this.listBottomSpace = listBottomSpace;
        this.moreButtonContainer = moreButtonContainer;
    }

  /**
   * Uses the default component; root and attachToRoot work as in LayoutInflater.
   */
  @androidx.annotation.NonNull
  public static NextRemindComponentViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static NextRemindComponentViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Inflates R.layout.next_remind_component_view and returns the binding created for it, typed
    // as this class.
    return ViewDataBinding.<NextRemindComponentViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.next_remind_component_view, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static NextRemindComponentViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static NextRemindComponentViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and without attaching, so the top view gets no layout params from a
    // parent.
    return ViewDataBinding.<NextRemindComponentViewBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.next_remind_component_view, null, false, component);
  }

  public static NextRemindComponentViewBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast to this class, so the view must come from next_remind_component_view.
   */
  public static NextRemindComponentViewBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (NextRemindComponentViewBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.next_remind_component_view);
  }
}
