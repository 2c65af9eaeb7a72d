/*
 * Abstract binding for the quest_event_dialog layout, which exposes its single web view. The
 * static inflate and bind overloads obtain the concrete binding through the data binding library.
 * Overloads without a component fall back to DataBindingUtil's default component, and those
 * without a parent inflate detached, passing a null root and attachToRoot false.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.ui.webview.LineMangaWebView;

public abstract class QuestEventDialogBinding extends ViewDataBinding {

  public static final int DEFAULT_VALUE = 0;

  @NonNull
  public final LineMangaWebView webView;

  public QuestEventDialogBinding(DataBindingComponent _bindingComponent, View _root, LineMangaWebView webView) {
    // The final 0 is the count of local observable fields; this binding watches none.
    super((Object) _bindingComponent, _root, 0);
    this.webView = webView;
  }

  @androidx.annotation.NonNull
  public static QuestEventDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static QuestEventDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<QuestEventDialogBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.quest_event_dialog, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static QuestEventDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static QuestEventDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<QuestEventDialogBinding>inflateInternal(inflater, jp.quatenex.linemanga.android.R.layout.quest_event_dialog, null, false, component);
  }

  public static QuestEventDialogBinding bind(@androidx.annotation.NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static QuestEventDialogBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable Object component) {
    // Attaches a binding to a view already inflated from quest_event_dialog rather than inflating
    // a new one.
    return (QuestEventDialogBinding) ViewDataBinding.bind(component, view, jp.quatenex.linemanga.android.R.layout.quest_event_dialog);
  }
}
