/*
 * Provides a CommentUserReportApi, separate from the CommentUserReportApi2 factory, by handing a
 * Retrofit drawn from retrofitProvider and the stored ApiModule to the static provide method,
 * which returns the module's result once it is known not to be null.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.CommentUserReportApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for CommentUserReportApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideCommentUserReportApiFactory implements Provider {
    private final ApiModule module;
    /**
     * Resolved only inside get(), never in the constructor, so building this factory does not
     * require a Retrofit yet.
     */
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideCommentUserReportApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideCommentUserReportApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideCommentUserReportApiFactory(apiModule, provider);
    }

    /**
     * Can be called directly by code that already holds a Retrofit.
     */
    public static CommentUserReportApi provideCommentUserReportApi(ApiModule apiModule, Retrofit retrofit) {
        CommentUserReportApi provideCommentUserReportApi = apiModule.provideCommentUserReportApi(retrofit);
        Preconditions.checkNotNullFromProvides(provideCommentUserReportApi);
        return provideCommentUserReportApi;
    }

    @Override
    public CommentUserReportApi get() {
        return provideCommentUserReportApi(this.module, this.retrofitProvider.get());
    }
}
