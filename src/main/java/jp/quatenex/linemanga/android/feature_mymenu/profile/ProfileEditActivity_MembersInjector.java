/*
 * Static setter used during injection: it stores the given DefaultAppProviderToMyMenu in
 * ProfileEditActivity's appProvider field, replacing any earlier value without checks.
 */
package jp.quatenex.linemanga.android.feature_mymenu.profile;

import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToMyMenu;

public final class ProfileEditActivity_MembersInjector {
    public static void injectMenuProvider(ProfileEditActivity profileEditActivity, DefaultAppProviderToMyMenu defaultAppProviderToMyMenu) {
        profileEditActivity.appProvider = defaultAppProviderToMyMenu;
    }
}
