/*
 * Makes a ChargeBoostItemApi available to injection; the instance holds only the ApiModule and a
 * Retrofit provider, and get() joins them through the static provide method, which checks the
 * module's result for null.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.ChargeBoostItemApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for ChargeBoostItemApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideChargeBoostItemApiFactory implements Provider {
    private final ApiModule module;
    /**
     * Not read until get(), so the Retrofit is resolved each time an API is requested, not when
     * the factory is built.
     */
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideChargeBoostItemApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideChargeBoostItemApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideChargeBoostItemApiFactory(apiModule, provider);
    }

    public static ChargeBoostItemApi provideChargeBoostItemApi(ApiModule apiModule, Retrofit retrofit) {
        ChargeBoostItemApi provideChargeBoostItemApi = apiModule.provideChargeBoostItemApi(retrofit);
        Preconditions.checkNotNullFromProvides(provideChargeBoostItemApi);
        return provideChargeBoostItemApi;
    }

    @Override
    public ChargeBoostItemApi get() {
        // Whether two calls yield the same API object depends on ApiModule and the provider;
        // nothing is cached in this class.
        return provideChargeBoostItemApi(this.module, this.retrofitProvider.get());
    }
}
