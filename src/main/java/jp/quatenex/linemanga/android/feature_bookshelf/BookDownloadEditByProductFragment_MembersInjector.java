/*
 * Static setter that writes a LocalBroadcastManager into BookDownloadEditByProductFragment's
 * localBroadcastManager field; a later call replaces the earlier value.
 */
package jp.quatenex.linemanga.android.feature_bookshelf;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class BookDownloadEditByProductFragment_MembersInjector {
  public static void injectLocalBroadcastManager(BookDownloadEditByProductFragment instance,
      LocalBroadcastManager localBroadcastManager) {
    instance.localBroadcastManager = localBroadcastManager;
  }
}
