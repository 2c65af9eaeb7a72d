/*
 * Supplies a GarriFenApi2, distinct from the GarriFenApi factory: get() takes a Retrofit from the
 * stored provider, and the static provide method passes it to the module and returns the result
 * after a null check.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.GarriFenApi2;

import retrofit2.Retrofit;

/**
 * Dagger factory for GarriFenApi2. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideGarriFenApi2Factory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideGarriFenApi2Factory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    /**
     * Same as the constructor; the module and provider are stored unchecked and used only in
     * get().
     */
    public static ApiModule_ProvideGarriFenApi2Factory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideGarriFenApi2Factory(apiModule, provider);
    }

    public static GarriFenApi2 provideGarriFenApi2(ApiModule apiModule, Retrofit retrofit) {
        GarriFenApi2 provideGarriFenApi2 = apiModule.provideGarriFenApi2(retrofit);
        // A null from the module becomes a NullPointerException here.
        Preconditions.checkNotNullFromProvides(provideGarriFenApi2);
        return provideGarriFenApi2;
    }

    @Override
    public GarriFenApi2 get() {
        return provideGarriFenApi2(this.module, this.retrofitProvider.get());
    }
}
