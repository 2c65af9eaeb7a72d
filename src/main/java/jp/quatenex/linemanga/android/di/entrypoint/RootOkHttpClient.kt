/*
 * Lets code outside Hilt injection get an OkHttp builder derived from the singleton root client.
 */
package jp.quatenex.linemanga.android.di.entrypoint

import android.content.Context
import dagger.hilt.android.EntryPointAccessors
import jp.quatenex.linemanga.android.api.di.newBuilder
import java.util.concurrent.ExecutorService
import okhttp3.OkHttpClient

object RootOkHttpClient {
    @Deprecated(
        message = "Use @RootOkHttpClient @Inject OkHttpClient.Builder via Hilt instead. This method will be removed after the migration is complete (use Android Studio 'Safe Delete' to automatically find all usages)."
    )
    fun createClientBuilder(
        context: Context,
        executorService: ExecutorService,
    ): OkHttpClient.Builder {
        val applicationContext = context.applicationContext
        val rootClient = EntryPointAccessors.fromApplication(
            applicationContext,
            RootOkHttpClientEntryPoint::class.java,
        ).root
        // The caller's executor is handed to newBuilder, so each caller supplies the executor its
        // builder uses.
        return rootClient.newBuilder(executorService)
    }
}
