/*
 * Base binding for header_search_layout: it keeps the text field, the clear and cancel controls
 * and two containers passed in by the concrete binding, and it looks up the search icon and search
 * button by id on the root. It has no variables and no observed fields. Static inflate and bind
 * methods create the binding or attach it to a view already inflated from this layout.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderSearchLayoutBinding extends ViewDataBinding {

    @NonNull
    public final EditText edittext;

    @NonNull
    public final RelativeLayout searchLayout;

    @NonNull
    public final TextView searchCancelButton;
    @NonNull
    public final ImageView searchClearButton;

    @NonNull
    public final LinearLayout searchContainer;

    /** Found by id in the root: the search icon and the search button. */
    public final ImageView searchIcon;
    public final View searchButton;

    public HeaderSearchLayoutBinding(final Object _bindingComponent, final View _root
        , final EditText edittext
        , final RelativeLayout searchLayout
        , final TextView searchCancelButton
        , final ImageView searchClearButton
        , final LinearLayout searchContainer
        ) {
        // Zero local field slots; nothing here is observed.
        super(_bindingComponent, _root, 0);
        this.edittext = edittext;
        this.searchLayout = searchLayout;
        this.searchCancelButton = searchCancelButton;
        this.searchClearButton = searchClearButton;
        this.searchContainer = searchContainer;
        // findViewById returns null when the root's tree has no view with the id, so these two
        // final fields may be null and need a check before use.
        this.searchIcon = _root.findViewById(jp.quatenex.linemanga.android.R.id.search_icon);
        this.searchButton = _root.findViewById(jp.quatenex.linemanga.android.R.id.search_button);
    }

  @androidx.annotation.NonNull
  public static HeaderSearchLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal attaches the new view to a given parent only when attachToRoot is true;
   * otherwise the parent only supplies layout parameters.
   */
  @androidx.annotation.NonNull
  public static HeaderSearchLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<HeaderSearchLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.header_search_layout, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static HeaderSearchLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the view is returned detached and with no layout parameters from a parent.
   */
  @androidx.annotation.NonNull
  public static HeaderSearchLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<HeaderSearchLayoutBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.header_search_layout, null, false, component);
  }

  public static HeaderSearchLayoutBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view from header_search_layout; the one-argument overload above fills in the
   * default component.
   */
  public static HeaderSearchLayoutBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (HeaderSearchLayoutBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.header_search_layout);
  }
}
