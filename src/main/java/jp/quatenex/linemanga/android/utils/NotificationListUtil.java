/*
 * Tracks which notifications the user has read or dismissed, using two JSON lists stored in
 * preferences, and binds the main activity's current notification to a footer row. Each list is
 * parsed with Gson into a NotificationReadList and matched by key. isIgnored and isRead re-read
 * and reparse the stored string on every call. bindFooterNotification hides the footer for a
 * missing or ignored notification; otherwise it fills the type and text views and attaches close
 * and row click listeners.
 */
package jp.quatenex.linemanga.android.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.LineMangaMainActivity;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse;
import jp.quatenex.linemanga.android.data.utils.PrefUtils;
import jp.quatenex.linemanga.android.realm.NotificationRowClickListener;
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils;

public class NotificationListUtil {

    /**
     * Gson fills key from each JSON object's "key" field.
     */
    public static class NotificationRead {
        public String key;
    }

    /**
     * Matches stored JSON shaped like {"reads":[{"key":"..."}]}.
     */
    public static class NotificationReadList {
        public List<NotificationRead> reads;

        public NotificationReadList(List<NotificationRead> list) {
            this.reads = list;
        }
    }

    /**
     * Declares no methods; it is only passed through to the click listeners.
     */
    public interface FooterNotificationCloseListener {
    }

    /**
     * Returns null when the preference is empty, when the JSON is a literal null, or when parsing
     * fails. Otherwise it returns reads, which is null if the JSON has no "reads" field.
     */
    public static List<NotificationRead> getIgnoredNotifications(Context context) {
        String notificationIgnoreList = PrefUtils.getInstance(context).getNotificationIgnoreList();
        if (TextUtils.isEmpty(notificationIgnoreList)) {
            return null;
        }
        try {
            NotificationReadList notificationReadList = new Gson().fromJson(notificationIgnoreList, NotificationReadList.class);
            if (notificationReadList == null) {
                return null;
            }
            return notificationReadList.reads;
        } catch (Exception e) {
            return null;
        }
    }

    public static List<NotificationRead> getReadNotifications(Context context) {
        String notificationReadList = PrefUtils.getInstance(context).getNotificationReadList();
        if (TextUtils.isEmpty(notificationReadList)) {
            return null;
        }
        try {
            NotificationReadList readList = new Gson().fromJson(notificationReadList, NotificationReadList.class);
            if (readList == null) {
                return null;
            }
            return readList.reads;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns false for a null or empty list. Entries with an empty or null key are skipped, and a
     * null key argument never matches.
     */
    public static boolean isIgnored(Context context, String key) {
        List<NotificationRead> ignoredNotifications = getIgnoredNotifications(context);
        if (CollectionUtils.isEmpty(ignoredNotifications)) {
            return false;
        }
        Iterator<NotificationRead> it = ignoredNotifications.iterator();
        while (it.hasNext()) {
            String readKey = it.next().key;
            if (!TextUtils.isEmpty(readKey) && readKey.equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same matching as isIgnored, but against the read list.
     */
    public static boolean isRead(Context context, String key) {
        List<NotificationRead> readNotifications = getReadNotifications(context);
        if (CollectionUtils.isEmpty(readNotifications)) {
            return false;
        }
        Iterator<NotificationRead> it = readNotifications.iterator();
        while (it.hasNext()) {
            String readKey = it.next().key;
            if (!TextUtils.isEmpty(readKey) && readKey.equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the activity's current notification in the footer. The footer is hidden with INVISIBLE
     * when there is no notification or it is ignored, so its space is kept.
     */
    public static void bindFooterNotification(LinearLayout linearLayout, LineMangaMainActivity lineMangaMainActivity, String label, FooterNotificationCloseListener footerNotificationCloseListener) {
        // If either argument is null, the method returns without changing the footer's visibility.
        if (linearLayout != null && lineMangaMainActivity != null) {
            NotificationListResponse.Notification notification = lineMangaMainActivity.currentNotification;
            if (notification == null) {
                linearLayout.setVisibility(View.INVISIBLE);
                return;
            }
            String key = notification.getKey();
            // Only the ignore list is checked here, so a notification that has been read is still
            // shown.
            if (isIgnored(lineMangaMainActivity, key)) {
                linearLayout.setVisibility(View.INVISIBLE);
                return;
            }
            TextView typeView = (TextView) linearLayout.findViewById(R.id.notification_type);
            TextView textView = (TextView) linearLayout.findViewById(R.id.notification_text);
            View closeView = linearLayout.findViewById(R.id.notification_close);
            typeView.setText(notification.getTypeText());
            textView.setText(notification.getText());
            ViewUtils.setOnClickListener(closeView, new NotificationCloseClickListener(label, notification, lineMangaMainActivity, linearLayout, key, footerNotificationCloseListener));
            ViewUtils.setOnClickListener(linearLayout, new NotificationRowClickListener(label, notification, lineMangaMainActivity, linearLayout, footerNotificationCloseListener, 1));
            // The footer is made visible only after its text and listeners are set.
            linearLayout.setVisibility(View.VISIBLE);
        }
    }
}
