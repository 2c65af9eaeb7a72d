/*
 * Builds BillingApi2 for Dagger by asking ApiModule to create it from a Retrofit instance. The
 * Retrofit is fetched from its provider each time get() runs, not once at construction.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.BillingApi2;

import retrofit2.Retrofit;

public final class ApiModule_ProvideBillingApi2Factory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideBillingApi2Factory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideBillingApi2Factory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideBillingApi2Factory(apiModule, provider);
    }

    /**
     * Callable without a factory instance; a null result from provideBillingApi2 is rejected with
     * a NullPointerException by checkNotNullFromProvides.
     */
    public static BillingApi2 provideBillingApi2(ApiModule apiModule, Retrofit retrofit) {
        BillingApi2 provideBillingApi2 = apiModule.provideBillingApi2(retrofit);
        Preconditions.checkNotNullFromProvides(provideBillingApi2);
        return provideBillingApi2;
    }

    @Override
    public BillingApi2 get() {
        return provideBillingApi2(this.module, this.retrofitProvider.get());
    }
}
