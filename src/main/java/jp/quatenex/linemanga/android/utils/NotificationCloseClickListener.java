/*
 * Handles the close button of a footer notice by logging the close, adding the notice's key to the
 * stored ignore list and hiding the footer. The list is read as NotificationRead entries through
 * NotificationListUtil.getIgnoredNotifications. It is then written back whole as
 * NotificationReadList JSON through PrefUtils, so each click replaces the stored value with the
 * list read plus one entry.
 */
package jp.quatenex.linemanga.android.utils;

import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.linemanga.android.LineMangaMainActivity;
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse;
import jp.quatenex.linemanga.android.data.utils.PrefUtils;
import jp.quatenex.linemanga.android.ui_core.log.InAppNotificationLogSender;

/**
 * The footer notice's close button: the close is logged, the notice's key joins the ignore list
 * (so bindFooterNotification hides it from then on) and the footer is hidden, keeping its space.
 */
final class NotificationCloseClickListener implements View.OnClickListener {

    private final String label;
    private final NotificationListResponse.Notification notification;
    private final LineMangaMainActivity activity;
    private final LinearLayout layout;
    private final String key;

    NotificationCloseClickListener(String label, NotificationListResponse.Notification notification, LineMangaMainActivity activity, LinearLayout layout, String key, NotificationListUtil.FooterNotificationCloseListener closeListener) {
        this.label = label;
        this.notification = notification;
        this.activity = activity;
        this.layout = layout;
        this.key = key;
    }

    @Override
    public void onClick(View view) {
        InAppNotificationLogSender.INSTANCE.sendNoticeClosed(label, notification);
        // A null result starts an empty list, so the first ignored notice still gets stored.
        List<NotificationListUtil.NotificationRead> ignored = NotificationListUtil.getIgnoredNotifications(activity);
        if (ignored == null) {
            ignored = new ArrayList<>();
        }
        NotificationListUtil.NotificationRead read = new NotificationListUtil.NotificationRead();
        read.key = key;
        // No duplicate check is made, so closing the same key again adds a second entry.
        ignored.add(read);
        PrefUtils.getInstance(activity).setNotificationIgnoreList(new Gson().toJson(new NotificationListUtil.NotificationReadList(ignored)));
        layout.setVisibility(View.INVISIBLE);
    }
}
