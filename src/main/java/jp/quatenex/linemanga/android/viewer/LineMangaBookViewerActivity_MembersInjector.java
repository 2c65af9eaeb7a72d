/*
 * Static setters that write a NetworkStater and a PrefUtils into a LineMangaBookViewerActivity's
 * fields. Each overwrites the previous value as given, with no null check.
 */
package jp.quatenex.linemanga.android.viewer;

import jp.quatenex.linemanga.android.datastore.utils.PrefUtils;
import jp.quatenex.linemanga.android.ui_core.util.NetworkStater;

public final class LineMangaBookViewerActivity_MembersInjector {

    public static void injectNetworkStater(LineMangaBookViewerActivity instance, NetworkStater networkStater2) {
        instance.networkStater = networkStater2;
    }

    public static void injectPrefUtils(LineMangaBookViewerActivity instance, PrefUtils prefUtils2) {
        instance.prefUtils = prefUtils2;
    }
}
