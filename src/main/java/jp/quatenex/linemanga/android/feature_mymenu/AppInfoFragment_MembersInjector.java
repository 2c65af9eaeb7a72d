/*
 * Static helper that stores the given DefaultAppProviderToMyMenu in an AppInfoFragment's
 * appProviderToMyMenu field, replacing whatever that field held before.
 */
package jp.quatenex.linemanga.android.feature_mymenu;

import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToMyMenu;

public final class AppInfoFragment_MembersInjector {
    public static void injectAppProviderToMyMenu(AppInfoFragment instance, DefaultAppProviderToMyMenu appProviderToMyMenu) {
        instance.appProviderToMyMenu = appProviderToMyMenu;
    }
}
