/*
 * Base for DevicePurgeActivity that creates one Hilt ActivityComponentManager on demand, registers
 * a context listener in its constructor, and routes the default ViewModel factory through Hilt. In
 * onCreate, only when the Application is itself a GeneratedComponentManager, it takes the
 * manager's SavedStateHandleHolder and, if that holder is invalid, gives it the default ViewModel
 * creation extras. onDestroy clears the same holder.
 */
package jp.quatenex.linemanga.android.feature_auth;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_DevicePurgeActivity extends AppCompatActivity implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManagerInstance;

  public final Object componentManagerLock = new Object();

  @Override
  public final Object generatedComponent() {
    return activityComponentManager().generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager activityComponentManager() {
    // Double-checked locking: the volatile field lets the unlocked read see a fully built manager,
    // and the second null check under the lock stops two threads from each creating one.
    if (componentManagerInstance == null) {
      synchronized (componentManagerLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = new ActivityComponentManager(this);
        }
      }
    }
    return componentManagerInstance;
  }

  public boolean injected = false;

  public Hilt_DevicePurgeActivity() {
    super();
    // Registered in the constructor so the listener is in place before the activity's context
    // becomes available.
    addOnContextAvailableListener(new Hilt_DevicePurgeActivity$1(this));
  }

  public SavedStateHandleHolder savedStateHandleHolder;

  @Override
  @CallSuper
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = activityComponentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Still null when onCreate skipped the holder because the Application was not a
    // GeneratedComponentManager.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
