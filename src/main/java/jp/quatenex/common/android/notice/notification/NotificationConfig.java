/*
 * Holds process-wide static settings read by the notice code: the activity class to launch, the
 * polling switch and interval, a startup flag and a requested screen orientation. Each setter only
 * changes what later reads see.
 */
package jp.quatenex.common.android.notice.notification;

public class NotificationConfig {

    private static Class<?> notificationClass = NoticeNotificationActivity.class;

    /**
     * In minutes; NotificationCheckLoopThread.init multiplies it by 60000 for wait().
     */
    private static long pollingInterval = 10; // min;

    private static volatile boolean polling = false; // default로 polling 하지 않에 한다.

    private static volatile boolean startup = true;

    /**
     * -1 means no orientation is requested; NoticeNotificationActivityImpl.onCreate skips
     * setRequestedOrientation for it.
     */
    private static volatile int orientation = -1;

    public static Class<?> getNotificationActivity() {
        return notificationClass;
    }

    public static int getOrientation() {
        return orientation;
    }

    public static long getPollingInterval() {
        return pollingInterval;
    }

    public static boolean isPolling() {
        return polling;
    }

    public static boolean isStartup() {
        return startup;
    }

    public static void setNotificationActivity(Class<?> clz) {
        notificationClass = clz;
    }

    public static void setNotificationPolling(boolean polling) {
        NotificationConfig.polling = polling;
    }

    public static void setOrientation(int orientation) {
        NotificationConfig.orientation = orientation;
    }

    public static void setPollingInterval(long interval) {
        pollingInterval = interval;
    }

    public static void setStartup(boolean flag) {
        startup = flag;
    }
}
