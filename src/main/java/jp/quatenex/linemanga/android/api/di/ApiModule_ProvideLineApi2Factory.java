/*
 * Supplies a LineApi2. Each get() takes a fresh Retrofit from the stored provider and routes it
 * through the static helper to ApiModule.provideLineApi2, which builds the result. A null result
 * is rejected with an exception, and nothing is remembered between calls.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.LineApi2;

import retrofit2.Retrofit;

/**
 * Dagger factory for LineApi2. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideLineApi2Factory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideLineApi2Factory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    /**
     * Static shortcut for the constructor with the same two arguments.
     */
    public static ApiModule_ProvideLineApi2Factory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideLineApi2Factory(apiModule, provider);
    }

    /**
     * Module call plus null check, and can be used directly when a Retrofit is already available.
     */
    public static LineApi2 provideLineApi2(ApiModule apiModule, Retrofit retrofit) {
        LineApi2 provideLineApi2 = apiModule.provideLineApi2(retrofit);
        // Throws NullPointerException on a null return from the module.
        Preconditions.checkNotNullFromProvides(provideLineApi2);
        return provideLineApi2;
    }

    @Override
    public LineApi2 get() {
        return provideLineApi2(this.module, this.retrofitProvider.get());
    }
}
