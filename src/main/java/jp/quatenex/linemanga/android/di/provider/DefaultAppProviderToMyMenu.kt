/*
 * Implements AppProviderToMyMenu without overriding anything, so any interface defaults apply.
 */
package jp.quatenex.linemanga.android.di.provider

import jp.quatenex.linemanga.android.feature_mymenu.di.AppProviderToMyMenu

class DefaultAppProviderToMyMenu : AppProviderToMyMenu {
}
