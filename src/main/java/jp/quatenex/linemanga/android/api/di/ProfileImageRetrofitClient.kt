/*
 * Dagger qualifier that selects the Retrofit built by provideRetrofitForProfileImage.
 */
package jp.quatenex.linemanga.android.api.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ProfileImageRetrofitClient
