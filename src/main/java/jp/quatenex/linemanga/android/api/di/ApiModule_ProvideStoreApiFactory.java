/*
 * Supplies StoreApi instances to Dagger. get() takes a Retrofit from the injected provider and
 * passes it, with the module, to the static provideStoreApi. That method calls ApiModule and
 * rejects a null result. Nothing is cached here, so every get() repeats both the Retrofit lookup
 * and the module call.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.StoreApi;

import retrofit2.Retrofit;

public final class ApiModule_ProvideStoreApiFactory implements Provider<StoreApi> {
    private final ApiModule module;

    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideStoreApiFactory(ApiModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public StoreApi get() {
        return provideStoreApi(module, retrofitProvider.get());
    }

    public static ApiModule_ProvideStoreApiFactory create(ApiModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        return new ApiModule_ProvideStoreApiFactory(module, retrofitProvider);
    }

    public static StoreApi provideStoreApi(ApiModule instance, Retrofit retrofit) {
        StoreApi api = instance.provideStoreApi(retrofit);
        // A null from the module method throws NullPointerException here, so injection fails at
        // this point instead of handing out a null StoreApi.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
