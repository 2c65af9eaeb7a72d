/*
 * Splits a batch of notices once, in the constructor, into a display order and a discard list. The
 * getters return these as the instance's own mutable lists. Maintenance notices and the chosen
 * update come first, then other kinds by descending id, then pages by descending id. Banner types
 * go into neither list. Of all update and forceupdate notices only one is kept; the rest go to the
 * discard list.
 */
package jp.quatenex.common.android.notice.notification.util;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.common.android.notice.notification.model.NotificationData;
import jp.quatenex.common.android.notice.notification.model.NotificationType;

public class NotificationListSpliter {

    private List<NotificationData> reOrderNotiList = new ArrayList<NotificationData>();
    private List<NotificationData> removeNotiList = new ArrayList<NotificationData>();

    public NotificationListSpliter(List<NotificationData> notificationList) {

        splitNotiList(notificationList);

    }

    // true when newData should replace existData
    private boolean compareNotiData(NotificationData existData, NotificationData newData) {
        // forceupdate is top
        if (existData.getType() != NotificationType.forceupdate) {
            // A forceupdate always displaces a plain update, whatever the ids. For example, an
            // existing update with id 5 against a new forceupdate with id 3 returns true.
            if (newData.getType() == NotificationType.forceupdate) {
                return true;
            }
        } else { // already force update
            if (newData.getType() != NotificationType.forceupdate)
                return false;
        }

        // Within the same kind the higher id wins, and an equal id goes to the newer item, so
        // update 5 followed by update 5 keeps the second.
        if (newData.getId() < existData.getId()) {
            return false;
        }
        return true;

    }

    private NotificationData selectUpdateNotiData(NotificationData beforeNotiData,
            NotificationData newNotiData) {

        if (beforeNotiData == null)
            return newNotiData;

        // The losing item is recorded in removeNotiList, so with n update-type notices exactly n-1
        // end up there.
        if (!compareNotiData(beforeNotiData, newNotiData)) {
            removeNotiList.add(newNotiData);
            return beforeNotiData;
        } else {
            removeNotiList.add(beforeNotiData);
            return newNotiData;
        }

    }

    private void splitNotiList(List<NotificationData> notiList) {

        List<NotificationData> pageList = new ArrayList<NotificationData>();
        List<NotificationData> etcList = new ArrayList<NotificationData>();
        NotificationData updateNotiData = null;

        for (NotificationData data : notiList) {
            if (data.getType() == NotificationType.page) {
                pageList.add(data);
            } else if (data.getType() == NotificationType.banner
                    || data.getType() == NotificationType.banner2
                    || data.getType() == NotificationType.bannerlg) {
                // banners are left out of the reordered list
            } else if (data.getType() == NotificationType.update
                    || data.getType() == NotificationType.forceupdate) {
                updateNotiData = selectUpdateNotiData(updateNotiData, data);
            } else if (data.getType() == NotificationType.maintenance) {
                // Inserting at the front puts maintenance notices in reverse input order, ahead of
                // everything added later.
                reOrderNotiList.add(0, data);
            } else {
                etcList.add(data);
            }
        }

        // sort in reverse order
        NotificationSortUtil.sortNotifiactionsByIdDesc(etcList);
        NotificationSortUtil.sortNotifiactionsByIdDesc(pageList);

        // For example, update 2, maintenance 7, system 4, forceupdate 1, page 9 gives forceupdate
        // 1, maintenance 7, system 4, page 9, and update 2 is removed. A plain update winner would
        // go after the first maintenance notice instead.
        if (updateNotiData != null) {
            if (reOrderNotiList.size() > 0
                    && reOrderNotiList.get(0).getType() == NotificationType.maintenance
                    && updateNotiData.getType() != NotificationType.forceupdate) {
                reOrderNotiList.add(1, updateNotiData);
            } else {
                reOrderNotiList.add(0, updateNotiData);
            }
        }

        if (etcList.size() > 0)
            reOrderNotiList.addAll(etcList);

        if (pageList.size() > 0)
            reOrderNotiList.addAll(pageList);

    }

    public List<NotificationData> getReOrderList() {

        return reOrderNotiList;

    }

    public List<NotificationData> getRemoveList() {

        return removeNotiList;

    }
}
