/*
 * Writes the given NetworkStater into the activity's networkStater field; the caller supplies both
 * objects.
 */
package jp.quatenex.linemanga.android;

import jp.quatenex.linemanga.android.ui_core.util.NetworkStater;

public final class BaseLineMangaViewActivity_MembersInjector {
  public static void injectNetworkStater(BaseLineMangaViewActivity instance,
      NetworkStater networkStater) {
    instance.networkStater = networkStater;
  }
}
