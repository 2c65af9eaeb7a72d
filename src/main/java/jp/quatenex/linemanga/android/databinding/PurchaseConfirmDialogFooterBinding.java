/*
 * Describes the binding for the purchase_confirm_dialog_footer layout. It holds seven final view
 * references (message text, three dividers, the buttons and content layouts, and a spacer)
 * together with four @Bindable values: title and three nullable Boolean switches. The values can
 * be changed only through the abstract setters, which a concrete subclass implements. The static
 * inflate and bind overloads resolve the layout through ViewDataBinding. Forms without a component
 * argument fill in DataBindingUtil.getDefaultComponent().
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class PurchaseConfirmDialogFooterBinding extends ViewDataBinding {
    /**
     * Set once to 0, matching the 0 the constructor passes up; the bindable values are plain
     * fields rather than observed objects.
     */
    public static final int LOCAL_FIELD_COUNT;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final View topDivider;
    @NonNull
    public final ConstraintLayout buttonsLayout;
    @NonNull
    public final View middleDivider;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final View spacer;
    /**
     * Nullable; it is set through setTitle rather than by writing to the field directly.
     */
    @Bindable
    public String title;
    /**
     * A Boolean rather than a boolean, so it can be null as well as true or false.
     */
    @Bindable
    public Boolean positiveButtonEnabled;
    @Bindable
    public Boolean negativeButtonEnabled;
    @Bindable
    public Boolean closeEnabled;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * Stores the seven view references supplied by the concrete subclass; the four bindable values
     * start as null.
     */
    public PurchaseConfirmDialogFooterBinding(DataBindingComponent _bindingComponent, View _root
        , TextView messageText, View topDivider, ConstraintLayout buttonsLayout, View middleDivider
        , ConstraintLayout contentLayout, View bottomDivider, View spacer) {
        super((Object) _bindingComponent, _root, 0);
        this.messageText = messageText;
        this.topDivider = topDivider;
        this.buttonsLayout = buttonsLayout;
        this.middleDivider = middleDivider;
        this.contentLayout = contentLayout;
        this.bottomDivider = bottomDivider;
        this.spacer = spacer;
    }
    /**
     * Abstract: the subclass stores the title and arranges for it to be bound on the next pass.
     */
    public abstract void setTitle(@Nullable String title);
    public abstract void setPositiveButtonEnabled(@Nullable Boolean positiveButtonEnabled);
    public abstract void setNegativeButtonEnabled(@Nullable Boolean negativeButtonEnabled);
    /**
     * Last of the four setters; each one takes a nullable value.
     */
    public abstract void setCloseEnabled(@Nullable Boolean closeEnabled);

  @androidx.annotation.NonNull
  public static PurchaseConfirmDialogFooterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PurchaseConfirmDialogFooterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // attachToRoot true adds the tree to root; false uses root only for layout parameters.
    return ViewDataBinding.<PurchaseConfirmDialogFooterBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.purchase_confirm_dialog_footer, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static PurchaseConfirmDialogFooterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Uses the default component and produces a tree with no parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PurchaseConfirmDialogFooterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // A null parent and attachToRoot false leave attaching the returned root to the caller.
    return ViewDataBinding.<PurchaseConfirmDialogFooterBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.purchase_confirm_dialog_footer, null, false, component);
  }

  public static PurchaseConfirmDialogFooterBinding bind(@androidx.annotation.NonNull android.view.View view) {
    // Delegates with the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PurchaseConfirmDialogFooterBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Looks up the binding for view against this layout id and casts it, so view must be the
    // footer layout's root.
    return (PurchaseConfirmDialogFooterBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.purchase_confirm_dialog_footer);
  }
}
