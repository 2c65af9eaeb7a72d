/*
 * Runs one of three mission-event or notice actions for MainDeepLinkController, chosen by a type
 * code and given one string argument. Code 0 builds the login-bonus event URL from the cached
 * bootstrap event info, optionally adding an event_id parameter. It then either reloads the shared
 * MissionEventDialog that is already added or creates and shows a new one, with a
 * ControllerCallback as its listener. Code 1 opens a notice through WnmUtil. Any other code passes
 * the string to MissionEventUtils.showMissionEvent on the activity's event host.
 */
package app.callbacks2;

import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import jp.quatenex.linemanga.android.MainDeepLinkController;
import jp.quatenex.linemanga.android.data.InMemoryStore;
import jp.quatenex.linemanga.android.data.api.response.BootstrapResponse;
import jp.quatenex.linemanga.android.dialog.MissionEventDialog;
import jp.quatenex.linemanga.android.ui_core.ui.webview.LineMangaWebView;
import jp.quatenex.linemanga.android.ui_core.util.WnmUtil;
import jp.quatenex.linemanga.android.utils.MissionEventUtils;

import app.dialogcallbacks.ControllerCallback;
import app.brilalio.DialogUrlCallback;

import timber.log.Timber;

public final class MissionEventTask implements Runnable {

    public final int type;

    public final MainDeepLinkController controller;

    public final String argument;

    /**
     * What the string means depends on the type: for code 0 it is an optional event id and may be
     * null or empty.
     */
    public MissionEventTask(MainDeepLinkController mainDeepLinkController, String str, int type) {
        this.type = type;
        this.controller = mainDeepLinkController;
        this.argument = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        String str = this.argument;
        MainDeepLinkController mainDeepLinkController = this.controller;
        switch (type) {
            case 0: {
                FragmentManager supportFragmentManager = mainDeepLinkController.activity.getSupportFragmentManager();
                ControllerCallback callback = new ControllerCallback(mainDeepLinkController, 18);
                List<String> list = MissionEventUtils.list;
                // Without a fragment manager, nothing happens and no dialog is created.
                if (supportFragmentManager != null) {
                    Uri uri;
                    try {
                        BootstrapResponse.Result.EventInfo eventInfo = InMemoryStore.getEventInfo();
                        // Returns without error when there is no event info, no login bonus event,
                        // or its URL is null or empty, so no dialog opens.
                        if (eventInfo == null || eventInfo.getLoginBonusEvent() == null
                                || TextUtils.isEmpty(eventInfo.getLoginBonusEvent().getUrl())) {
                            return;
                        }
                        uri = Uri.parse(eventInfo.getLoginBonusEvent().getUrl());
                        // A null or empty argument leaves the URL as given; an argument of 42 adds
                        // event_id=42 as an extra query parameter and keeps any existing ones.
                        if (!TextUtils.isEmpty(str)) {
                            uri = uri.buildUpon().appendQueryParameter("event_id", str).build();
                        }
                    } catch (Exception e) {
                        Timber.e(e);
                        return;
                    }
                    try {
                        MissionEventUtils.prepare();
                        Fragment current = MissionEventUtils.dialog;
                        // Reuse the dialog that is already shown, otherwise open a new one
                        if (current != null && current.isAdded()) {
                            MissionEventDialog dialog = MissionEventUtils.dialog;
                            // The listener is replaced before loading, so callbacks from the new
                            // load go to this run's callback.
                            dialog.listener = callback;
                            String url = uri.toString();
                            LineMangaWebView webView = dialog.webView;
                            // If the reused dialog has no web view yet, only the listener is
                            // updated and the new URL is not loaded.
                            if (webView != null) {
                                webView.load(url, new DialogUrlCallback(9, dialog, url));
                            }
                        } else {
                            MissionEventDialog dialog = MissionEventDialog.newInstance(uri.toString(), false);
                            // Stored before showing, so a later run finds it and takes the reuse
                            // path once the dialog is added.
                            MissionEventUtils.dialog = dialog;
                            dialog.listener = callback;
                            dialog.show(supportFragmentManager, null);
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            }
            case 1:
                WnmUtil.openNotice(mainDeepLinkController.activity, str);
                break;
            default:
                MissionEventUtils.showMissionEvent(mainDeepLinkController.activity.getEventHost(), str, null);
                break;
        }
    }
}
