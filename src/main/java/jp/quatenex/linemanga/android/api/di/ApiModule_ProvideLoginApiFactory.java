/*
 * Hands out LoginApi instances built by ApiModule from a Retrofit. Each get() resolves the
 * Retrofit provider and then delegates to the static method, so nothing is cached here.
 */
package jp.quatenex.linemanga.android.api.di;

import java.util.Objects;

import javax.inject.Provider;

import jp.quatenex.linemanga.android.api.LoginApi;

import retrofit2.Retrofit;

public final class ApiModule_ProvideLoginApiFactory implements Provider {
    private final ApiModule module;
    private final Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideLoginApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public LoginApi get() {
        return provideLoginApi(module, retrofitProvider.get());
    }

    /**
     * Static so a caller that holds a module and a Retrofit can build a LoginApi without a
     * factory; a null result throws NullPointerException with the message below.
     */
    public static LoginApi provideLoginApi(ApiModule instance, Retrofit retrofit) {
        LoginApi api = instance.provideLoginApi(retrofit);
        Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
        return api;
    }

    public static ApiModule_ProvideLoginApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new ApiModule_ProvideLoginApiFactory(module, retrofitProvider);
    }
}
