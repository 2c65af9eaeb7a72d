/*
 * Activity base that lazily creates an activity-level Hilt component and injects
 * BaseFragmentActivity through it. The constructor registers a listener that calls injectActivity
 * once a Context is available; onCreate readies the SavedStateHandleHolder used by view models,
 * and onDestroy clears it.
 */
package jp.quatenex.linemanga.android;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_BaseFragmentActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
   /**
    * volatile so the double-checked null test in getComponentManager sees a fully constructed
    * manager from another thread.
    */
   public volatile ActivityComponentManager componentManager;
   public final Object componentManagerLock;
   public boolean injected;
   public SavedStateHandleHolder savedStateHandleHolder;

   public Hilt_BaseFragmentActivity() {
      this.componentManagerLock = new Object();
      this.injected = false;
      this.addOnContextAvailableListener(new Hilt_BaseFragmentActivity$1(this));
   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   public final ActivityComponentManager getComponentManager() {
      // Double-checked locking: the lock is taken only while the manager is still null, and the
      // inner test stops two threads from each creating one.
      if (this.componentManager == null) {
         Object lock = this.componentManagerLock;
         synchronized (lock) {
            if (this.componentManager == null) {
               this.componentManager = new ActivityComponentManager(this);
            }
         }
      }

      return this.componentManager;
   }

   public void injectActivity() {
      // The flag makes a repeated listener callback inject nothing.
      if (!this.injected) {
         this.injected = true;
         Object component = this.generatedComponent();
         ((BaseFragmentActivity_GeneratedInjector)component).injectBaseFragmentActivity((BaseFragmentActivity)this);
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   @CallSuper
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // With a non-Hilt Application the holder stays null, and onDestroy's null check skips
      // clearing it.
      if (this.getApplication() instanceof GeneratedComponentManager) {
         this.savedStateHandleHolder = this.getComponentManager().getSavedStateHandleHolder();
         // An invalid holder is first given this activity's default view-model creation extras.
         if (this.savedStateHandleHolder.isInvalid()) {
            this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
         }
      }

   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      SavedStateHandleHolder holder = this.savedStateHandleHolder;
      if (holder != null) {
         holder.clear();
      }

   }
}
