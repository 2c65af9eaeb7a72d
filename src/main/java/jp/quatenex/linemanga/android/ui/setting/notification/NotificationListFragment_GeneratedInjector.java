/*
 * Interface that the fragment's component is cast to; its one inject method takes no argument.
 */
package jp.quatenex.linemanga.android.ui.setting.notification;

public interface NotificationListFragment_GeneratedInjector {
    void injectNotificationListFragment();
}
