/*
 * Supplies a MyMenuApi2 through ApiModule.provideMyMenuApi2. Each get() reads a Retrofit from the
 * stored provider and hands it, with the stored module, to the static helper that builds and
 * null-checks the result. The factory does not hold on to what it returns.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.MyMenuApi2;

import retrofit2.Retrofit;

/**
 * Dagger factory for MyMenuApi2. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideMyMenuApi2Factory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    /**
     * Stores without checking, and an absent module or provider shows up only at get().
     */
    public ApiModule_ProvideMyMenuApi2Factory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideMyMenuApi2Factory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideMyMenuApi2Factory(apiModule, provider);
    }

    /**
     * Lets code that already holds a Retrofit get the API without going through a provider.
     */
    public static MyMenuApi2 provideMyMenuApi2(ApiModule apiModule, Retrofit retrofit) {
        MyMenuApi2 provideMyMenuApi2 = apiModule.provideMyMenuApi2(retrofit);
        // Throws NullPointerException when provideMyMenuApi2 returns null.
        Preconditions.checkNotNullFromProvides(provideMyMenuApi2);
        return provideMyMenuApi2;
    }

    @Override
    public MyMenuApi2 get() {
        return provideMyMenuApi2(this.module, this.retrofitProvider.get());
    }
}
