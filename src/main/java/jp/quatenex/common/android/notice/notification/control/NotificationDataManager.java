/*
 * Static store of notifications, kept in a SQLite table through one lazily created
 * NotificationPrefDBHelper, with the revision and timestamps in NoticePreference. Server results
 * go through mergeToNotificationListInDB, which writes, prunes and returns the valid stored set.
 * filterNoticeList then picks what to show, and setLastNoticeList publishes that set in a shared
 * static list. Banner entries are read back separately and can have their images downloaded into
 * the model objects. deleteLocalData clears the table, the three preference keys and the shared
 * list together.
 */
package jp.quatenex.common.android.notice.notification.control;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.commons.LogObject;
import jp.quatenex.common.android.notice.handler.NoticeJsonHandler;
import jp.quatenex.common.android.notice.handler.NotificationDataParser;
import jp.quatenex.common.android.notice.model.NoticeOption;
import jp.quatenex.common.android.notice.notification.NotificationManager;
import jp.quatenex.common.android.notice.notification.db.NotificationPrefDBHelper;
import jp.quatenex.common.android.notice.notification.model.NotificationData;
import jp.quatenex.common.android.notice.notification.model.NotificationStatus;
import jp.quatenex.common.android.notice.notification.model.NotificationType;
import jp.quatenex.common.android.notice.notification.util.NotificationSortUtil;
import jp.quatenex.common.android.notice.notification.util.NotificationUtil;
import jp.quatenex.common.android.notice.util.NoticePreference;

/**
 * Keeps the notifications: merges what the server sends into the local store, picks the ones to
 * show, and holds the list that is being shown.
 */
public class NotificationDataManager {
    private static final LogObject log = new LogObject("LAN-NotiDataManager");
    /**
     * Banner kinds are left out of the popup filter unless asked for, and they are the only kinds
     * the banner methods return.
     */
    private static final EnumSet<NotificationType> BANNER_TYPES =
            EnumSet.of(NotificationType.banner, NotificationType.banner2, NotificationType.bannerlg);
    /**
     * Copy-on-write lets the popup screen iterate while another thread replaces the contents.
     * clear and addAll are separate steps, so a reader can briefly see the list empty.
     */
    private static final List<NotificationData> lastNoticeList = new CopyOnWriteArrayList<>();
    private static NotificationPrefDBHelper dbHelper;

    /**
     * Synchronized so that concurrent first calls create only one helper. LineNoticeConfig's
     * context must be available before the first call.
     */
    private static synchronized NotificationPrefDBHelper db() {
        if (dbHelper == null) {
            dbHelper = new NotificationPrefDBHelper(LineNoticeConfig.getContext());
        }
        return dbHelper;
    }

    /**
     * Builds a new handler on each call; NotificationDataParser converts between the stored JSON
     * text and the model.
     */
    private static NoticeJsonHandler<NotificationData> json() {
        return new NoticeJsonHandler<NotificationData>(new NotificationDataParser());
    }

    /** The notifications being shown now (the popup screen takes them from here). */
    public static List<NotificationData> getLastNoticeList() {
        // Returns the shared list itself, not a copy, so a change made through it reaches every
        // reader.
        return lastNoticeList;
    }

    public static void setLastNoticeList(List<NotificationData> list) {
        // Replaces the contents rather than the reference, so lists handed out earlier see the new
        // entries; null just empties the list.
        lastNoticeList.clear();
        if (list != null) {
            lastNoticeList.addAll(list);
        }
    }

    public static void saveServerTimeStampAtPreference(long timestamp) {
        NoticePreference.saveLong("notice_server_timestamp", timestamp);
    }

    /**
     * Returns 0 when nothing was saved, as the client timestamp below does too.
     */
    public static long getServerTimeStampAtPreference() {
        return NoticePreference.loadLong("notice_server_timestamp", 0);
    }

    public static void saveClientTimeStampAtPreference(long timestamp) {
        NoticePreference.saveLong("notice_local_timestamp", timestamp);
    }

    public static long getClientTimeStampAtPreference() {
        return NoticePreference.loadLong("notice_local_timestamp", 0);
    }

    /**
     * Stores the server's notifications (closed ones are dropped), remembers the revision, and
     * returns every stored notification that is still valid, newest first. Expired ones are
     * removed from the store.
     */
    public static synchronized List<NotificationData> mergeToNotificationListInDB(List<NotificationData> fromServer, long lastRv) {
        // Synchronized on the class, so two merges never interleave their writes and pruning.
        NotificationPrefDBHelper helper = db();
        NoticeJsonHandler<NotificationData> handler = json();
        if (fromServer != null) {
            for (NotificationData n : fromServer) {
                // A CLOSED status from the server removes the local copy, and that notification is
                // never stored.
                if (n.getStatus() == NotificationStatus.CLOSED) {
                    helper.deleteNotification(n.getId());
                    continue;
                }
                // A notification that fails to serialise is logged and skipped, and the rest are
                // still stored. The read timestamp of -1 keeps the stored read time, so a refresh
                // does not make a notification unread again.
                try {
                    helper.insertOrUpdateNotification(n.getId(), handler.toJson(n).toString(), -1);
                } catch (Exception e) {
                    log.error("store notification " + n.getId(), e);
                }
            }
        }
        // Only a positive revision is saved, so an answer without one leaves the last known
        // revision, which UnifiedDataGetter sends as localRv, as it was.
        if (lastRv > 0) {
            NoticePreference.saveLong("notice_last_revision", lastRv);
        }
        List<NotificationData> result = new ArrayList<>();
        // Reads the whole table back, so the result also holds notifications stored by earlier
        // merges.
        for (NotificationPrefDBHelper.NoticePrefData pref : helper.selectAll()) {
            NotificationData n = null;
            try {
                // A row without JSON, or with JSON that fails to parse, becomes null and is
                // deleted below.
                n = pref.notiJsonData == null ? null : handler.fromJson(pref.notiJsonData);
            } catch (Exception e) {
                log.error("read notification " + pref.notiId, e);
            }
            if (n != null && NotificationUtil.isValidNotification(n)) {
                result.add(n);
            } else if (n == null || !NotificationUtil.isValidDate(n.getOpen(), n.getClose(), NotificationUtil.ValidDateOption.UNDER_CLOSE)) {
                helper.deleteNotification(pref.notiId);
            }
        }
        // Sorts by id, highest first, replacing the table's ascending id order.
        NotificationSortUtil.sortNotifiactionsByIdDesc(result);
        return result;
    }

    /**
     * The notifications to show: of a type the option asks for (banners only when asked), due now,
     * not read within their interval, matching this version; polling keeps only immediate ones.
     */
    public static List<NotificationData> filterNoticeList(List<NotificationData> list, final NoticeOption option,
                                                          final NotificationManager.NOTI_REQ reqType) {
        // Polling requests add the immediate-only condition on top of the type check.
        final boolean polling = reqType == NotificationManager.NOTI_REQ.POLLING;
        // One filter instance is created per call and reused for every notification.
        final NotificationUtil.ImmediatelyFilter immediately = new NotificationUtil.ImmediatelyFilter();
        return NotificationUtil.filterNoticeList(list, new NotificationUtil.AdditionalPopupNoticeFilter() {
            @Override
            public boolean isAvailable(NotificationData noti) {
                NotificationType type = noti.getType();
                // With no option or an empty type set, every type passes except banners and
                // undefined. Otherwise only the listed types pass, so banners appear only when
                // named. E.g. an option holding only page lets a page through and drops update.
                boolean asked = option == null || option.getShowingTypes().isEmpty()
                        ? !BANNER_TYPES.contains(type) && type != NotificationType.undefined
                        : option.getShowingTypes().contains(type);
                // Both conditions must hold, e.g. a page notification in a polling request passes
                // only if ImmediatelyFilter accepts it.
                return asked && (!polling || immediately.isAvailable(noti));
            }
        });
    }

    /** The stored banner notifications (only the valid ones when filter is set). */
    public static List<NotificationData> getBannerNotificationListInDB(boolean filter) {
        // Unlike the merge, this deletes nothing; rows that fail to parse are only logged.
        List<NotificationData> result = new ArrayList<>();
        NoticeJsonHandler<NotificationData> handler = json();
        for (NotificationPrefDBHelper.NoticePrefData pref : db().selectAll()) {
            try {
                NotificationData n = pref.notiJsonData == null ? null : handler.fromJson(pref.notiJsonData);
                // With filter false, expired banners that are still in the table are returned too.
                if (n != null && BANNER_TYPES.contains(n.getType()) && (!filter || NotificationUtil.isValidNotification(n))) {
                    result.add(n);
                }
            } catch (Exception e) {
                log.error("read notification " + pref.notiId, e);
            }
        }
        NotificationSortUtil.sortNotifiactionsByIdDesc(result);
        return result;
    }

    /** Fetches the image of each banner that has none yet (first URL of its dpi map). */
    public static void downloadBannerImage(List<NotificationData> list) {
        // A null list is ignored; entries are updated in place.
        if (list == null) {
            return;
        }
        for (NotificationData n : list) {
            Map<String, String> urls = n.getDpiImgUrls();
            // Banners that already hold image bytes, or have no URLs, are skipped, so a second
            // call on the same objects downloads nothing again.
            if (n.getBannerImg() != null || urls == null || urls.isEmpty()) {
                continue;
            }
            // Takes whichever URL the map yields first, so the dpi chosen depends on the map's
            // iteration order.
            String url = urls.values().iterator().next();
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                // The same configured timeout limits both connecting and each read.
                c.setConnectTimeout(LineNoticeConfig.getConnectionTimeout());
                c.setReadTimeout(LineNoticeConfig.getConnectionTimeout());
                try (InputStream in = c.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    // Buffers the whole image in memory before it is set on the model.
                    for (int r; (r = in.read(buf)) > 0; ) {
                        out.write(buf, 0, r);
                    }
                    // The bytes go only into this object; nothing is written to the table here.
                    n.setBannerImg(out.toByteArray());
                } finally {
                    // Disconnects whether or not the read succeeded.
                    c.disconnect();
                }
            } catch (Exception e) {
                // A failed download is logged and the loop moves on, leaving that banner's image
                // null so a later call tries again.
                log.error("banner image " + url, e);
            }
        }
    }

    public static void checkBannerImage() {
        // Covers only the stored banners that pass isValidNotification.
        downloadBannerImage(getBannerNotificationListInDB(true));
    }

    /** Forgets every notification and revision (after the language, country or user changed). */
    public static void deleteLocalData() {
        // With the revision gone, the next unified request sends localRv 0.
        NoticePreference.remove("notice_last_revision");
        NoticePreference.remove("notice_local_timestamp");
        NoticePreference.remove("notice_server_timestamp");
        db().deleteTable();
        // The shown list is emptied too, so no popup keeps old data.
        lastNoticeList.clear();
    }
}
