/*
 * Supplies a CommentUserReportApi2: get() takes a Retrofit from the stored provider, and the
 * static provide method passes it to the matching ApiModule method and returns the result after a
 * null check.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.CommentUserReportApi2;

import retrofit2.Retrofit;

/**
 * Dagger factory for CommentUserReportApi2. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideCommentUserReportApi2Factory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideCommentUserReportApi2Factory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    /**
     * Equivalent to calling the constructor; the arguments are kept as given and not checked.
     */
    public static ApiModule_ProvideCommentUserReportApi2Factory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideCommentUserReportApi2Factory(apiModule, provider);
    }

    public static CommentUserReportApi2 provideCommentUserReportApi2(ApiModule apiModule, Retrofit retrofit) {
        CommentUserReportApi2 provideCommentUserReportApi2 = apiModule.provideCommentUserReportApi2(retrofit);
        // A null from the module raises a NullPointerException here, so callers never get null
        // back.
        Preconditions.checkNotNullFromProvides(provideCommentUserReportApi2);
        return provideCommentUserReportApi2;
    }

    @Override
    public CommentUserReportApi2 get() {
        return provideCommentUserReportApi2(this.module, this.retrofitProvider.get());
    }
}
