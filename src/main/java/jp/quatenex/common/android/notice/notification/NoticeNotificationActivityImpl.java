/*
 * Shows pending notices one at a time from the shared list returned by
 * NotificationDataManager.getLastNoticeList(). showNoticesByOrder shows the first notice whose
 * open/close window covers now as a full-screen page or a dialog, or drops a banner2 notice
 * unseen. Normal close paths mark the notice read, remove it and call showNoticesByOrder again
 * until none qualify. Then the listener is told and the activity finishes. The host Activity must
 * forward its lifecycle calls here; terminate-style buttons move the task to the back instead.
 */
package jp.quatenex.common.android.notice.notification;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

import jp.quatenex.common.android.notice.AbstractLineNoticeListener;
import jp.quatenex.common.android.notice.LineNotice;
import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.LineNoticeStatListener;
import jp.quatenex.common.android.notice.commons.LogObject;
import jp.quatenex.common.android.notice.commons.StringUtils;
import jp.quatenex.common.android.notice.notification.control.NotificationDataManager;
import jp.quatenex.common.android.notice.notification.model.NotificationData;
import jp.quatenex.common.android.notice.notification.model.NotificationType;
import jp.quatenex.common.android.notice.notification.util.NotificationUtil;
import jp.quatenex.common.android.notice.notification.view.DialogBuilder;
import jp.quatenex.common.android.notice.notification.view.EventPageBaseView;
import jp.quatenex.common.android.notice.notification.view.EventPageView;
import jp.quatenex.common.android.notice.notification.view.SystemDialogBuilder;
import jp.quatenex.common.android.notice.util.LanLinkUtil;

public class NoticeNotificationActivityImpl {

    private static LogObject log = new LogObject("LAN-Activity");

    private Activity activity;

    /**
     * The notice last chosen by showNoticesByOrder; the page callbacks, the back key and
     * closeEventWebView act on it, and onDestroy clears it.
     */
    private NotificationData currentNotification = null;

    /**
     * Kept so onPause can dismiss whatever dialog is on screen; it is not cleared when a dialog
     * closes through a button.
     */
    private Dialog mCurrentDialog = null;

    /**
     * Set only by showPageNotice; a non-null value tells closeEventWebView there is a page to
     * hide.
     */
    private EventPageBaseView eventPage = null;

    /**
     * True only after a pause-and-resume cycle (see onResume); forced-update and maintenance
     * popups request a server sync only then.
     */
    private boolean mIsShowingResumed = false;

    public NoticeNotificationActivityImpl(Activity activity) {
        this.activity = activity;
    }

    /**
     * Marks the current page notice read, drops it from the queue and hides the page, then moves
     * on; with no page up it only advances. The back key also lands here.
     */
    private synchronized void closeEventWebView() {
        if (eventPage != null) {
            NotificationUtil.notifytReadNotification(currentNotification.getId(), currentNotification.isRepeat());

            // 처리가 끝났으므로 지운다.
            List<NotificationData> nl = NotificationDataManager.getLastNoticeList();
            nl.remove(currentNotification);

            eventPage.setVisibility(View.GONE);
            eventPage.removeAllViews();
        }
        // Runs even when no page was shown, so the back key always advances the queue or finishes
        // the activity.
        showNoticesByOrder();
    }

    /**
     * The listener is told before finish(), whether the queue ran empty or just held no notice
     * inside its date window.
     */
    private void finishWithEvent() {
        AbstractLineNoticeListener listener = LineNoticeConfig.getListener();
        if (listener != null) {
            listener.onFinishShowNotifications();
        }
        activity.finish();
    }

    /**
     * 애플리케이션을 백그라운드로 보내고 리스너에 알린다.
     */
    private void forceFinishApplication() {
        // Passing true moves the task back even when this activity is not the task root; the
        // activity itself is not finished.
        activity.moveTaskToBack(true);

        AbstractLineNoticeListener listener = LineNoticeConfig.getListener();
        if (listener != null) {
            listener.onMoveTaskToBack();
        }
    }

    /**
     * Maintenance dialogs have no ordinary close: the negative button and a back-key cancel both
     * send the app to the back. Format 2 adds a button that opens the link and then does the same,
     * and a whitelisted maintenance adds a neutral button that closes it like a normal notice and
     * continues the queue.
     */
    private Dialog makeMaintenanceNotice(NotificationData notice) {
        DialogBuilder builder = selectDialogBuilder();
        builder.setTitle(notice.getTitle());
        builder.setMessage(notice.getBody());
        builder.setCancelable(true);

        if (notice.getFormat() == 2) {
            builder.setPositiveButton(jp.quatenex.common.android.notice.res.NoticeLanguage.getString("show_contents"),
                    new LinkAndTerminateButtonClickListener(notice));
        }

        builder.setNegativeButton(jp.quatenex.common.android.notice.res.NoticeLanguage.getString("terminate"),
                new TerminateButtonListener());

        if (NotificationUtil.isWhiteListMaintenance(notice)) {
            builder.setNeutralButton("WhiteListUser", new NormalCloseButtonClickListener(notice));
        }

        // A cancel leaves the notice in the queue, so it appears again when the activity next
        // resumes.
        builder.setOnCancelListener(new TerminateCancelListener(notice));
        return builder.create();
    }

    /**
     * Buttons depend on the format value: 2 gives link plus close, 3 gives later plus do-not-show,
     * 4 gives all three, and any other value a single OK. Each button except do-not-show marks the
     * notice read with its own repeat flag.
     */
    private Dialog makeNomalNotice(NotificationData notice) {
        DialogBuilder builder = selectDialogBuilder();
        builder.setTitle(notice.getTitle());
        builder.setMessage(notice.getBody());
        builder.setCancelable(true);

        if (notice.getFormat() == 2) {
            builder.setPositiveButton(jp.quatenex.common.android.notice.res.NoticeLanguage.getString("go_link"),
                    new NormalLinkButtonClickListener(notice));
            builder.setNegativeButton(jp.quatenex.common.android.notice.res.NoticeLanguage.getString("close"),
                    new NormalCloseButtonClickListener(notice));

        } else if (notice.getFormat() == 3) {
            // 다시 보기에는 나중에 다시 보기 / 다시 보지 않기 두개가 있어야 한다.
            builder.setPositiveButton(jp.quatenex.common.android.notice.res.NoticeLanguage.getString("later"),
                    new NormalCloseButtonClickListener(notice));
            builder.setNegativeButton(jp.quatenex.common.android.notice.res.NoticeLanguage.getString("do_not_show"),
                    new DontShowAgainButtonListener(notice));

        } else if (notice.getFormat() == 4) {
            builder.setPositiveButton(jp.quatenex.common.android.notice.res.NoticeLanguage.getString("go_link"),
                    new NormalLinkButtonClickListener(notice));
            builder.setNeutralButton(jp.quatenex.common.android.notice.res.NoticeLanguage.getString("later"),
                    new NormalCloseButtonClickListener(notice));
            builder.setNegativeButton(jp.quatenex.common.android.notice.res.NoticeLanguage.getString("do_not_show"),
                    new DontShowAgainButtonListener(notice));

        } else {
            builder.setPositiveButton(jp.quatenex.common.android.notice.res.NoticeLanguage.getString("ok"),
                    new NormalCloseButtonClickListener(notice));
        }

        // A back-key cancel behaves like the close button.
        builder.setOnCancelListener(new NormalCancelListener(notice));
        return builder.create();
    }

    /**
     * A forced update cannot be cancelled and has only the update button, which never removes the
     * notice, so it keeps coming back. An ordinary update removes the notice whichever button is
     * used, and format 2 splits the close into later and do-not-show.
     */
    private Dialog makeUpdateNotice(NotificationData notice) {
        DialogBuilder builder = selectDialogBuilder();
        builder.setTitle(notice.getTitle());
        builder.setMessage(notice.getBody());
        if (notice.getType() == NotificationType.forceupdate) {
            builder.setCancelable(false);
            builder.setPositiveButton(jp.quatenex.common.android.notice.res.NoticeLanguage.getString("update"),
                    new ForceUpdateLinkButtonListener(notice));
        } else {
            builder.setCancelable(true);
            builder.setPositiveButton(jp.quatenex.common.android.notice.res.NoticeLanguage.getString("update"),
                    new UpdateLinkButtonClickListener(notice));
            if (notice.getFormat() == 2) {
                // 다시 보기에는 나중에 다시 보기 / 다시 보지 않기 두개가 있어야 한다.
                builder.setNeutralButton(jp.quatenex.common.android.notice.res.NoticeLanguage.getString("later"),
                        new NormalCloseButtonClickListener(notice));
                builder.setNegativeButton(jp.quatenex.common.android.notice.res.NoticeLanguage.getString("do_not_show"),
                        new DontShowAgainButtonListener(notice));
            } else {
                builder.setNegativeButton(jp.quatenex.common.android.notice.res.NoticeLanguage.getString("close"),
                        new NormalCloseButtonClickListener(notice));
            }
            // Only the cancelable branch gets a cancel listener, since a forced update cannot be
            // cancelled by the back key.
            builder.setOnCancelListener(new NormalCancelListener(notice));
        }
        return builder.create();
    }

    /**
     * Runs each time the page reports a read; it marks and removes the notice but leaves the page
     * visible. closeEventWebView later repeats both steps, and removing an item already gone
     * leaves the list as it was.
     */
    private synchronized void readEventWebView() {
        NotificationUtil.notifytReadNotification(currentNotification.getId(), currentNotification.isRepeat());

        // 처리 가 끝났으므로 지운다.
        List<NotificationData> nl = NotificationDataManager.getLastNoticeList();
        nl.remove(currentNotification);
    }

    /**
     * The single place where each make*Notice method gets its builder.
     */
    private DialogBuilder selectDialogBuilder() {
        return new SystemDialogBuilder(activity);
    }

    /**
     * banner2 notices are consumed without being displayed or marked read.
     */
    private void showBannerNotice2(NotificationData notice) {
        // 배너는 안 보여주고 그냥 리스트에서 삭제하는 것으로 처리한다.
        NotificationDataManager.getLastNoticeList().remove(notice);
        showNoticesByOrder();
    }

    /**
     * Walks the list in order and takes the first notice inside its open/close window. Notices
     * outside their window are skipped but stay in the list, so if every remaining entry is out of
     * window the activity finishes with them still queued.
     */
    private synchronized void showNoticesByOrder() {
        List<NotificationData> nl = NotificationDataManager.getLastNoticeList();
        if (nl == null || nl.isEmpty()) {
            finishWithEvent();
            return;
        }

        NotificationData first = null;
        for (NotificationData notice : nl) {
            if (NotificationUtil.isValidDate(notice.getOpen(), notice.getClose(),
                    NotificationUtil.ValidDateOption.BETWEEN_OPEN_CLOSE)) {
                first = notice;
                break;
            }
        }

        if (first == null) {
            finishWithEvent();
            return;
        }

        // 유효한 첫번째 항목 하나만 보여준다.
        log.debug("show notice id:" + first.getId() + " type:" + first.getType() + " title:" + first.getTitle());
        currentNotification = first;

        NotificationType type = first.getType();
        // Every type other than page and banner2 goes to showPopupNotice, which itself discards
        // types it has no dialog for.
        if (type == NotificationType.page) {
            showPageNotice(first);
        } else if (type == NotificationType.banner2) {
            showBannerNotice2(first);
        } else {
            // 팝업류
            showPopupNotice(first);
        }
    }

    /**
     * Replaces the activity's whole content with a new EventPageView that loads the notice's
     * content URL; closing goes through closeEventWebView, which hides it and advances the queue.
     */
    private void showPageNotice(final NotificationData notice) {
        // The previous page's child views are removed before the field is pointed at the new page.
        if (eventPage != null) {
            eventPage.removeAllViews();
        }

        final String noticeId = String.valueOf(notice.getId());
        eventPage = new EventPageView(activity);
        eventPage.setId(notice.getId());
        ((EventPageView) eventPage).setType(notice.getType());
        eventPage.setEventListener(new EventPageBaseView.EventPageListener() {

            // Per-page flag so the "notice" statistic is sent at most once, even though
            // readEventWebView runs on every read report.
            boolean readEvent = false;

            @Override
            public void onClickClose() {
                closeEventWebView();
                if (LineNoticeConfig.getSendStatisitcEnable()) {
                    LineNotice.sendLog("close", noticeId, null);
                }
            }

            @Override
            public void onReadEvent() {
                readEventWebView();
                if (!readEvent) {
                    readEvent = true;
                    if (LineNoticeConfig.getSendStatisitcEnable()) {
                        LineNotice.sendLog("notice", noticeId, null);
                    }
                }
            }
        });
        // FILL_PARENT in both directions makes the page cover the whole activity.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        activity.setContentView(eventPage, lp);

        eventPage.showView(notice.getContentUrl());

        // Statistics are sent only when enabled in config; the stat listener below is called
        // either way.
        if (LineNoticeConfig.getSendStatisitcEnable()) {
            LineNotice.sendLog("showNotice", noticeId, null);
        }

        LineNoticeStatListener listener = LineNoticeConfig.getLineNoticeStatListener();
        if (listener != null) {
            listener.onDisplayPopup(notice.getId(), notice.getType());
        }
    }

    /**
     * Maps the type to a dialog. For forceupdate and maintenance it first calls
     * updateNotifications, which syncs only after a pause-and-resume. Any other type yields no
     * dialog, so the notice is removed and the next one is tried.
     */
    private void showPopupNotice(NotificationData notice) {
        Dialog dialog = null;

        NotificationType type = notice.getType();
        if (type == NotificationType.system) {
            dialog = makeNomalNotice(notice);
        } else if (type == NotificationType.update) {
            dialog = makeUpdateNotice(notice);
        } else if (type == NotificationType.forceupdate) {
            updateNotifications();
            dialog = makeUpdateNotice(notice);
        } else if (type == NotificationType.maintenance) {
            // 점검이면
            updateNotifications();
            dialog = makeMaintenanceNotice(notice);

        } else {
            log.debug("showPopupNotice unknown type " + type.name());
        }

        if (dialog == null) {
            // 해당 항목 지우기
            NotificationDataManager.getLastNoticeList().remove(notice);
            showNoticesByOrder();
            return;
        }
        // Taps outside never cancel; only the back key can, and only on dialogs built as
        // cancelable.
        dialog.setCanceledOnTouchOutside(false);

        mCurrentDialog = dialog;

        // A failed show is only logged; the notice stays queued and nothing advances until the
        // next resume.
        try {
            dialog.show();
        } catch (Exception e) {
            log.error("showPopupNotice e:" + e);
        }
    }

    /**
     * Example: onCreate sets running true, so the first onResume leaves the flag false and no sync
     * happens; after onPause sets running false, the next onResume sets the flag true and a sync
     * is requested.
     */
    private void updateNotifications() {
        log.debug("updateNotifications mIsShowingResumed " + mIsShowingResumed);

        if (mIsShowingResumed) {
            NotificationManager.syncNoticeWithServer();
        }
    }

    /**
     * Registers the host activity with NotificationManager and marks it running; onResume later
     * reads that running flag.
     */
    public void onCreate(Bundle savedInstanceState) {
        log.debug("NoticeNotificationActivity onCreate");

        NotificationManager.setRunning(true);

        // Activity 객체를 넣어준다.
        NotificationManager.setNotificationInstance(activity);

        // -1 is the config default and leaves the current orientation as it is.
        if (NotificationConfig.getOrientation() != -1) {
            activity.setRequestedOrientation(NotificationConfig.getOrientation());
        }
    }

    /**
     * Unregisters the activity and drops the page, dialog and current notice; the shared notice
     * list is not touched.
     */
    public void onDestroy() {
        log.debug("NoticeNotificationActivity onDestroy");

        // Activity 객체를 지운다.
        NotificationManager.setNotificationInstance(null);

        if (eventPage != null) {
            eventPage.removeAllViews();
        }

        eventPage = null;
        mCurrentDialog = null;
        currentNotification = null;
    }

    /**
     * The back key always goes through closeEventWebView and is consumed; other keys return false
     * so the host handles them.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                closeEventWebView();
                return true;
        }

        return false;
    }

    /**
     * dismiss() does not fire the cancel listener, so the notice on screen is neither marked read
     * nor removed and is shown again on resume.
     */
    public void onPause() {
        log.debug("NoticeNotificationActivity onPause");

        // 실행 여부 변수를 false 로 변경
        NotificationManager.setRunning(false);
        mIsShowingResumed = false;

        if (mCurrentDialog != null && mCurrentDialog.isShowing()) {
            // close dialog when activity is paused.
            mCurrentDialog.dismiss();
        }
    }

    /**
     * Each resume re-runs the queue from the start of the list, which redisplays whatever a pause
     * interrupted.
     */
    public void onResume() {
        log.debug("NoticeNotificationActivity onResume");

        // Running is false here only after onPause, so this branch marks a return from the
        // background rather than a first start.
        if (!NotificationManager.isRunning()) {
            NotificationManager.setRunning(true);
            mIsShowingResumed = true;
        }

        List<NotificationData> noticeList = NotificationDataManager.getLastNoticeList();
        if (noticeList == null || noticeList.isEmpty()) {
            // 보여줄 notice가 없다.
            finishWithEvent();
        } else {
            log.debug("onResume noticeList cnt:" + noticeList.size());
            showNoticesByOrder();
        }
    }

    /**
     * Marks the notice read with the repeat flag forced to false, unlike the close paths which
     * pass the notice's own flag, then removes it and shows the next.
     */
    public class DontShowAgainButtonListener implements DialogInterface.OnClickListener {

        private NotificationData mNotice;

        public DontShowAgainButtonListener(NotificationData notice) {
            this.mNotice = notice;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();

            NotificationUtil.notifytReadNotification(mNotice.getId(), false);

            // 처리 가 끝났으므로 지운다.
            NotificationDataManager.getLastNoticeList().remove(mNotice);

            // 남아 있는 다른 공지를 보여준다.
            showNoticesByOrder();
        }
    }

    /**
     * Tries the Play Store link first. If that does not run, it opens the browser on the link URL,
     * or on the market link when the link URL is empty. The app then goes to the back with the
     * notice still queued, so the forced update shows again on return.
     */
    public class ForceUpdateLinkButtonListener implements DialogInterface.OnClickListener {

        private NotificationData mNotice;

        public ForceUpdateLinkButtonListener(NotificationData notice) {
            this.mNotice = notice;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();

            String linkUrl = mNotice.getLinkUrl();
            String marketAppLink = mNotice.getMarketAppLink();

            log.debug("ForceUpdateLinkButtonListener linkUrl:" + linkUrl + " market:" + marketAppLink);

            boolean run = LanLinkUtil.checkAndExecutePlayStore(NotificationManager.getNotificationInstance(),
                    marketAppLink);
            if (!run) {
                if (StringUtils.isEmpty(linkUrl)) {
                    linkUrl = marketAppLink;
                }
                LanLinkUtil.sendToBrowser(NotificationManager.getNotificationInstance(), linkUrl);
            }

            forceFinishApplication();
        }
    }

    /**
     * Opens the link URL in the browser and sends the app to the back; the notice stays in the
     * queue.
     */
    public class LinkAndTerminateButtonClickListener implements DialogInterface.OnClickListener {

        private NotificationData mNotice;

        public LinkAndTerminateButtonClickListener(NotificationData notice) {
            this.mNotice = notice;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();

            String linkUrl = mNotice.getLinkUrl();
            LanLinkUtil.sendToBrowser(NotificationManager.getNotificationInstance(), linkUrl);
            forceFinishApplication();
        }
    }

    public class NormalCancelListener implements DialogInterface.OnCancelListener {

        private NotificationData mNotice;

        public NormalCancelListener(NotificationData notice) {
            this.mNotice = notice;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            NotificationUtil.notifytReadNotification(mNotice.getId(), mNotice.isRepeat());

            // 처리 가 끝났으므로 지운다.
            NotificationDataManager.getLastNoticeList().remove(mNotice);

            // 남아 있는 다른 공지를 보여준다.
            showNoticesByOrder();
        }
    }

    /**
     * Base for the link and update listeners, which read mNotice through this protected field.
     */
    public class NormalCloseButtonClickListener implements DialogInterface.OnClickListener {

        protected NotificationData mNotice;

        public NormalCloseButtonClickListener(NotificationData notice) {
            this.mNotice = notice;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();

            NotificationUtil.notifytReadNotification(mNotice.getId(), mNotice.isRepeat());

            // 처리 가 끝났으므로 지운다.
            NotificationDataManager.getLastNoticeList().remove(mNotice);

            // 남아 있는 다른 공지를 보여준다.
            showNoticesByOrder();
        }
    }

    /**
     * super.onClick closes and removes the notice and may already show the next one before the
     * link opens. An empty link URL stops there; otherwise it tries a web link, then an internal
     * link, then hands the URL to another app, stopping at the first that reports it ran.
     */
    public class NormalLinkButtonClickListener extends NormalCloseButtonClickListener {

        public NormalLinkButtonClickListener(NotificationData notice) {
            super(notice);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            super.onClick(dialog, which);

            String linkUrl = mNotice.getLinkUrl();
            log.debug("NormalLinkButton url -> " + linkUrl);

            if (StringUtils.isEmpty(linkUrl)) {
                return;
            }

            // 내부 링크 체크
            boolean run = LanLinkUtil.checkAndExecuteWebLink(NotificationManager.getNotificationInstance(), linkUrl);

            if (!run) {
                // 내부 링크 체크
                run = LanLinkUtil.checkAndExecuteLanLink(NotificationManager.getNotificationInstance(), linkUrl);
            }

            if (!run) {
                // Other application
                LanLinkUtil.sendLinkToApp(linkUrl);
            }
        }
    }

    /**
     * The constructor is private, so only the enclosing class creates it, for maintenance dialogs.
     */
    public class TerminateButtonListener implements DialogInterface.OnClickListener {

        private TerminateButtonListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();

            forceFinishApplication();
        }
    }

    /**
     * The notice argument is ignored; a cancel only sends the app to the back.
     */
    public class TerminateCancelListener implements DialogInterface.OnCancelListener {
        public TerminateCancelListener(NotificationData notice) {

        }

        @Override
        public void onCancel(DialogInterface dialog) {
            forceFinishApplication();
        }
    }

    /**
     * Closes and removes the notice first, then tries the Play Store link and, if that does not
     * run, opens the link URL in a browser.
     */
    public class UpdateLinkButtonClickListener extends NormalCloseButtonClickListener {

        public UpdateLinkButtonClickListener(NotificationData notice) {
            super(notice);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            super.onClick(dialog, which);

            String linkUrl = mNotice.getLinkUrl();
            String marketAppLink = mNotice.getMarketAppLink();

            log.debug("UpdateLinkButtonClickListener linkUrl:" + linkUrl + " marketUrl:" + marketAppLink);

            if (LanLinkUtil.checkAndExecutePlayStore(NotificationManager.getNotificationInstance(), marketAppLink)) {
                return;
            }

            // Other application
            LanLinkUtil.sendToBrowser(NotificationManager.getNotificationInstance(), linkUrl);
        }
    }
}
