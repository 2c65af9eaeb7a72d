package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.ui.webview.LineMangaWebView;

/**
 * Holds the dialog's web view. It has no bindable variables and no observed fields, so 0 is passed
 * to super.
 */
public abstract class QuestEventDialogBinding extends ViewDataBinding {

  public static final int DEFAULT_VALUE = 0;

  @NonNull
  public final LineMangaWebView webView;

  public QuestEventDialogBinding(DataBindingComponent _bindingComponent, View _root, LineMangaWebView webView) {
    super((Object) _bindingComponent, _root, 0);
    this.webView = webView;
  }
}
