/*
 * Base for a list item row that holds the row's button and text views as final fields, plus the
 * three bindable inputs: selected, sub title and text resource id. Its static inflate and bind
 * methods all resolve to the present_list_item layout. A concrete subclass supplies the setters
 * and writes the values into the views.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class PresentListItemBinding extends ViewDataBinding {

	public static final int DEFAULT_VALUE = 0;
		/**
		 * The last value given to setSelected. A subclass reads it when rebinding, and the same
		 * holds for mSubTitle and mtextResId below.
		 */
		@Bindable
    public Boolean mselected;
    @Bindable
    public String mSubTitle;
    @Bindable
    public Integer mtextResId;
    @NonNull
    public final Button purchaseButton;
    @NonNull
    public final TextView descriptionView;
    @NonNull
    public final TextView subTitleView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final android.widget.TextView subTitle;

    public PresentListItemBinding(Object _bindingComponent, View root, Button purchaseButton
        , TextView descriptionView
        , TextView subTitleView
        , TextView titleView
        , android.widget.TextView subTitle) {
        // The third argument 0 is the number of observable local fields the base class tracks;
        // none are declared here.
        super(_bindingComponent, root, 0);
        this.subTitle = subTitle;
        this.purchaseButton = purchaseButton;
        this.descriptionView = descriptionView;
        this.subTitleView = subTitleView;
        this.titleView = titleView;
    }

    public abstract void setSubTitle(@Nullable String SubTitle);

    public abstract void setSelected(@Nullable Boolean selected);

    public abstract void setTextResId(@Nullable Integer textResId);

  @androidx.annotation.NonNull
  public static PresentListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which is null unless one has been
    // installed.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PresentListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates present_list_item under root, attaching it only when attachToRoot
    // is true, and returns the binding created for that layout.
    return ViewDataBinding.<PresentListItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.present_list_item, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static PresentListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static PresentListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflating with no parent means no parent layout params are applied to the row's root view.
    return ViewDataBinding.<PresentListItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.present_list_item, null, false, component);
  }

  public static PresentListItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static PresentListItemBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Wraps a view that is already inflated. The cast only succeeds if the view came from
    // present_list_item.
    return (PresentListItemBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.present_list_item);
  }
}
