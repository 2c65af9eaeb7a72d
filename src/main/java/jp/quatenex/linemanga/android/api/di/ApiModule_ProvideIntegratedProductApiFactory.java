/*
 * Supplies an IntegratedProductApi to dependency injection by asking the ApiModule to build one
 * from a Retrofit instance. Each get() pulls a Retrofit from the provider and hands both to the
 * static provideIntegratedProductApi, which callers can also use directly. create only stores the
 * module and the provider for later.
 */
package jp.quatenex.linemanga.android.api.di;

import java.util.Objects;

import javax.inject.Provider;

import jp.quatenex.linemanga.android.api.IntegratedProductApi;

import retrofit2.Retrofit;

public final class ApiModule_ProvideIntegratedProductApiFactory implements Provider {
    private final ApiModule module;
    private final Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideIntegratedProductApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public IntegratedProductApi get() {
        return provideIntegratedProductApi(module, retrofitProvider.get());
    }

    public static IntegratedProductApi provideIntegratedProductApi(ApiModule instance, Retrofit retrofit) {
        IntegratedProductApi api = instance.provideIntegratedProductApi(retrofit);
        // A null from the module fails here with a NullPointerException instead of reaching the
        // caller.
        Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
        return api;
    }

    public static ApiModule_ProvideIntegratedProductApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new ApiModule_ProvideIntegratedProductApiFactory(module, retrofitProvider);
    }
}
