/*
 * Holds one optional instance of each of nine modules: application context, API, OkHttp/Retrofit,
 * billing client, coroutine dispatcher, local broadcast manager, notification manager, Realm DAO
 * and DataStore.
 */
package jp.quatenex.linemanga.android

import dagger.hilt.android.internal.modules.ApplicationContextModule

import jp.quatenex.linemanga.android.api.di.ApiModule
import jp.quatenex.linemanga.android.api.di.OkhttpRetrofitModule
import jp.quatenex.linemanga.android.database.di.RealmDaoModule
import jp.quatenex.linemanga.android.datastore.di.DataStoreModule
import jp.quatenex.linemanga.android.di.BillingClientProviderModule
import jp.quatenex.linemanga.android.di.NotificationManagerModule
import jp.quatenex.linemanga.android.repository.di.CoroutineDispatcherModule
import jp.quatenex.linemanga.android.ui_core.di.LocalBroadcastManagerModule

/**
 * The class has no methods, so all its use is direct assignment and reading of these fields.
 */
internal class Builder {
    @JvmField var applicationContextModule: ApplicationContextModule? = null
    @JvmField var apiModule: ApiModule? = null
    @JvmField var okhttpRetrofitModule: OkhttpRetrofitModule? = null
    @JvmField var billingClientProviderModule: BillingClientProviderModule? = null
    @JvmField var coroutineDispatcherModule: CoroutineDispatcherModule? = null
    @JvmField var localBroadcastManagerModule: LocalBroadcastManagerModule? = null
    @JvmField var notificationManagerModule: NotificationManagerModule? = null
    @JvmField var realmDaoModule: RealmDaoModule? = null
    @JvmField var dataStoreModule: DataStoreModule? = null
}
