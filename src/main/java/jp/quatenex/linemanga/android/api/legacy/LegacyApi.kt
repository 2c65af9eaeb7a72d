/*
 * Holds three Retrofit clients, a default one and two for EPUB downloading, and each method builds
 * service interfaces from the client it names. Calling init() stores this object in the
 * companion's instance, so the companion's static forwarders can reach it. A later init() on
 * another LegacyApi replaces the stored one.
 */
package jp.quatenex.linemanga.android.api.legacy

import jp.quatenex.linemanga.android.api.di.DefaultRetrofitClient
import jp.quatenex.linemanga.android.api.di.EpubDownloadRetrofitClient
import jp.quatenex.linemanga.android.api.di.EpubPreDownloadRetrofitClient
import retrofit2.Retrofit

class LegacyApi(
        @param:DefaultRetrofitClient private val apiRestAdapter: Retrofit,
        @param:EpubDownloadRetrofitClient private val epubDownloadApiRestAdapter: Retrofit,
        @param:EpubPreDownloadRetrofitClient private val epubPreDownloadApiRestAdapter: Retrofit
) {

    @Deprecated("")
    fun <T> createApi(service: Class<T>): T {
        return this.apiRestAdapter.create(service)
    }

    fun <T> createEpubDownloadApi(service: Class<T>): T {
        return this.epubDownloadApiRestAdapter.create(service)
    }

    fun <T> createEpubPreDownloadApi(service: Class<T>): T {
        return this.epubPreDownloadApiRestAdapter.create(service)
    }

    fun init() {
        instance = this
    }

    companion object {

        /**
         * Reading this before init() has run throws UninitializedPropertyAccessException, so every
         * companion forwarder fails until then.
         */
        lateinit var instance: LegacyApi

        @Deprecated("")
        fun <T> createApi(service: Class<T>): T {
            return instance.createApi(service)
        }

        fun <T> createEpubDownloadApi(service: Class<T>): T {
            return instance.createEpubDownloadApi(service)
        }

        fun <T> createEpubPreDownloadApi(service: Class<T>): T {
            return instance.createEpubPreDownloadApi(service)
        }
    }
}
