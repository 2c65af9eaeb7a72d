/*
 * Abstract binding for the daily bonus dialog. It holds a single LineMangaWebView reference,
 * declares no bindable variables and reserves no observed field slots. The static inflate and bind
 * factories target the daily_bonus_dialog layout. They fill in DataBindingUtil's default component
 * when the caller passes none and otherwise hand the given component through.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.ui.webview.LineMangaWebView;

public abstract class DailyBonusDialogBinding extends ViewDataBinding {
    /**
     * Blank final, set to 0 in the static initializer.
     */
    public static final int NONE;

    static {
        NONE = 0;
    }

    @NonNull
    public final LineMangaWebView webView;

    /**
     * Stores the web view as given and reserves 0 local field slots.
     */
    public DailyBonusDialogBinding(DataBindingComponent _bindingComponent, View _root, LineMangaWebView webView) {
        super((Object) _bindingComponent, _root, 0);
        this.webView = webView;
    }

  @androidx.annotation.NonNull
  public static DailyBonusDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Main inflate path, using the caller's root and attach choice.
   */
  @androidx.annotation.NonNull
  public static DailyBonusDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<DailyBonusDialogBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.daily_bonus_dialog, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static DailyBonusDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent and no attach, so the caller places the root view.
   */
  @androidx.annotation.NonNull
  public static DailyBonusDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<DailyBonusDialogBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.daily_bonus_dialog, null, false, component);
  }

  public static DailyBonusDialogBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of ViewDataBinding.bind for daily_bonus_dialog to this type.
   */
  public static DailyBonusDialogBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    return (DailyBonusDialogBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.daily_bonus_dialog);
  }
}
