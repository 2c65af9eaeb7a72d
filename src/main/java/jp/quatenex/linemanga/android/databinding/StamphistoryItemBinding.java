/*
 * Declares the views and the bindable sticker_history of the stamphistory_item layout, along with
 * static factories that inflate the layout or attach to an inflated view. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent, and those without a parent inflate
 * detached, with a null root and attachToRoot false. A subclass supplies setStickerHistory and the
 * view instances through the constructor.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.data.StickerHistoryData;
import jp.quatenex.linemanga.android.ui_core.widget.MiddleEllipsizeTextView;

public abstract class StamphistoryItemBinding extends ViewDataBinding {

    public static final int bindingVersion = 0;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final Button downButton;
    @NonNull
    public final TextView publisherText;
    @NonNull
    public final MiddleEllipsizeTextView titleText;
    /**
     * Found by R.id.downbtn from the root in the constructor instead of being passed in. In
     * StamphistoryItemBindingImpl, downButton is bindings[4], the slot mapped to the same id, so
     * both fields then refer to one Button.
     */
    @androidx.annotation.NonNull
    public final android.widget.Button downbtn;

    /**
     * Assigned by the subclass in setStickerHistory, which also marks the row dirty so the texts
     * are refreshed.
     */
    @Bindable
    public StickerHistoryData sticker_history;

    public abstract void setStickerHistory(@Nullable final StickerHistoryData sticker_history);

    public StamphistoryItemBinding(final Object bindingComponent, final View rootView,
                                      final TextView dateText,
                                      final Button downButton,
                                      final TextView publisherText,
                                      final MiddleEllipsizeTextView titleText) {
        // Zero local observable fields, so this binding receives no field-change callbacks.
        super(bindingComponent, rootView, 0);
        // Searches the root's whole subtree, so the button may sit anywhere inside the row.
        this.downbtn = rootView.findViewById(jp.quatenex.linemanga.android.R.id.downbtn);
        this.dateText = dateText;
        this.downButton = downButton;
        this.publisherText = publisherText;
        this.titleText = titleText;
    }

  /**
   * Inflates under root with the default component. attachToRoot decides whether the row is also
   * added to root.
   */
  @androidx.annotation.NonNull
  public static StamphistoryItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or in the detached variant, and both name the
   * stamphistory_item layout explicitly.
   */
  @androidx.annotation.NonNull
  public static StamphistoryItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<StamphistoryItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.stamphistory_item, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so layout parameters from a container are not applied.
   */
  @androidx.annotation.NonNull
  public static StamphistoryItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static StamphistoryItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<StamphistoryItemBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.stamphistory_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from stamphistory_item, using the default component.
   */
  public static StamphistoryItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view belongs to stamphistory_item, the layout passed alongside it.
   */
  public static StamphistoryItemBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (StamphistoryItemBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.stamphistory_item);
  }
}
