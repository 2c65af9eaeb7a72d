/*
 * Base for LoginActivity2 that lazily creates its Hilt ActivityComponentManager, adds a context
 * listener that performs injection, and supplies Hilt's ViewModel factory wrapping the default
 * one. onCreate fetches the SavedStateHandleHolder only when the Application is a
 * GeneratedComponentManager, filling in default creation extras if the holder is invalid, and
 * onDestroy clears it.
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

public abstract class Hilt_LoginActivity2 extends AppCompatActivity implements GeneratedComponentManager {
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
    // The volatile read avoids locking once the manager exists; the repeated check inside
    // componentManagerLock ensures only one ActivityComponentManager is ever assigned.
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

  public Hilt_LoginActivity2() {
    super();
    // Added during construction, before any context is available, so the listener sees the first
    // context callback.
    addOnContextAvailableListener(new Hilt_LoginActivity2$1(this));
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

  /**
   * Not final here, unlike the other activities, so an override must call super for the holder to
   * be cleared.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
