/*
 * Builds a LegacyApi from three Retrofit instances. Each comes from its own provider and is passed
 * to the constructor in a fixed order.
 */
package jp.quatenex.linemanga.android.api.legacy;

import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class LegacyApi_Factory implements Provider<LegacyApi> {
    private final javax.inject.Provider<Retrofit> apiRestAdapterProvider;
    private final javax.inject.Provider<Retrofit> epubDownloadApiRestAdapterProvider;
    private final javax.inject.Provider<Retrofit> epubPreDownloadApiRestAdapterProvider;

    public LegacyApi_Factory(javax.inject.Provider<Retrofit> apiRestAdapterProvider, javax.inject.Provider<Retrofit> epubDownloadApiRestAdapterProvider, javax.inject.Provider<Retrofit> epubPreDownloadApiRestAdapterProvider) {
        this.apiRestAdapterProvider = apiRestAdapterProvider;
        this.epubDownloadApiRestAdapterProvider = epubDownloadApiRestAdapterProvider;
        this.epubPreDownloadApiRestAdapterProvider = epubPreDownloadApiRestAdapterProvider;
    }

    public static LegacyApi_Factory create(javax.inject.Provider<Retrofit> apiRestAdapterProvider, javax.inject.Provider<Retrofit> epubDownloadApiRestAdapterProvider, javax.inject.Provider<Retrofit> epubPreDownloadApiRestAdapterProvider) {
        return new LegacyApi_Factory(apiRestAdapterProvider, epubDownloadApiRestAdapterProvider, epubPreDownloadApiRestAdapterProvider);
    }

    /**
     * All three parameters have the type Retrofit, so a swap would still type-check. Only the
     * order here ties each one to its constructor slot: the API adapter first, then the EPUB
     * download adapter, then the EPUB pre-download adapter.
     */
    public static LegacyApi newInstance(Retrofit apiRestAdapter, Retrofit epubDownloadApiRestAdapter, Retrofit epubPreDownloadApiRestAdapter) {
        return new LegacyApi(apiRestAdapter, epubDownloadApiRestAdapter, epubPreDownloadApiRestAdapter);
    }

    @Override
    public LegacyApi get() {
        // All three providers are queried on every call, so each LegacyApi gets whatever instances
        // those providers return at that moment.
        return newInstance(apiRestAdapterProvider.get(), epubDownloadApiRestAdapterProvider.get(), epubPreDownloadApiRestAdapterProvider.get());
    }
}
