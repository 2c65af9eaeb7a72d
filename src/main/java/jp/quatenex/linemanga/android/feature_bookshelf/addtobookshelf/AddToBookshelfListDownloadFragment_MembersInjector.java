/*
 * Static setters that write a broadcast manager, preference utilities and a screen router into a
 * list download fragment. Each call sets exactly one field and overwrites any earlier value
 * without checking for null.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import jp.quatenex.linemanga.android.datastore.utils.PrefUtils;
import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter;

public final class AddToBookshelfListDownloadFragment_MembersInjector {
  public static void injectLocalBroadcastManager(AddToBookshelfListDownloadFragment instance,
      LocalBroadcastManager localBroadcastManager) {
    instance.localBroadcastManager = localBroadcastManager;
  }

  public static void injectPrefUtils(AddToBookshelfListDownloadFragment instance,
      PrefUtils prefUtils) {
    instance.prefUtils = prefUtils;
  }

  /**
   * The router is stored in the field screenRouter, which is the name subclasses read it by.
   */
  public static void injectDefaultScreenRouter(AddToBookshelfListDownloadFragment instance,
      DefaultScreenRouter defaultScreenRouter) {
    instance.screenRouter = defaultScreenRouter;
  }
}
