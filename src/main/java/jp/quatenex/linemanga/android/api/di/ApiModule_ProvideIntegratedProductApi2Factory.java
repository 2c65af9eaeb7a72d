/*
 * Supplies an IntegratedProductApi2 for injection by calling
 * ApiModule.provideIntegratedProductApi2 with a Retrofit drawn from the stored provider. get()
 * only assembles the arguments, and the static helper makes the call and guards against a null
 * return. Two factories built over the same module and provider behave the same way.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.IntegratedProductApi2;

import retrofit2.Retrofit;

/**
 * Dagger factory for IntegratedProductApi2. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideIntegratedProductApi2Factory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    /**
     * No validation here, so a null module or provider surfaces only when get() runs.
     */
    public ApiModule_ProvideIntegratedProductApi2Factory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideIntegratedProductApi2Factory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideIntegratedProductApi2Factory(apiModule, provider);
    }

    /**
     * Returns whatever the module builds, as long as it is not null.
     */
    public static IntegratedProductApi2 provideIntegratedProductApi2(ApiModule apiModule, Retrofit retrofit) {
        IntegratedProductApi2 provideIntegratedProductApi2 = apiModule.provideIntegratedProductApi2(retrofit);
        // Throws NullPointerException when the module hands back null.
        Preconditions.checkNotNullFromProvides(provideIntegratedProductApi2);
        return provideIntegratedProductApi2;
    }

    @Override
    public IntegratedProductApi2 get() {
        return provideIntegratedProductApi2(this.module, this.retrofitProvider.get());
    }
}
