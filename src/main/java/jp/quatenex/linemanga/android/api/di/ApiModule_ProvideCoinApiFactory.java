/*
 * Provides a CoinApi by asking retrofitProvider for a Retrofit on get() and passing it to
 * ApiModule.provideCoinApi through the static helper, which returns the result only if it is not
 * null.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.CoinApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for CoinApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideCoinApiFactory implements Provider {
    /**
     * The module instance whose provideCoinApi builds the API; stored without a null check, so a
     * null one fails at the first get().
     */
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideCoinApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideCoinApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideCoinApiFactory(apiModule, provider);
    }

    public static CoinApi provideCoinApi(ApiModule apiModule, Retrofit retrofit) {
        CoinApi provideCoinApi = apiModule.provideCoinApi(retrofit);
        Preconditions.checkNotNullFromProvides(provideCoinApi);
        return provideCoinApi;
    }

    @Override
    public CoinApi get() {
        return provideCoinApi(this.module, this.retrofitProvider.get());
    }
}
