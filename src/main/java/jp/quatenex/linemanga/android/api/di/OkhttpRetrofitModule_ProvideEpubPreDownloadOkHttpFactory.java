/*
 * Supplies the OkHttpClient named for EPUB pre-downloads. get() pulls a root OkHttpClient and an
 * AppProviderToApi from their providers and hands both to
 * OkhttpRetrofitModule.provideEpubPreDownloadOkHttp through the static helper. The structure
 * matches the EPUB download client factory; only the module method differs, so any difference
 * between the two clients comes from the module. Each get() repeats both lookups and the module
 * call.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.provider.AppProviderToApi;

import okhttp3.OkHttpClient;

public final class OkhttpRetrofitModule_ProvideEpubPreDownloadOkHttpFactory implements Provider<OkHttpClient> {
    private final OkhttpRetrofitModule module;

    /**
     * Provides the root client passed to the module; it is a separate input from the client this
     * factory returns.
     */
    private final javax.inject.Provider<OkHttpClient> rootOkHttpClientProvider;

    private final javax.inject.Provider<AppProviderToApi> appProviderToApiProvider;

    public OkhttpRetrofitModule_ProvideEpubPreDownloadOkHttpFactory(OkhttpRetrofitModule module,
            javax.inject.Provider<OkHttpClient> rootOkHttpClientProvider,
            javax.inject.Provider<AppProviderToApi> appProviderToApiProvider) {
        this.module = module;
        this.rootOkHttpClientProvider = rootOkHttpClientProvider;
        this.appProviderToApiProvider = appProviderToApiProvider;
    }

    @Override
    public OkHttpClient get() {
        // Resolves the root client before AppProviderToApi, so a failure in the first skips the
        // second.
        return provideEpubPreDownloadOkHttp(module, rootOkHttpClientProvider.get(), appProviderToApiProvider.get());
    }

    public static OkhttpRetrofitModule_ProvideEpubPreDownloadOkHttpFactory create(
            OkhttpRetrofitModule module, javax.inject.Provider<OkHttpClient> rootOkHttpClientProvider,
            javax.inject.Provider<AppProviderToApi> appProviderToApiProvider) {
        return new OkhttpRetrofitModule_ProvideEpubPreDownloadOkHttpFactory(module, rootOkHttpClientProvider, appProviderToApiProvider);
    }

    public static OkHttpClient provideEpubPreDownloadOkHttp(OkhttpRetrofitModule instance,
            OkHttpClient rootOkHttp, AppProviderToApi appProviderToApi) {
        OkHttpClient client = instance.provideEpubPreDownloadOkHttp(rootOkHttp, appProviderToApi);
        // Throws NullPointerException when the module returns null.
        Preconditions.checkNotNullFromProvides(client);
        return client;
    }
}
