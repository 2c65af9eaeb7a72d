/*
 * Supplies a BootstrapApi: get() fetches a Retrofit from retrofitProvider and hands it with the
 * ApiModule to provideBootstrapApi, which leaves the building to the module and rejects a null
 * result.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.BootstrapApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for BootstrapApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideBootstrapApiFactory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideBootstrapApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideBootstrapApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideBootstrapApiFactory(apiModule, provider);
    }

    /**
     * Usable without an instance when a Retrofit is already at hand; the module method builds the
     * API from it.
     */
    public static BootstrapApi provideBootstrapApi(ApiModule apiModule, Retrofit retrofit) {
        BootstrapApi provideBootstrapApi = apiModule.provideBootstrapApi(retrofit);
        // A null from the module ends here in a NullPointerException instead of reaching the
        // injection site.
        Preconditions.checkNotNullFromProvides(provideBootstrapApi);
        return provideBootstrapApi;
    }

    @Override
    public BootstrapApi get() {
        return provideBootstrapApi(this.module, this.retrofitProvider.get());
    }
}
