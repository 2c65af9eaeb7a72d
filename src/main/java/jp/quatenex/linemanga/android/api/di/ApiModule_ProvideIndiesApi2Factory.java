/*
 * Supplies an IndiesApi2. get() fetches a Retrofit from the stored provider and then calls the
 * static helper, which invokes ApiModule.provideIndiesApi2 and refuses a null result. Both fields
 * are final and set once, so each call works against the same module and the same provider.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.IndiesApi2;

import retrofit2.Retrofit;

/**
 * Dagger factory for IndiesApi2. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideIndiesApi2Factory implements Provider {
    private final ApiModule module;
    /**
     * Asked for a Retrofit once on each get(), never when the factory is constructed.
     */
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideIndiesApi2Factory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideIndiesApi2Factory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideIndiesApi2Factory(apiModule, provider);
    }

    /**
     * Usable without a factory instance, given a module and a Retrofit.
     */
    public static IndiesApi2 provideIndiesApi2(ApiModule apiModule, Retrofit retrofit) {
        IndiesApi2 provideIndiesApi2 = apiModule.provideIndiesApi2(retrofit);
        // A null from the module raises NullPointerException at this point instead of later.
        Preconditions.checkNotNullFromProvides(provideIndiesApi2);
        return provideIndiesApi2;
    }

    @Override
    public IndiesApi2 get() {
        return provideIndiesApi2(this.module, this.retrofitProvider.get());
    }
}
