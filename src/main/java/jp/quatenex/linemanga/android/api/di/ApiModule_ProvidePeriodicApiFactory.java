/*
 * Supplies a PeriodicApi through ApiModule.providePeriodicApi. On each get() a Retrofit is taken
 * from the stored provider, the static helper calls the module, and a null result is turned into
 * an exception. The factory caches nothing, so each get() reaches the module.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.PeriodicApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for PeriodicApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvidePeriodicApiFactory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvidePeriodicApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    /**
     * Returns a new factory and behaves the same as the constructor.
     */
    public static ApiModule_ProvidePeriodicApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvidePeriodicApiFactory(apiModule, provider);
    }

    /**
     * Shared path for get() and direct callers, and the only place where the module method is
     * called.
     */
    public static PeriodicApi providePeriodicApi(ApiModule apiModule, Retrofit retrofit) {
        PeriodicApi providePeriodicApi = apiModule.providePeriodicApi(retrofit);
        // Throws NullPointerException when the module returns null.
        Preconditions.checkNotNullFromProvides(providePeriodicApi);
        return providePeriodicApi;
    }

    @Override
    public PeriodicApi get() {
        return providePeriodicApi(this.module, this.retrofitProvider.get());
    }
}
