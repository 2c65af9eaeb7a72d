/*
 * Dagger qualifier that selects the Retrofit built by provideEpubPreDownloadRetrofit.
 */
package jp.quatenex.linemanga.android.api.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class EpubPreDownloadRetrofitClient
