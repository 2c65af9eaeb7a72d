/*
 * Supplies an IineApi from ApiModule.provideIineApi, feeding it a Retrofit fetched from the stored
 * provider on every get(). The static helper carries out the module call and the null check, so
 * get() and direct static callers behave the same way. Nothing is cached here.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.IineApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for IineApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideIineApiFactory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideIineApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    /**
     * Same as calling the constructor, and offered as a static entry point for wiring.
     */
    public static ApiModule_ProvideIineApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideIineApiFactory(apiModule, provider);
    }

    /**
     * Only the module decides what object comes back, and this method adds just the null check.
     */
    public static IineApi provideIineApi(ApiModule apiModule, Retrofit retrofit) {
        IineApi provideIineApi = apiModule.provideIineApi(retrofit);
        // Throws NullPointerException when the module returns null.
        Preconditions.checkNotNullFromProvides(provideIineApi);
        return provideIineApi;
    }

    @Override
    public IineApi get() {
        return provideIineApi(this.module, this.retrofitProvider.get());
    }
}
