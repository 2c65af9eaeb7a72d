/*
 * Base binding for header_layout: it holds the header's views and two bindable variables, a
 * HeaderLayoutClickHandler and a HeaderLayoutViewModel, which the concrete binding sets through
 * the abstract setters. Most views come in as constructor arguments from the concrete binding's
 * layout mapping, while the back icon and back button are looked up by id on the root. The six
 * passed to the super constructor is the number of observed-field slots the concrete binding may
 * register. Static inflate and bind methods create an instance or attach one to an existing view.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui.headerlayout.HeaderLayoutClickHandler;
import jp.quatenex.linemanga.android.ui.headerlayout.HeaderLayoutViewModel;
import jp.quatenex.linemanga.android.ui_core.widget.ApngImageView;

public abstract class HeaderLayoutBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout headerBaseInside;
    @NonNull
    public final TextView headerLeftText;

    @NonNull
    public final RelativeLayout headerBaseInsideCenter;
    @NonNull
    public final ImageView headerCenterImage;
    @NonNull
    public final ApngImageView headerCenterApngImage;
    @NonNull
    public final RelativeLayout headerBaseInsideRight;

    @NonNull
    public final ImageView myicon;

    @NonNull
    public final TextView headerRightText;
    @NonNull
    public final View headerBottomLine;

    @Bindable
    public HeaderLayoutClickHandler mClickHandler;

    /** Found by id in the root: the back arrow and its touch area. */
    public final ImageView headerBackIcon;
    public final View headerBackButton;
    /**
     * The view model variable, assigned through setViewModel.
     */
    @Bindable
    public HeaderLayoutViewModel mViewModel;

    public HeaderLayoutBinding(final Object _bindingComponent, final View _root
        , final RelativeLayout headerBaseInside
        , final TextView headerLeftText
        , final RelativeLayout headerBaseInsideCenter
        , final ImageView headerCenterImage
        , final ApngImageView headerCenterApngImage
        , final RelativeLayout headerBaseInsideRight
        , final ImageView myicon
        , final TextView headerRightText
        , final View headerBottomLine
        ) {
        // Reserves six local field slots for values that the concrete binding observes.
        super(_bindingComponent, _root, 6);
        this.headerBaseInside = headerBaseInside;
        this.headerLeftText = headerLeftText;
        this.headerBaseInsideCenter = headerBaseInsideCenter;
        this.headerCenterImage = headerCenterImage;
        this.headerCenterApngImage = headerCenterApngImage;
        this.headerBaseInsideRight = headerBaseInsideRight;
        this.myicon = myicon;
        this.headerRightText = headerRightText;
        this.headerBottomLine = headerBottomLine;
        // findViewById searches the root's tree and returns null when there is no view with that
        // id, so both fields may be null despite being final.
        this.headerBackIcon = _root.findViewById(jp.quatenex.linemanga.android.R.id.header_back_icon);
        this.headerBackButton = _root.findViewById(jp.quatenex.linemanga.android.R.id.header_back_button);
    }

    /**
     * Both setters are abstract, so the concrete binding decides how a new value is stored and
     * when the views are rebound.
     */
    public abstract void setClickHandler(@Nullable HeaderLayoutClickHandler clickHandler);

    public abstract void setViewModel(@Nullable HeaderLayoutViewModel viewModel);

  @androidx.annotation.NonNull
  public static HeaderLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HeaderLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates header_layout and returns the binding created for it; with a
    // parent, the view is attached only when attachToRoot is true.
    return ViewDataBinding.<HeaderLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.header_layout, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static HeaderLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static HeaderLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<HeaderLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.header_layout, null, false, component);
  }

  public static HeaderLayoutBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches to a view already inflated from header_layout; the cast relies on that layout id.
   */
  public static HeaderLayoutBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (HeaderLayoutBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.header_layout);
  }
}
