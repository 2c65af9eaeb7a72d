/*
 * Supplies an IndiesUserReportApi through ApiModule.provideIndiesUserReportApi. The order on each
 * get() is fixed: first a Retrofit from the stored provider, then the module call in the static
 * helper, then a null check on what the module returned. The factory itself holds no built
 * instance.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.IndiesUserReportApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for IndiesUserReportApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideIndiesUserReportApiFactory implements Provider {
    private final ApiModule module;
    /**
     * A Retrofit is read from this provider only when get() runs, so building the factory needs
     * none.
     */
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideIndiesUserReportApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideIndiesUserReportApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideIndiesUserReportApiFactory(apiModule, provider);
    }

    /**
     * Does the module call and the null check, and is shared by get() and any direct static
     * caller.
     */
    public static IndiesUserReportApi provideIndiesUserReportApi(ApiModule apiModule, Retrofit retrofit) {
        IndiesUserReportApi provideIndiesUserReportApi = apiModule.provideIndiesUserReportApi(retrofit);
        // Throws NullPointerException if provideIndiesUserReportApi yields null.
        Preconditions.checkNotNullFromProvides(provideIndiesUserReportApi);
        return provideIndiesUserReportApi;
    }

    @Override
    public IndiesUserReportApi get() {
        return provideIndiesUserReportApi(this.module, this.retrofitProvider.get());
    }
}
