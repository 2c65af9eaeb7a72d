/*
 * Implements AppProviderToCompose with an empty body, so any members come from the interface's own
 * defaults.
 */
package jp.quatenex.linemanga.android.di.provider

import jp.quatenex.linemanga.android.feature_compose.provider.AppProviderToCompose

class DefaultAppProviderToCompose : AppProviderToCompose
