/*
 * Application base that builds the app-wide Hilt singleton component and injects LineManga with
 * it. The ApplicationComponentManager holds a supplier that, when the component is requested,
 * fills in any module left null and constructs DaggerLineManga_HiltComponents_SingletonCImpl.
 * onCreate injects once and then calls Application.onCreate.
 */
package jp.quatenex.linemanga.android;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.internal.Preconditions;

import jp.quatenex.linemanga.android.api.di.ApiModule;
import jp.quatenex.linemanga.android.api.di.OkhttpRetrofitModule;
import jp.quatenex.linemanga.android.database.di.RealmDaoModule;
import jp.quatenex.linemanga.android.datastore.di.DataStoreModule;
import jp.quatenex.linemanga.android.di.BillingClientProviderModule;
import jp.quatenex.linemanga.android.di.NotificationManagerModule;
import jp.quatenex.linemanga.android.repository.di.CoroutineDispatcherModule;
import jp.quatenex.linemanga.android.ui_core.di.LocalBroadcastManagerModule;

public abstract class Hilt_LineManga extends Application implements GeneratedComponentManager<Object> {
   /**
    * The supplier captures Hilt_LineManga.this, so the application context module always wraps
    * this Application instance.
    */
   public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
      @Override
      public final Object get() {
         Builder builder = new Builder();
         builder.applicationContextModule = new ApplicationContextModule(Hilt_LineManga.this);
         // Each module field still null on the new builder gets a default instance; the
         // application context module, set just above, has no default and is instead checked with
         // checkBuilderRequirement.
         if (builder.apiModule == null) {
            builder.apiModule = new ApiModule();
         }
         Preconditions.checkBuilderRequirement(builder.applicationContextModule, ApplicationContextModule.class);
         if (builder.billingClientProviderModule == null) {
            builder.billingClientProviderModule = new BillingClientProviderModule();
         }
         if (builder.coroutineDispatcherModule == null) {
            builder.coroutineDispatcherModule = new CoroutineDispatcherModule();
         }
         if (builder.dataStoreModule == null) {
            builder.dataStoreModule = new DataStoreModule();
         }
         if (builder.localBroadcastManagerModule == null) {
            builder.localBroadcastManagerModule = new LocalBroadcastManagerModule();
         }
         if (builder.notificationManagerModule == null) {
            builder.notificationManagerModule = new NotificationManagerModule();
         }
         if (builder.okhttpRetrofitModule == null) {
            builder.okhttpRetrofitModule = new OkhttpRetrofitModule();
         }
         if (builder.realmDaoModule == null) {
            builder.realmDaoModule = new RealmDaoModule();
         }
         // Argument order must match the SingletonCImpl constructor's parameters; because every
         // module has its own type, a swap would fail to compile.
         return new DaggerLineManga_HiltComponents_SingletonCImpl(builder.apiModule,
               builder.applicationContextModule, builder.billingClientProviderModule,
               builder.coroutineDispatcherModule, builder.dataStoreModule, builder.localBroadcastManagerModule,
               builder.notificationManagerModule, builder.okhttpRetrofitModule, builder.realmDaoModule);
      }
   });
   /**
    * Guards onCreate so injection runs at most once for this Application.
    */
   public boolean injected;

   public Hilt_LineManga() {
      this.injected = false;
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager.generatedComponent();
   }

   @Override
   @CallSuper
   public void onCreate() {
      // Injection comes before super.onCreate(), so LineManga's fields are already set when
      // Application.onCreate runs.
      if (!this.injected) {
         this.injected = true;
         LineManga_GeneratedInjector injector = (LineManga_GeneratedInjector)this.componentManager.generatedComponent();
         injector.injectLineManga((LineManga)this);
      }

      super.onCreate();
   }
}
