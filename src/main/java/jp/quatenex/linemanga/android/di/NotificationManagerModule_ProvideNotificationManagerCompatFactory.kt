/*
 * Dagger provider that builds a NotificationManagerCompat from a Context obtained from another
 * provider. get() delegates to a static method, which receives the module instance but never reads
 * it.
 */
package jp.quatenex.linemanga.android.di

import android.content.Context

import androidx.core.app.NotificationManagerCompat

import dagger.internal.Preconditions
import dagger.internal.Provider

class NotificationManagerModule_ProvideNotificationManagerCompatFactory(
  private val module: NotificationManagerModule,
  private val context: Provider<Context>,
) : Provider<NotificationManagerCompat> {
  /**
   * Every call asks the Context provider again, and nothing is cached here.
   */
  override fun get(): NotificationManagerCompat = provideNotificationManagerCompat(
      this.module, context.get())

  public companion object {
    @JvmStatic
    public fun provideNotificationManagerCompat(module: NotificationManagerModule,
        context: Context): NotificationManagerCompat =
        Preconditions.checkNotNullFromProvides(NotificationManagerCompat.from(context))
  }
}
