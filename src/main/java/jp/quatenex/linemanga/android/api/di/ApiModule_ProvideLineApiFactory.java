/*
 * Supplies a LineApi by passing a Retrofit taken from the stored provider into
 * ApiModule.provideLineApi. The static helper holds the logic, so a call to get() and a direct
 * static call with the same inputs go through the same module call and null check. No instance is
 * cached.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.LineApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for LineApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideLineApiFactory implements Provider {
    private final ApiModule module;
    /**
     * Read on every get(), so whatever this provider returns at that moment is what the module
     * receives.
     */
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideLineApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideLineApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideLineApiFactory(apiModule, provider);
    }

    /**
     * Shared path for get() and for static callers that already hold a Retrofit.
     */
    public static LineApi provideLineApi(ApiModule apiModule, Retrofit retrofit) {
        LineApi provideLineApi = apiModule.provideLineApi(retrofit);
        // Throws NullPointerException if the module returned null.
        Preconditions.checkNotNullFromProvides(provideLineApi);
        return provideLineApi;
    }

    @Override
    public LineApi get() {
        return provideLineApi(this.module, this.retrofitProvider.get());
    }
}
