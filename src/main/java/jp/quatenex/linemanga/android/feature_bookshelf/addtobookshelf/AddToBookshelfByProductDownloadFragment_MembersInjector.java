/*
 * Static setters that each write one dependency into a by-product download fragment field. Each
 * call overwrites any earlier value, and nothing is checked for null.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import jp.quatenex.linemanga.android.datastore.utils.PrefUtils;

public final class AddToBookshelfByProductDownloadFragment_MembersInjector {
  public static void injectLocalBroadcastManager(AddToBookshelfByProductDownloadFragment instance,
      LocalBroadcastManager localBroadcastManager) {
    instance.localBroadcastManager = localBroadcastManager;
  }

  public static void injectPrefUtils(AddToBookshelfByProductDownloadFragment instance,
      PrefUtils prefUtils) {
    instance.prefUtils = prefUtils;
  }
}
