/*
 * Builds ViewerCloseApi instances for injection from ApiModule and a Retrofit. Control runs from
 * get() to retrofitProvider.get(), then the static provideViewerCloseApi, then the module method,
 * then a non-null check. The only state is the two final references set in the constructor, so
 * concurrent get() calls share nothing mutable in this class.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.ViewerCloseApi;

import retrofit2.Retrofit;

public final class ApiModule_ProvideViewerCloseApiFactory implements Provider<ViewerCloseApi> {
    private final ApiModule module;

    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideViewerCloseApiFactory(ApiModule module,
            javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ViewerCloseApi get() {
        return provideViewerCloseApi(module, retrofitProvider.get());
    }

    public static ApiModule_ProvideViewerCloseApiFactory create(ApiModule module,
            javax.inject.Provider<Retrofit> retrofitProvider) {
        return new ApiModule_ProvideViewerCloseApiFactory(module, retrofitProvider);
    }

    public static ViewerCloseApi provideViewerCloseApi(ApiModule instance, Retrofit retrofit) {
        ViewerCloseApi api = instance.provideViewerCloseApi(retrofit);
        // Rejects a null API with NullPointerException.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
