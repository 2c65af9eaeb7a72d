/*
 * Builds the OkHttpClient for dependency injection from an Android Context and an
 * AppProviderToApi, and leaves the actual construction to ApiModule. get() resolves both providers
 * in order, context first, then passes them to the static provideOkHttp, which rejects a null
 * client. Nothing is cached, so each get() yields whatever the module returns for that call.
 */
package jp.quatenex.linemanga.android.api.di;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import jp.quatenex.linemanga.android.api.provider.AppProviderToApi;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideOkHttpFactory implements Provider {
    private final ApiModule module;
    private final Provider<Context> contextProvider;
    private final Provider<AppProviderToApi> appProviderToApiProvider;

    public ApiModule_ProvideOkHttpFactory(ApiModule module, Provider<Context> contextProvider, Provider<AppProviderToApi> appProviderToApiProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.appProviderToApiProvider = appProviderToApiProvider;
    }

    @Override
    public OkHttpClient get() {
        // Both dependencies are fetched when get() runs, not at construction, so the factory can
        // be created before they exist.
        return provideOkHttp(module, contextProvider.get(), appProviderToApiProvider.get());
    }

    public static OkHttpClient provideOkHttp(ApiModule instance, Context context, AppProviderToApi appProviderToApi) {
        OkHttpClient client = instance.provideOkHttp(context, appProviderToApi);
        Objects.requireNonNull(client, "Cannot return null from a non-@Nullable @Provides method");
        return client;
    }

    public static ApiModule_ProvideOkHttpFactory create(ApiModule module, Provider<Context> contextProvider, Provider<AppProviderToApi> appProviderToApiProvider) {
        return new ApiModule_ProvideOkHttpFactory(module, contextProvider, appProviderToApiProvider);
    }
}
