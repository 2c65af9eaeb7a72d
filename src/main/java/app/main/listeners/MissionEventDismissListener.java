/*
 * Serves as the listener for both the mission event dialog's two-string dismiss callback and the
 * generic ui_core dismiss callback, so either path does the same work. Both clear the
 * open-push-setting flag and then run the captured action. The two string arguments of
 * onDialogDismissed are ignored.
 */
package app.main.listeners;

import jp.quatenex.linemanga.android.LineMangaMainActivity;
import jp.quatenex.linemanga.android.dialog.MissionEventDialog;
import jp.quatenex.linemanga.android.dialog.OpenPushNotificationSettingDialog;
import jp.quatenex.linemanga.android.main.MissionEventDelegator;
import jp.quatenex.linemanga.android.ui_core.dialog.DialogDismissListener;

import kotlin.jvm.functions.Function0;

public final class MissionEventDismissListener implements MissionEventDialog.DialogDismissListener, DialogDismissListener {
    /**
     * Supplies the main activity on each dismiss; it is read again on every call rather than
     * stored here.
     */
    public final MissionEventDelegator activityDelegator;
    public final Function0 onDismissAction;

    public MissionEventDismissListener(MissionEventDelegator missionEventDelegator, Function0 onDismissAction) {
        this.activityDelegator = missionEventDelegator;
        this.onDismissAction = onDismissAction;
    }

    @Override
    public void onDialogDismissed(String first, String second) {
        LineMangaMainActivity activity = this.activityDelegator.getActivity();
        // The open-push-setting flag is reset before the dismiss action runs, so the action
        // always sees the reset state. A null action throws after the reset has happened.
        OpenPushNotificationSettingDialog.resetOpenPushSettingFlag();
        this.onDismissAction.invoke();
    }

    @Override
    public void onDismiss() {
        // Same sequence as onDialogDismissed; keep the two methods in step when changing either
        // one.
        LineMangaMainActivity activity = this.activityDelegator.getActivity();
        OpenPushNotificationSettingDialog.resetOpenPushSettingFlag();
        this.onDismissAction.invoke();
    }
}
