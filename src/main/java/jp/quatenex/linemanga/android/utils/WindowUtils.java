// WindowUtils (app side): status bar height, soft keyboard and the closing transition, as the older screens call them.
package jp.quatenex.linemanga.android.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import jp.quatenex.linemanga.android.R;

public final class WindowUtils {

    private WindowUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        return jp.quatenex.linemanga.android.ui_core.util.WindowUtils.getStatusBarHeight(context);
    }

    /** Focuses the view and opens the soft keyboard for it. */
    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** The transition of a screen closing back to the one below it. */
    public static void applyCloseAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.close_enter, R.anim.close_exit);
    }
}
