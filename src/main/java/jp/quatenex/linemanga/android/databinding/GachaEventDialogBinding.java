/*
 * Base binding for a dialog layout whose one named child is a web view, exposed as a final field.
 * Static inflate overloads create the layout through the data binding library, with or without a
 * parent and with the default component or a given one. Bind overloads wrap a view already
 * inflated from the layout. Every overload ends in the library's inflateInternal or bind with the
 * same layout id.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.ui.webview.LineMangaWebView;

public abstract class GachaEventDialogBinding extends ViewDataBinding {

    public static final int BINDING_ROOT_INDEX = 0;
    @NonNull
    public final LineMangaWebView webView;

    public GachaEventDialogBinding(DataBindingComponent bindingComponent, View root, LineMangaWebView webView) {
        // Passes 0 as the local field count, so the library tracks no observable fields for this
        // binding.
        super((Object) bindingComponent, root, 0);
        this.webView = webView;
    }

  @androidx.annotation.NonNull
  public static GachaEventDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component held by DataBindingUtil when the caller supplies
    // none.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static GachaEventDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root. When it is false, root only
    // supplies layout parameters. root may be null.
    return ViewDataBinding.<GachaEventDialogBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.gacha_event_dialog, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static GachaEventDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static GachaEventDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root view is detached and
    // the caller must add it somewhere.
    return ViewDataBinding.<GachaEventDialogBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.gacha_event_dialog, null, false, component);
  }

  public static GachaEventDialogBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static GachaEventDialogBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // The library resolves the binding by this layout id, and the cast relies on it producing this
    // type for the view.
    return (GachaEventDialogBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.gacha_event_dialog);
  }
}
