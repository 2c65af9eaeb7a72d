/*
 * Typed handle on the book_purchase_history_list_main layout. It holds a relative layout, two
 * buttons, a title text, a content layout, an icon, a RecyclerView, a frame container and one more
 * button as final fields. The static inflate and bind overloads create the layout or wrap an
 * existing tree through the ViewDataBinding base, which builds the concrete subclass that calls
 * the constructor. Overloads without a component pass the default component from DataBindingUtil.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BookPurchaseHistoryListMainBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView iconImage;

    /**
     * The list view for the purchase entries; it comes from the layout, and no adapter is set
     * here.
     */
    @NonNull
    public final RecyclerView bookList;

    @NonNull
    public final FrameLayout frameContainer;
    /**
     * Declared after the other views and received as the last constructor parameter, so a subclass
     * must pass it after frameContainer.
     */
    @NonNull
    public final android.widget.Button emptyButton1;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Parameter order must match the order in which the concrete binding passes its mapped views;
     * only emptyButton1 is listed apart from the rest.
     */
    public BookPurchaseHistoryListMainBinding(Object _bindingComponent, View _root, RelativeLayout relativeLayout, Button firstButton, Button secondButton, TextView titleText, LinearLayout contentLayout, ImageView iconImage, RecyclerView bookList, FrameLayout frameContainer
        , android.widget.Button emptyButton1) {
        // 0 observable fields: the base class watches no data for this layout.
        super(_bindingComponent, _root, 0);
        // Every final field must be set once in the constructor, and the order of these
        // assignments does not matter.
        this.emptyButton1 = emptyButton1;
        this.relativeLayout = relativeLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.bookList = bookList;
        this.frameContainer = frameContainer;
    }

  @androidx.annotation.NonNull
  public static BookPurchaseHistoryListMainBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Forwards with the default binding component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static BookPurchaseHistoryListMainBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates book_purchase_history_list_main and attaches it to root only when
    // attachToRoot is true.
    return ViewDataBinding.<BookPurchaseHistoryListMainBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.book_purchase_history_list_main, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static BookPurchaseHistoryListMainBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Ends in the detached overload below.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static BookPurchaseHistoryListMainBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Null parent and no attach: the caller adds the returned root where it is needed.
    return ViewDataBinding.<BookPurchaseHistoryListMainBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.book_purchase_history_list_main, null, false, component);
  }

  public static BookPurchaseHistoryListMainBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static BookPurchaseHistoryListMainBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Passes the layout id so the base builds the binding that matches the view; the cast narrows
    // it to this type.
    return (BookPurchaseHistoryListMainBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.book_purchase_history_list_main);
  }
}
