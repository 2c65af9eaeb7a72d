/*
 * Handles a tap on a footer notice: it sends an in-app notification log for the notice under the
 * given label, then opens the notice's URI, if it has one, with an ACTION_VIEW intent.
 */
package jp.quatenex.linemanga.android.realm;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import jp.quatenex.linemanga.android.LineMangaMainActivity;
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse;
import jp.quatenex.linemanga.android.ui_core.log.InAppNotificationLogSender;
import jp.quatenex.linemanga.android.utils.NotificationListUtil;

/**
 * A tap on the footer notice: the tap is logged and the notice's link opens in this app.
 */
public final class NotificationRowClickListener implements View.OnClickListener {

    private final String label;
    private final NotificationListResponse.Notification notification;
    private final LineMangaMainActivity activity;

    public NotificationRowClickListener(String label, NotificationListResponse.Notification notification, LineMangaMainActivity activity, LinearLayout layout, NotificationListUtil.FooterNotificationCloseListener closeListener, int mode) {
        this.label = label;
        this.notification = notification;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Logging comes before the link check, so a tapped notice without a link is still logged.
        InAppNotificationLogSender.INSTANCE.sendNoticeShown(label, notification);
        // TextUtils.isEmpty is true for both null and "", so either one launches nothing.
        if (!TextUtils.isEmpty(notification.getUri())) {
            // setPackage lets only this app's own activities resolve the link; if none of them
            // handles the URI, startActivity throws ActivityNotFoundException.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(notification.getUri())).setPackage(activity.getPackageName()));
        }
    }
}
