/*
 * Supplies a MoreListApi. get() takes a Retrofit from the stored provider and passes it through
 * the static helper to ApiModule.provideMoreListApi, and a null return is rejected at once. The
 * two final fields are the only state, and they are set once at construction.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.MoreListApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for MoreListApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideMoreListApiFactory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideMoreListApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    /**
     * Static alternative to the constructor that takes the same two arguments.
     */
    public static ApiModule_ProvideMoreListApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideMoreListApiFactory(apiModule, provider);
    }

    /**
     * Shared by get() and by direct callers, so the null check applies on both paths.
     */
    public static MoreListApi provideMoreListApi(ApiModule apiModule, Retrofit retrofit) {
        MoreListApi provideMoreListApi = apiModule.provideMoreListApi(retrofit);
        // Throws NullPointerException on a null result from the module.
        Preconditions.checkNotNullFromProvides(provideMoreListApi);
        return provideMoreListApi;
    }

    @Override
    public MoreListApi get() {
        return provideMoreListApi(this.module, this.retrofitProvider.get());
    }
}
