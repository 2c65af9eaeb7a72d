/*
 * Hilt_MyPostNotificationFragmentOld casts its component to this and calls inject() once.
 */
package jp.quatenex.linemanga.android.ui.postnotification;

public interface MyPostNotificationFragmentOld_GeneratedInjector {
    void inject();
}
