/*
 * Sealed base that gives its singleton subclasses lazily resolved access to RemoteConfig.
 */
package jp.quatenex.linemanga.android.utils

sealed class RemoteConfigValues {

    protected val remoteConfig by lazy { RemoteConfig }
}
