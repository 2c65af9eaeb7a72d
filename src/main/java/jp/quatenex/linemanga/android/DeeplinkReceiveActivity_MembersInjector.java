/*
 * Assigns the supplied PrefUtils to the activity's prefUtils field; the caller provides both.
 */
package jp.quatenex.linemanga.android;

import jp.quatenex.linemanga.android.datastore.utils.PrefUtils;

public final class DeeplinkReceiveActivity_MembersInjector {
  public static void injectPrefUtils(DeeplinkReceiveActivity instance, PrefUtils prefUtils) {
    instance.prefUtils = prefUtils;
  }
}
