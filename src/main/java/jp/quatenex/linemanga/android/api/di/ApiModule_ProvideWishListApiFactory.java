/*
 * Provides a WishListApi on every get() call by passing a Retrofit from its provider to ApiModule,
 * and throws NullPointerException if the module returns null.
 */
package jp.quatenex.linemanga.android.api.di;

import java.util.Objects;

import javax.inject.Provider;

import jp.quatenex.linemanga.android.api.WishListApi;

import retrofit2.Retrofit;

public final class ApiModule_ProvideWishListApiFactory implements Provider {
    private final ApiModule module;
    /**
     * Resolved lazily in get(), with one Retrofit request per call.
     */
    private final Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideWishListApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public WishListApi get() {
        return provideWishListApi(module, retrofitProvider.get());
    }

    /**
     * Does the same work as get(), but the caller supplies the Retrofit, so no provider is
     * involved.
     */
    public static WishListApi provideWishListApi(ApiModule instance, Retrofit retrofit) {
        WishListApi api = instance.provideWishListApi(retrofit);
        Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
        return api;
    }

    public static ApiModule_ProvideWishListApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new ApiModule_ProvideWishListApiFactory(module, retrofitProvider);
    }
}
