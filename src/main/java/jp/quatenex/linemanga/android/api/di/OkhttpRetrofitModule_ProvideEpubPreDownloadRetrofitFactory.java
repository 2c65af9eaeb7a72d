/*
 * Builds a Retrofit by passing an OkHttpClient and an AppProviderToApi to
 * OkhttpRetrofitModule.provideEpubPreDownloadRetrofit. The client comes from a provider named for
 * the EPUB pre-download client, so this Retrofit carries whatever configuration that client has.
 * get() resolves the client, then AppProviderToApi, and the static helper rejects a null result.
 * Because nothing is cached, two get() calls on one factory each go through the module method.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.provider.AppProviderToApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class OkhttpRetrofitModule_ProvideEpubPreDownloadRetrofitFactory implements Provider<Retrofit> {
    private final OkhttpRetrofitModule module;

    /**
     * Supplies the OkHttpClient the Retrofit runs on; it is resolved first on every get().
     */
    private final javax.inject.Provider<OkHttpClient> epubPreDownloadOkHttpClientProvider;

    private final javax.inject.Provider<AppProviderToApi> appProviderToApiProvider;

    public OkhttpRetrofitModule_ProvideEpubPreDownloadRetrofitFactory(OkhttpRetrofitModule module,
            javax.inject.Provider<OkHttpClient> epubPreDownloadOkHttpClientProvider,
            javax.inject.Provider<AppProviderToApi> appProviderToApiProvider) {
        this.module = module;
        this.epubPreDownloadOkHttpClientProvider = epubPreDownloadOkHttpClientProvider;
        this.appProviderToApiProvider = appProviderToApiProvider;
    }

    @Override
    public Retrofit get() {
        // Both inputs are resolved fresh at call time and evaluated left to right before the
        // module is called.
        return provideEpubPreDownloadRetrofit(module, epubPreDownloadOkHttpClientProvider.get(), appProviderToApiProvider.get());
    }

    public static OkhttpRetrofitModule_ProvideEpubPreDownloadRetrofitFactory create(
            OkhttpRetrofitModule module,
            javax.inject.Provider<OkHttpClient> epubPreDownloadOkHttpClientProvider,
            javax.inject.Provider<AppProviderToApi> appProviderToApiProvider) {
        return new OkhttpRetrofitModule_ProvideEpubPreDownloadRetrofitFactory(module, epubPreDownloadOkHttpClientProvider, appProviderToApiProvider);
    }

    /**
     * Static path for callers that already hold both inputs; it goes through the same module call
     * and null check as get().
     */
    public static Retrofit provideEpubPreDownloadRetrofit(OkhttpRetrofitModule instance,
            OkHttpClient epubPreDownloadOkHttpClient, AppProviderToApi appProviderToApi) {
        Retrofit retrofit = instance.provideEpubPreDownloadRetrofit(epubPreDownloadOkHttpClient, appProviderToApi);
        // A null Retrofit from the module becomes a NullPointerException here.
        Preconditions.checkNotNullFromProvides(retrofit);
        return retrofit;
    }
}
