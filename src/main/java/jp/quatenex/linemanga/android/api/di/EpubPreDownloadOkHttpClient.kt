/*
 * Dagger qualifier that selects the OkHttpClient built by provideEpubPreDownloadOkHttp.
 */
package jp.quatenex.linemanga.android.api.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class EpubPreDownloadOkHttpClient
