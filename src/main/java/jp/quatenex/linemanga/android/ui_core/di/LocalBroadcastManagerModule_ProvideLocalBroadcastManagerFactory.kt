/*
 * Supplies a LocalBroadcastManager for dependency injection. get() pulls a Context from
 * contextProvider on each call and passes it, with the module, to the static
 * provideLocalBroadcastManager. That method returns the shared instance for that context after a
 * non-null check.
 */
package jp.quatenex.linemanga.android.ui_core.di

import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import dagger.internal.Preconditions
import dagger.internal.Provider

class LocalBroadcastManagerModule_ProvideLocalBroadcastManagerFactory(
    private val module: LocalBroadcastManagerModule,
    private val contextProvider: Provider<Context>
) : Provider<LocalBroadcastManager> {

    override fun get(): LocalBroadcastManager =
        provideLocalBroadcastManager(module, contextProvider.get())

    companion object {
        @JvmStatic
        fun provideLocalBroadcastManager(
            module: LocalBroadcastManagerModule,
            context: Context
        ): LocalBroadcastManager {
            val instance = LocalBroadcastManager.getInstance(context)
            Preconditions.checkNotNullFromProvides(instance)
            return instance
        }
    }
}
