/*
 * Gives the component a method that injects a MyPostNotificationFragment's fields.
 */
package jp.quatenex.linemanga.android.feature_mymenu;

public interface MyPostNotificationFragment_GeneratedInjector {
  void injectMyPostNotificationFragment(MyPostNotificationFragment fragment);
}
