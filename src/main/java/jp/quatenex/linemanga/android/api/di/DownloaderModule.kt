/*
 * Hilt module binding DownloaderImpl as the Downloader interface; @Singleton on the binding means
 * every Downloader injection in the singleton component gets the same DownloaderImpl instance.
 */
package jp.quatenex.linemanga.android.api.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import jp.quatenex.linemanga.android.api.download.Downloader
import jp.quatenex.linemanga.android.api.download.DownloaderImpl

@Module
@InstallIn(SingletonComponent::class)
abstract class DownloaderModule {
    @Binds
    @Singleton
    abstract fun provideDownloader(
        downloader: DownloaderImpl
    ): Downloader
}
