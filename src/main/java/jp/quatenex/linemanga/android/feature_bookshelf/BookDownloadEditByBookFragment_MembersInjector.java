/*
 * Static setter that writes a LocalBroadcastManager into the fragment's localBroadcastManager
 * field; a second call replaces the first value.
 */
package jp.quatenex.linemanga.android.feature_bookshelf;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class BookDownloadEditByBookFragment_MembersInjector {
  public static void injectLocalBroadcastManager(BookDownloadEditByBookFragment instance,
      LocalBroadcastManager localBroadcastManager) {
    instance.localBroadcastManager = localBroadcastManager;
  }
}
