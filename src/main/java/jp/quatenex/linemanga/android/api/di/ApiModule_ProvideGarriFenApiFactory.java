/*
 * Provides a GarriFenApi: each get() pairs the stored ApiModule with a Retrofit from
 * retrofitProvider and goes through provideGarriFenApi, which asks the module for the API and
 * throws if the module returns null.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.GarriFenApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for GarriFenApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideGarriFenApiFactory implements Provider {
    /**
     * Supplies provideGarriFenApi; kept as given, so a null module fails only when get() runs.
     */
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideGarriFenApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideGarriFenApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideGarriFenApiFactory(apiModule, provider);
    }

    public static GarriFenApi provideGarriFenApi(ApiModule apiModule, Retrofit retrofit) {
        GarriFenApi provideGarriFenApi = apiModule.provideGarriFenApi(retrofit);
        Preconditions.checkNotNullFromProvides(provideGarriFenApi);
        return provideGarriFenApi;
    }

    @Override
    public GarriFenApi get() {
        // Exceptions from the provider or module reach the caller unchanged.
        return provideGarriFenApi(this.module, this.retrofitProvider.get());
    }
}
