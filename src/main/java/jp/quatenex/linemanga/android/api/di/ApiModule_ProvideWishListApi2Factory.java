/*
 * Supplies WishListApi2 from ApiModule.provideWishListApi2, resolving Retrofit afresh on each
 * get(). It holds only the module and the Retrofit provider, both fixed at construction.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.WishListApi2;

import retrofit2.Retrofit;

public final class ApiModule_ProvideWishListApi2Factory implements Provider<WishListApi2> {
    private final ApiModule module;

    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideWishListApi2Factory(ApiModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public WishListApi2 get() {
        return provideWishListApi2(module, retrofitProvider.get());
    }

    public static ApiModule_ProvideWishListApi2Factory create(ApiModule module,
            javax.inject.Provider<Retrofit> retrofitProvider) {
        return new ApiModule_ProvideWishListApi2Factory(module, retrofitProvider);
    }

    /**
     * Static path for callers that already hold a Retrofit. Both routes end in the same module
     * call and non-null check, so they cannot behave differently.
     */
    public static WishListApi2 provideWishListApi2(ApiModule instance, Retrofit retrofit) {
        WishListApi2 api = instance.provideWishListApi2(retrofit);
        // A null becomes a NullPointerException.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
