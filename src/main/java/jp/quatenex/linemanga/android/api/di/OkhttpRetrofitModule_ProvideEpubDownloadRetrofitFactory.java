/*
 * Builds a Retrofit by passing an OkHttpClient and an AppProviderToApi to
 * OkhttpRetrofitModule.provideEpubDownloadRetrofit. Its client comes from a provider named for the
 * EPUB download client rather than a root client, so the Retrofit built here depends on whichever
 * client that provider yields. get() resolves the client first, then AppProviderToApi, and the
 * static helper refuses a null Retrofit. The factory holds only final references and caches no
 * Retrofit between calls.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.provider.AppProviderToApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class OkhttpRetrofitModule_ProvideEpubDownloadRetrofitFactory implements Provider<Retrofit> {
    private final OkhttpRetrofitModule module;

    /**
     * Supplies the client the Retrofit is built on; swapping what this provider yields changes the
     * HTTP stack of every API made from the result.
     */
    private final javax.inject.Provider<OkHttpClient> epubDownloadOkHttpClientProvider;

    /**
     * Supplies the second module argument, resolved after the client on each get().
     */
    private final javax.inject.Provider<AppProviderToApi> appProviderToApiProvider;

    public OkhttpRetrofitModule_ProvideEpubDownloadRetrofitFactory(OkhttpRetrofitModule module,
            javax.inject.Provider<OkHttpClient> epubDownloadOkHttpClientProvider,
            javax.inject.Provider<AppProviderToApi> appProviderToApiProvider) {
        this.module = module;
        this.epubDownloadOkHttpClientProvider = epubDownloadOkHttpClientProvider;
        this.appProviderToApiProvider = appProviderToApiProvider;
    }

    @Override
    public Retrofit get() {
        return provideEpubDownloadRetrofit(module, epubDownloadOkHttpClientProvider.get(), appProviderToApiProvider.get());
    }

    public static OkhttpRetrofitModule_ProvideEpubDownloadRetrofitFactory create(
            OkhttpRetrofitModule module,
            javax.inject.Provider<OkHttpClient> epubDownloadOkHttpClientProvider,
            javax.inject.Provider<AppProviderToApi> appProviderToApiProvider) {
        // Same effect as the constructor; both only store the three arguments.
        return new OkhttpRetrofitModule_ProvideEpubDownloadRetrofitFactory(module, epubDownloadOkHttpClientProvider, appProviderToApiProvider);
    }

    public static Retrofit provideEpubDownloadRetrofit(OkhttpRetrofitModule instance,
            OkHttpClient epubDownloadOkHttpClient, AppProviderToApi appProviderToApi) {
        Retrofit retrofit = instance.provideEpubDownloadRetrofit(epubDownloadOkHttpClient, appProviderToApi);
        // A null Retrofit from the module throws NullPointerException here.
        Preconditions.checkNotNullFromProvides(retrofit);
        return retrofit;
    }
}
