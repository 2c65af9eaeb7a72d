/*
 * Decides which notices and marketing events may be shown by chaining checks: status, a time
 * window corrected by the server offset, a repeat interval stored in a preference database,
 * version targets and startup mode. Each check logs why an item was dropped. filterNoticeList runs
 * an optional AdditionalPopupNoticeFilter before isAvailableShowing and builds a new list.
 * filterMarketingEvent instead removes failing events from the object it is given and resets its
 * count. Repeat intervals rely on the row that notifytReadNotification writes or deletes, so it
 * must be called when a notice is read or dismissed.
 */
package jp.quatenex.common.android.notice.notification.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.commons.LogObject;
import jp.quatenex.common.android.notice.marketing.MarketingEventData;
import jp.quatenex.common.android.notice.marketing.MarketingEventListData;
import jp.quatenex.common.android.notice.notification.NotificationConfig;
import jp.quatenex.common.android.notice.notification.control.NotificationDataManager;
import jp.quatenex.common.android.notice.notification.db.NotificationPrefDBHelper;
import jp.quatenex.common.android.notice.notification.model.NotificationData;
import jp.quatenex.common.android.notice.notification.model.NotificationStatus;
import jp.quatenex.common.android.notice.notification.model.NotificationTarget;
import jp.quatenex.common.android.notice.notification.model.NotificationTargetType;
import jp.quatenex.common.android.notice.notification.model.NotificationType;
import jp.quatenex.common.android.notice.util.DeviceUtil;
import jp.quatenex.common.android.notice.util.NoticePreference;
import jp.quatenex.common.android.notice.util.VersionUtil;

public class NotificationUtil {
    /**
     * 3,600,000 ms, the default unit for notice intervals.
     */
    protected static final long ONE_HOUR = 3600 * 1000;

    /**
     * Public and mutable; every later interval check multiplies by its current value, so with the
     * default an interval of 2 means 7,200,000 ms.
     */
    public static long intervalUnit = ONE_HOUR;

    private static LogObject log = new LogObject("LAN-NotificationUtil");

    private NotificationUtil() {
    }

    /**
     * Works in place through the iterator so that removal during iteration is allowed. It returns
     * the same object. A null or empty input is returned untouched, and its count is not
     * recomputed.
     */
    public static MarketingEventListData filterMarketingEvent(MarketingEventListData notifications) {
        if (notifications == null) return notifications;

        if (notifications.notifications == null || notifications.notifications.size() <= 0) return notifications;

        Iterator<MarketingEventData> itr = notifications.notifications.iterator();

        while (itr.hasNext()) {
            MarketingEventData data = itr.next();
            boolean available = isAvailableShowing(data);
            if (available == false) {
                itr.remove();
            }
        }

        // Keeps count in step with the surviving entries, e.g. 5 events with 2 rejected gives a
        // count of 3.
        notifications.count = notifications.notifications.size();
        return notifications;
    }

    public static List<NotificationData> filterNoticeList(List<NotificationData> notifications) {
        return filterNoticeList(notifications, null);
    }

    /**
     * Always returns a new list, empty rather than null for null or empty input, and never changes
     * the input. The extra filter runs first, so a notice it rejects never reaches the database
     * lookup in the interval check.
     */
    public static List<NotificationData> filterNoticeList(List<NotificationData> notifications, AdditionalPopupNoticeFilter popupNoticeFilter) {
        List<NotificationData> retNoti = new ArrayList<NotificationData>();
        if (notifications == null || notifications.size() <= 0) return retNoti;

        for (NotificationData data : notifications) {
            if (popupNoticeFilter != null) {
                if (popupNoticeFilter.isAvailable(data) == false) {
                    continue;
                }
            }

            boolean available = isAvailableShowing(data);
            if (available == false) {
                continue;
            } else {
                log.debug("filterNoticeList add" + getSimpleNotiInfo(data));
                retNoti.add(data);
            }
        }

        return retNoti;
    }

    private static String getSimpleNotiInfo(NotificationData noti) {
        return " id:" + noti.getId() + " type:" + noti.getType() + " title:" + noti.getTitle();
    }

    /**
     * Marketing events are checked only for null and for their version targets, which are compared
     * strictly.
     */
    public static boolean isAvailableShowing(MarketingEventData data) {
        if (data == null) {
            log.debug("isAvailableShowing :  notice is filtered by null.");
            return false;
        }

        if (isValidVersion(data) == false) {
            log.debug("isAvailableShowing filtered by version." + data.getTargets());
            return false;
        }

        return true;
    }

    /**
     * The checks run in a fixed order and the first failure returns false. Status and date come
     * before the interval check, so only open, in-window repeat notices cost a database read.
     */
    public static boolean isAvailableShowing(NotificationData data) {
        if (data == null) {
            log.debug("isAvailableShowing :  notice is filtered by null.");
            return false;
        }

        if (isValidStatus(data.getStatus()) == false) {
            log.debug("isAvailableShowing filtered by opened status:" + getSimpleNotiInfo(data));
            return false;
        }

        if (isValidDate(data.getOpen(), data.getClose(), ValidDateOption.BETWEEN_OPEN_CLOSE) == false) {
            log.debug("isAvailableShowing filtered by date." + getSimpleNotiInfo(data));
            return false;
        }

        if (isValidInterval(data.getId(), data.isRepeat(), data.getInterval()) == false) {
            log.debug("isAvailableShowing filtered by Interval." + getSimpleNotiInfo(data));
            return false;
        }

        if (isValidVersion(data, true) == false) {
            log.debug("isAvailableShowing filtered by version." + getSimpleNotiInfo(data));
            return false;
        }

        // immediate notices skip the startup-only check
        if (data.isImmediately() == false && isValidStarupOnly(data.isStartupOnly()) == false) {
            log.debug("isAvailableShowing filtered by startup only." + getSimpleNotiInfo(data));
            return false;
        }

        return true;
    }

    /**
     * The current time is the device clock shifted by the stored server-minus-client offset, e.g.
     * server 1000, client 400 and device clock 2000 give now = 2600. The close bound is inclusive:
     * now == close still passes. UNDER_CLOSE ignores open entirely.
     */
    public static boolean isValidDate(long open, long close, ValidDateOption option) {
        long now = NotificationDataManager.getServerTimeStampAtPreference() - NotificationDataManager.getClientTimeStampAtPreference() + System.currentTimeMillis();

        // check stData - close timestamp smaller than now
        if (now > close) {
            log.debug("filtered by close timestamp!!");
            return false;
        }

        // check stDate - open timestamp larger than now
        if (option == ValidDateOption.BETWEEN_OPEN_CLOSE && now < open) return false;

        return true;
    }

    /**
     * Non-repeat notices always pass. A repeat notice with no stored row fails, and one whose
     * stored timestamp is 0 passes. Otherwise it passes once the device clock reaches last +
     * interval * intervalUnit, e.g. interval 24 read at T stays hidden until T + 86,400,000. This
     * uses the raw device clock, not the server-corrected time of isValidDate.
     */
    private static boolean isValidInterval(long noticeId, boolean repeat, long interval) {
        // 반복 접속이 아니라면 interval 이 적용되지 않는다.
        if (repeat == false) return true;

        NotificationPrefDBHelper helper = new NotificationPrefDBHelper(LineNoticeConfig.getContext());
        // 반복 접속이지만 db에 공지가 등록되어 있지 않은 경우가 있다.
        NotificationPrefDBHelper.NoticePrefData pref = helper.select(noticeId);
        if (pref != null) {
            long lastNotifyTime = pref.notiReadTimestamp;
            if (lastNotifyTime != 0) {
                // interval 단위값을 곱해준다.
                long intervalTime = interval * intervalUnit;
                if (System.currentTimeMillis() < lastNotifyTime + intervalTime) {
                    return false;
                }
            }
        } else {
            log.debug("isValidInterval : not exist DB!, notification id -> " + noticeId);
            return false;
        }
        return true;
    }

    /**
     * A looser test than isAvailableShowing. UNDER_CLOSE lets not-yet-open notices through,
     * targets are compared non-strictly, and interval and startup mode are not checked.
     */
    public static boolean isValidNotification(NotificationData data) {
        if (data == null) {
            log.debug("isValidNotification notice is filtered by null.");
            return false;
        }

        if (isValidStatus(data.getStatus()) == false) {
            log.debug("isValidNotification filtered by status." + getSimpleNotiInfo(data) + " status:" + data.getStatus());
            return false;
        }

        if (isValidDate(data.getOpen(), data.getClose(), ValidDateOption.UNDER_CLOSE) == false) {
            log.debug("isValidNotification filtered by close timestamp." + getSimpleNotiInfo(data) + " open:" + data.getOpen() + " close:" + data.getClose());
            return false;
        }

        if (isValidVersion(data, false) == false) {
            log.debug("isValidNotification filtered by version.:" + getSimpleNotiInfo(data));
            return false;
        }

        return true;
    }

    /**
     * 값이 true 이면 startup 공지만 추출 값이 false 면 startup 공지만 추출하지 않는다.
     */
    private static boolean isValidStarupOnly(boolean startupOnly) {
        // In startup mode only startup-only notices pass; otherwise only the others pass, so each
        // notice belongs to exactly one mode.
        if (NotificationConfig.isStartup()) {
            return startupOnly;
        } else {
            return !startupOnly;
        }

    }

    /**
     * @return NotificationStatus 가 OPENED 인지 아닌지를 알려준다.
     */
    public static boolean isValidStatus(NotificationStatus status) {
        return status == NotificationStatus.OPENED;
    }

    /**
     * A null target passes. appVer compares the app version and any other type compares the
     * platform version. Positive compareValue is treated as the device being above the condition.
     * le fails only when positive. Strict eq needs 0, while non-strict eq also accepts a negative
     * value. Strict ge fails when negative, while non-strict ge always passes. An unrecognised
     * condition passes.
     */
    public static boolean isValidTarget(NotificationTarget target, boolean strictCheck) {
        if (target == null) {
            return true;
        }

        String targetVersion;
        if (target.getType() == NotificationTargetType.appVer) {
            targetVersion = DeviceUtil.getAppVer();
        } else {
            targetVersion = DeviceUtil.getPlatformVer();
        }

        String condition = target.getValue();
        int compareValue = VersionUtil.compareVersion(targetVersion, condition, 3);
        // targetVersion <= 1.7.0
        if (target.getCondition().equalsIgnoreCase("le")) {
            if (compareValue > 0) {
                log.debug("filtered by " + target.getType() + " version! " + targetVersion + " le " + condition);
                return false;
            }
        } else if (target.getCondition().equalsIgnoreCase("eq")) { // targetversion == 1.7.0
            if (strictCheck == false) {
                if (compareValue < 0) {
                    return true;
                }
            }

            if (compareValue != 0) {
                log.debug("filtered by " + target.getType() + " version! " + targetVersion + " eq " + condition);
                return false;
            }
        } else if (target.getCondition().equalsIgnoreCase("ge")) { // targetVersion >= 1.7.0
            if (strictCheck == false) {
                return true;
            }

            if (compareValue < 0) {
                log.debug("filtered by " + target.getType() + " version! " + targetVersion + " ge " + condition);
                return false;
            }
        }

        return true;

    }

    public static boolean isValidVersion(MarketingEventData data) {
        // Null or empty target lists pass; otherwise every target must pass the strict comparison.
        List<NotificationTarget> targets = data.getTargets();
        if (targets == null) return true;

        for (NotificationTarget target : targets) {
            // 1 개라도 다르면 안된다.
            if (NotificationUtil.isValidTarget(target, true) == false) return false;
        }

        return true;
    }

    public static boolean isValidVersion(NotificationData data, boolean strictCheck) {
        // Same rule as the marketing overload, but the caller chooses strictness:
        // isAvailableShowing uses strict and isValidNotification non-strict.
        List<NotificationTarget> targets = data.getTargets();

        if (targets == null) return true;

        for (NotificationTarget target : targets) {
            // 1 개라도 다르면 안된다.
            if (NotificationUtil.isValidTarget(target, strictCheck) == false) return false;
        }
        return true;
    }

    public static boolean isWhiteListMaintenance(NotificationData data) {
        // Only maintenance notices consult the stored "white_list" flag, which defaults to false;
        // every other type returns false.
        if (data.getType() == NotificationType.maintenance) {
            return NoticePreference.loadBoolean("white_list", false);
        }
        return false;
    }

    public static void notifytReadNotification(long noticeId, boolean isReadNotification) {
        // When read is true, the current time is stored for the id. Otherwise the row is deleted,
        // after which a repeat notice with that id fails isValidInterval until a row is written
        // again.
        NotificationPrefDBHelper helper = new NotificationPrefDBHelper(LineNoticeConfig.getContext());
        if (isReadNotification) {
            helper.insertOrUpdateNotification(noticeId, null, System.currentTimeMillis());
        } else {
            helper.deleteNotification(noticeId);
            log.debug("delete db data. noticeId -> " + noticeId);
        }
    }

    /**
     * Accepts only banner2 and bannerlg notices. A non-empty types list must also contain the
     * notice type. Then a null or empty view id accepts any banner, and a set view id must match
     * the notice's id, ignoring case.
     */
    public static class BannerOptionFilterEx implements AdditionalPopupNoticeFilter {
        String bannerViewId = null;
        ArrayList<NotificationType> types;

        public BannerOptionFilterEx(String bannerViewId, ArrayList<NotificationType> types) {
            super();
            this.bannerViewId = bannerViewId;
            this.types = types;
        }

        @Override
        public boolean isAvailable(NotificationData noti) {
            if (noti.getType() == NotificationType.banner2 || noti.getType() == NotificationType.bannerlg) {
                if (types != null && types.size() > 0) {
                    if (types.contains(noti.getType()) == false) {
                        log.debug("filtered by BannerOptionFilter. id:" + noti.getId() + " type:" + noti.getType() + " title:" + noti.getTitle() + " noticeViewId : " + noti.getBannerViewId());
                        return false;
                    }
                }

                if (this.bannerViewId == null || this.bannerViewId.length() == 0) {
                    return true;
                } else if (this.bannerViewId.equalsIgnoreCase(noti.getBannerViewId())) {
                    return true;
                }
            }

            log.debug("filtered by BannerOptionFilter. id:" + noti.getId() + " type:" + noti.getType() + " title:" + noti.getTitle() + " noticeViewId : " + noti.getBannerViewId());
            return false;
        }
    }

    /**
     * Same as BannerOptionFilterEx without the type list: only banner2 and bannerlg notices,
     * matched on view id unless that id is null or empty.
     */
    public static class BannerOptionFilter implements AdditionalPopupNoticeFilter {
        String bannerViewId = null;

        public BannerOptionFilter(String bannerViewId) {
            super();
            this.bannerViewId = bannerViewId;
        }

        @Override
        public boolean isAvailable(NotificationData noti) {
            if (noti.getType() == NotificationType.banner2 || noti.getType() == NotificationType.bannerlg) {
                if (this.bannerViewId == null || this.bannerViewId.length() == 0) {
                    return true;
                } else if (this.bannerViewId.equalsIgnoreCase(noti.getBannerViewId())) {
                    return true;
                }
            }

            log.debug("filtered by BannerOptionFilter. id:" + noti.getId() + " type:" + noti.getType() + " title:" + noti.getTitle() + " noticeViewId : " + noti.getBannerViewId());
            return false;
        }
    }

    /**
     * 공지 배너 옵션,팝업 옵션
     */
    public static class ShowingOptionFilter implements AdditionalPopupNoticeFilter {
        /**
         * Null means no restriction; an empty list rejects every notice.
         */
        public List<NotificationType> typeList;

        public ShowingOptionFilter(List<NotificationType> typeList) {
            super();
            this.typeList = typeList;
        }

        @Override
        public boolean isAvailable(NotificationData noti) {

            if (typeList == null) {
                return true;
            }
            if (typeList.contains(noti.getType())) return true;
            log.debug("filtered by ShowingOptionFilter. id:" + noti.getId() + " type:" + noti.getType() + " title:" + noti.getTitle());
            return false;
        }
    }

    /**
     * Passes immediate notices, and also maintenance and forceupdate notices even when they are
     * not immediate; all others are rejected.
     */
    public static class ImmediatelyFilter implements AdditionalPopupNoticeFilter {

        @Override
        public boolean isAvailable(NotificationData noti) {
            NotificationType type = noti.getType();
            if (noti.isImmediately()) {
                return true;
            } else {
                if (type != NotificationType.maintenance) {
                    if (type != NotificationType.forceupdate) {
                        log.debug("filtered by ImmediatelyFilter. id:" + noti.getId() + " type:" + noti.getType() + " title:" + noti.getTitle());
                        return false;
                    }
                }
            }
            return true;
        }

    }

    /**
     * Runs before the built-in checks in filterNoticeList; returning false drops the notice
     * without further checks.
     */
    public interface AdditionalPopupNoticeFilter {
        boolean isAvailable(NotificationData noti);
    }


    /**
     * UNDER_CLOSE only requires now <= close; BETWEEN_OPEN_CLOSE also requires now >= open.
     */
    public enum ValidDateOption {
        UNDER_CLOSE, BETWEEN_OPEN_CLOSE
    }
}
