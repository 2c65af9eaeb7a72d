/*
 * Hilt base class for ImageCropActivity. Its constructor registers a listener that runs the
 * one-time injection step once a context is available. The component manager is built lazily with
 * double-checked locking, and onCreate and onDestroy manage the holder that backs saved-state
 * handles for view models.
 */
package jp.quatenex.linemanga.android.feature_mymenu.crop;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ImageCropActivity extends AppCompatActivity implements GeneratedComponentManager {

	/**
	 * Volatile so that the double-checked lock in activityComponentManager publishes a fully built
	 * manager to other threads.
	 */
	public volatile ActivityComponentManager componentManager;

	public final Object componentManagerLock = new Object();

	public boolean injected = false;

	public Hilt_ImageCropActivity() {
		addOnContextAvailableListener(new Hilt_ImageCropActivity$1(this));
	}

	@Override
	public final Object generatedComponent() {
		return activityComponentManager().generatedComponent();
	}

	/**
	 * generatedComponent and onCreate both go through this method, so they share one manager. The
	 * inner null check under the lock keeps two racing threads from creating two managers.
	 */
	public final ActivityComponentManager activityComponentManager() {
		if (componentManager == null) {
			synchronized (componentManagerLock) {
				if (componentManager == null) {
					componentManager = new ActivityComponentManager(this);
				}
			}
		}
		return componentManager;
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}

	public SavedStateHandleHolder savedStateHolder;

	@CallSuper
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only an application that is itself a component manager gets a holder. Otherwise
		// savedStateHolder stays null and onDestroy skips clearing it.
		if (getApplication() instanceof GeneratedComponentManager) {
			savedStateHolder = activityComponentManager().getSavedStateHandleHolder();
			// An invalid holder receives the default creation extras, so saved-state handles can
			// be built from them.
			if (savedStateHolder.isInvalid()) {
				savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
			}
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		SavedStateHandleHolder holder = savedStateHolder;
		if (holder != null) {
			holder.clear();
		}
	}
}
