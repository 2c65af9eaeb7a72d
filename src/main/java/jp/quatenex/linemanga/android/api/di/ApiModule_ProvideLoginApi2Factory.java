/*
 * Supplies a LoginApi2. get() asks the stored provider for a Retrofit and forwards it, with the
 * stored ApiModule, to the static helper, which calls ApiModule.provideLoginApi2 and checks the
 * result for null. The fields never change after construction, and no result is kept.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.LoginApi2;

import retrofit2.Retrofit;

/**
 * Dagger factory for LoginApi2. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideLoginApi2Factory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    /**
     * Stores references only, and a null here is not detected until get().
     */
    public ApiModule_ProvideLoginApi2Factory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideLoginApi2Factory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideLoginApi2Factory(apiModule, provider);
    }

    /**
     * Does not touch any provider, and needs a ready Retrofit as its argument.
     */
    public static LoginApi2 provideLoginApi2(ApiModule apiModule, Retrofit retrofit) {
        LoginApi2 provideLoginApi2 = apiModule.provideLoginApi2(retrofit);
        // Throws NullPointerException when provideLoginApi2 returns null.
        Preconditions.checkNotNullFromProvides(provideLoginApi2);
        return provideLoginApi2;
    }

    @Override
    public LoginApi2 get() {
        return provideLoginApi2(this.module, this.retrofitProvider.get());
    }
}
