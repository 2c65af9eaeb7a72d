/*
 * Mutable model of one notification answer: the list plus the revision, count, server timestamp
 * and internal flag, each set through its setter.
 */
package jp.quatenex.common.android.notice.notification.model;

import java.util.ArrayList;
import java.util.List;

/** The notifications of one answer, with the revision and server time they came with. */
public class NotificationList {
    /**
     * Starts empty, so a list that is never set reads as empty rather than null.
     */
    private List<NotificationData> notifications = new ArrayList<>();
    /**
     * 0 until set; NotificationDataManager saves only a positive revision, so 0 leaves the stored
     * one unchanged.
     */
    private long lastRv;
    private int count;
    private long timestamp;
    private boolean internal;

    public List<NotificationData> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<NotificationData> notifications) {
        // Replaces the reference; null is accepted, and getNotifications then returns null.
        this.notifications = notifications;
    }

    public long getLastRv() {
        return lastRv;
    }

    public void setLastRv(long lastRv) {
        this.lastRv = lastRv;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** True for members of the white list (they also get internal maintenance notices). */
    public boolean isInternal() {
        return internal;
    }

    public void setInternal(boolean internal) {
        this.internal = internal;
    }

    @Override
    public String toString() {
        return "NotificationList{lastRv=" + lastRv + ", count=" + count + ", timestamp=" + timestamp
                + ", internal=" + internal + ", notifications=" + notifications + "}";
    }
}
