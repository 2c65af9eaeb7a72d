/*
 * Turns a Retrofit instance into a PromotionCalculationApi via
 * ApiModule.providePromotionCalculationApi. get() is the instance path: it reads Retrofit from the
 * stored provider and delegates to the static method, which does the actual call and the null
 * check, so both paths behave alike.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.PromotionCalculationApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for PromotionCalculationApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvidePromotionCalculationApiFactory implements Provider {
    private final ApiModule module;
    /**
     * Held as a provider, not a Retrofit, so building the factory does not build Retrofit.
     */
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvidePromotionCalculationApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvidePromotionCalculationApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvidePromotionCalculationApiFactory(apiModule, provider);
    }

    public static PromotionCalculationApi providePromotionCalculationApi(ApiModule apiModule, Retrofit retrofit) {
        PromotionCalculationApi providePromotionCalculationApi = apiModule.providePromotionCalculationApi(retrofit);
        // checkNotNullFromProvides throws NullPointerException when the module returns null, so
        // callers of get() never receive null.
        Preconditions.checkNotNullFromProvides(providePromotionCalculationApi);
        return providePromotionCalculationApi;
    }

    @Override
    public PromotionCalculationApi get() {
        return providePromotionCalculationApi(this.module, this.retrofitProvider.get());
    }
}
