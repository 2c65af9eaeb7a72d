/*
 * Adapts one Kotlin no-argument function to two listener interfaces, so a dialog dismissal and a
 * web view's close-window request both run the same action.
 */
package app.callbacks2;

import jp.quatenex.linemanga.android.BaseFragmentActivity;
import jp.quatenex.linemanga.android.dialog.MissionEventDialog;
import jp.quatenex.linemanga.android.ui_core.ui.webview.LineMangaWebView;

import kotlin.jvm.functions.Function0;

public final class DismissCallbackAdapter implements MissionEventDialog.DialogDismissListener, LineMangaWebView.JsCloseWindowListener {
    public final Function0 action;

    @Override
    public void onDialogDismissed(String str, String str2) {
        boolean isFirstResume = BaseFragmentActivity.isFirstResume;
        // Both dialog strings are ignored; the action receives no arguments.
        this.action.invoke();
    }

    public DismissCallbackAdapter(Function0 function0) {
        this.action = function0;
    }

    @Override
    public void onCloseWindow2() {
        this.action.invoke();
    }
}
