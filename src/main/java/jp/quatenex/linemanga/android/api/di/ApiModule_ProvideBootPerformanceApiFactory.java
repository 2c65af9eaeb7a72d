/*
 * Builds a BootPerformanceApi for injection: get() takes a Retrofit from the stored provider and
 * passes it, with the stored ApiModule, to the static provide method, which returns the module's
 * result only once a null check passes.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.BootPerformanceApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for BootPerformanceApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideBootPerformanceApiFactory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideBootPerformanceApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    /**
     * Static route to the constructor; neither checks its arguments, so a null module or provider
     * fails only when get() runs.
     */
    public static ApiModule_ProvideBootPerformanceApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideBootPerformanceApiFactory(apiModule, provider);
    }

    public static BootPerformanceApi provideBootPerformanceApi(ApiModule apiModule, Retrofit retrofit) {
        BootPerformanceApi provideBootPerformanceApi = apiModule.provideBootPerformanceApi(retrofit);
        // Throws a NullPointerException when the module returns null, so a returned API is never
        // null.
        Preconditions.checkNotNullFromProvides(provideBootPerformanceApi);
        return provideBootPerformanceApi;
    }

    @Override
    public BootPerformanceApi get() {
        return provideBootPerformanceApi(this.module, this.retrofitProvider.get());
    }
}
