/*
 * Dagger provider for BillingApi. The factory keeps the module and a Retrofit provider, and each
 * get() resolves the Retrofit and delegates to ApiModule.provideBillingApi.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.BillingApi;

import retrofit2.Retrofit;

public final class ApiModule_ProvideBillingApiFactory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideBillingApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideBillingApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideBillingApiFactory(apiModule, provider);
    }

    /**
     * Also used directly by generated code; checkNotNullFromProvides turns a null module result
     * into a NullPointerException.
     */
    public static BillingApi provideBillingApi(ApiModule apiModule, Retrofit retrofit) {
        BillingApi provideBillingApi = apiModule.provideBillingApi(retrofit);
        Preconditions.checkNotNullFromProvides(provideBillingApi);
        return provideBillingApi;
    }

    @Override
    public BillingApi get() {
        return provideBillingApi(this.module, this.retrofitProvider.get());
    }
}
