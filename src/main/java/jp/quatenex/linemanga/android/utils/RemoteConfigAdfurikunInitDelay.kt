/*
 * Singleton holder that inherits the lazily resolved RemoteConfig access.
 */
package jp.quatenex.linemanga.android.utils

object RemoteConfigAdfurikunInitDelay : RemoteConfigValues()
