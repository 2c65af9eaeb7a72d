/*
 * Static helpers that sort a notice list in place by id, backed by two comparators that differ
 * only in sign.
 */
package jp.quatenex.common.android.notice.notification.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.quatenex.common.android.notice.notification.model.NotificationData;

public class NotificationSortUtil {

    /**
     * List 에 저장된 ID를 기준으로 내림차순 정렬을 합니다.
     */
    public static void sortNotifiactionsByIdDesc(List<NotificationData> list) {
        Collections.sort(list, new NotificationIdDescCompare());

    }

    /**
     * List 에 저장된 ID를 기준으로 오름차순 정렬을 합니다.
     */
    public static void sortNotifiactionsByIdAsc(List<NotificationData> list) {
        Collections.sort(list, new NotificationIdAscCompare());
    }

    public static class NotificationIdDescCompare implements Comparator<NotificationData> {
        @Override
        public int compare(NotificationData d1, NotificationData d2) {
            // Uses explicit branches that return 1, -1 or 0, so no long difference is narrowed to
            // int. Collections.sort is stable, so equal ids keep their input order.
            return (d1.getId() < d2.getId() ? 1 : (d1.getId() > d2.getId() ? -1 : 0));
        }
    }

    public static class NotificationIdAscCompare implements Comparator<NotificationData> {
        @Override
        public int compare(NotificationData d1, NotificationData d2) {
            return (d1.getId() > d2.getId() ? 1 : (d1.getId() < d2.getId() ? -1 : 0));
        }
    }
}
