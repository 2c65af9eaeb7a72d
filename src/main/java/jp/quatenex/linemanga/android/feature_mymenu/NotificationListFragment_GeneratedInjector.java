/*
 * Gives the component a method that injects a NotificationListFragment's fields.
 */
package jp.quatenex.linemanga.android.feature_mymenu;

public interface NotificationListFragment_GeneratedInjector {
  void injectNotificationListFragment(NotificationListFragment fragment);
}
