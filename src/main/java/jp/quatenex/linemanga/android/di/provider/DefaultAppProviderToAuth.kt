/*
 * Implements AppProviderToAuth without overriding anything, so any interface defaults apply.
 */
package jp.quatenex.linemanga.android.di.provider

import jp.quatenex.linemanga.android.feature_auth.di.AppProviderToAuth

class DefaultAppProviderToAuth : AppProviderToAuth {}
