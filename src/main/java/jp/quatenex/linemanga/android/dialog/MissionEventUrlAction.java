/*
 * Callback run for a URL chosen in the mission event dialog's web view. It records the URL on the
 * dialog and opens it with the default handler, then closes the dialog when the URL begins with
 * the app's scheme string.
 */
package jp.quatenex.linemanga.android.dialog;

import android.text.TextUtils;
import android.webkit.WebView;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.utils.Utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MissionEventUrlAction implements Function0<Unit> {
    public final MissionEventDialog dialog;
    public final String url;
    public final WebView webView;

    public MissionEventUrlAction(MissionEventDialog dialog, String url, WebView webView) {
        this.dialog = dialog;
        this.url = url;
        this.webView = webView;
    }

    @Override
    public final Unit invoke() {
        MissionEventDialog missionEventDialog = this.dialog;
        String url = this.url;
        missionEventDialog.setClickedUrl(url);
        // The URL is opened whatever its form; only the dismissal below depends on the scheme
        // check.
        Utils.openUrlDefault(missionEventDialog.getContext(), url);
        // Links using the app's own scheme close the dialog
        if (!TextUtils.isEmpty(url) && url.startsWith(this.webView.getContext().getString(R.string.scheme))) {
            missionEventDialog.dismissAllowingStateLoss();
        }
        return Unit.INSTANCE;
    }
}
