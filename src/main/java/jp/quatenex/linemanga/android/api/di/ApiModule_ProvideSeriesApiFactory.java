/*
 * Hands out SeriesApi made by ApiModule.provideSeriesApi from Retrofit. get() fetches Retrofit
 * from the provider, calls the static method with the stored module, and returns its checked
 * result; no instance is remembered between calls.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.SeriesApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for SeriesApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideSeriesApiFactory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideSeriesApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideSeriesApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideSeriesApiFactory(apiModule, provider);
    }

    /**
     * Usable without a factory instance when the module and Retrofit are already available.
     */
    public static SeriesApi provideSeriesApi(ApiModule apiModule, Retrofit retrofit) {
        SeriesApi provideSeriesApi = apiModule.provideSeriesApi(retrofit);
        // Throws on a null result so the module cannot silently inject null.
        Preconditions.checkNotNullFromProvides(provideSeriesApi);
        return provideSeriesApi;
    }

    @Override
    public SeriesApi get() {
        return provideSeriesApi(this.module, this.retrofitProvider.get());
    }
}
