/*
 * Base for LogoutActivity that lazily builds one Hilt ActivityComponentManager, registers an
 * injection listener from its constructor, and wraps the default ViewModel factory with Hilt's.
 * When the Application is a GeneratedComponentManager, onCreate obtains the SavedStateHandleHolder
 * and gives it default creation extras if it is invalid; onDestroy clears it afterwards.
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

public abstract class Hilt_LogoutActivity extends AppCompatActivity implements GeneratedComponentManager {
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
    // The unlocked check skips synchronization once the manager is set; the locked recheck keeps
    // two racing threads from creating separate managers.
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

  public Hilt_LogoutActivity() {
    super();
    // The listener is added at construction so injection is triggered when the context first
    // becomes available.
    addOnContextAvailableListener(new Hilt_LogoutActivity$1(this));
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
    // Null if onCreate found an Application that is not a GeneratedComponentManager, so there is
    // nothing to clear.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
