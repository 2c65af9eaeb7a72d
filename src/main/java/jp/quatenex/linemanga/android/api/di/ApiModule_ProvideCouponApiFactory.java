/*
 * Builds a CouponApi on request: get() obtains a Retrofit from the provider and the static
 * provideCouponApi asks ApiModule to create the API from it, failing with a NullPointerException
 * if the module returns null.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.CouponApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for CouponApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideCouponApiFactory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    /**
     * Stores both collaborators as passed; a null here only shows up as an exception when get() is
     * first called.
     */
    public ApiModule_ProvideCouponApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideCouponApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideCouponApiFactory(apiModule, provider);
    }

    public static CouponApi provideCouponApi(ApiModule apiModule, Retrofit retrofit) {
        CouponApi provideCouponApi = apiModule.provideCouponApi(retrofit);
        Preconditions.checkNotNullFromProvides(provideCouponApi);
        return provideCouponApi;
    }

    @Override
    public CouponApi get() {
        // Nothing is cached between calls.
        return provideCouponApi(this.module, this.retrofitProvider.get());
    }
}
