/*
 * Provides a DynamicConfigApi: the factory keeps an ApiModule and a Retrofit provider, and get()
 * feeds both into the static provide method, which lets the module build the API and throws if the
 * module returns null.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.DynamicConfigApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for DynamicConfigApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideDynamicConfigApiFactory implements Provider {
    private final ApiModule module;
    /**
     * Queried inside get() rather than at construction, so the Retrofit need not exist when this
     * factory is created.
     */
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideDynamicConfigApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideDynamicConfigApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideDynamicConfigApiFactory(apiModule, provider);
    }

    public static DynamicConfigApi provideDynamicConfigApi(ApiModule apiModule, Retrofit retrofit) {
        DynamicConfigApi provideDynamicConfigApi = apiModule.provideDynamicConfigApi(retrofit);
        Preconditions.checkNotNullFromProvides(provideDynamicConfigApi);
        return provideDynamicConfigApi;
    }

    @Override
    public DynamicConfigApi get() {
        // Any exception from the provider or the module propagates to the caller.
        return provideDynamicConfigApi(this.module, this.retrofitProvider.get());
    }
}
