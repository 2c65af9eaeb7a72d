/*
 * Base class for the profile edit activity that ties it to a lazily built Hilt activity component
 * and injects it through ProfileEditActivity_GeneratedInjector. One ActivityComponentManager
 * serves three callers: injection from the context listener, the saved-state setup in onCreate,
 * and the ViewModel factory lookup. The manager is created by whichever of these asks for it
 * first. The SavedStateHandleHolder fetched in onCreate is the only state that onDestroy later
 * clears.
 */
package jp.quatenex.linemanga.android.feature_mymenu.profile;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ProfileEditActivity extends AppCompatActivity implements GeneratedComponentManager {
    /**
     * Volatile so the unlocked null check in componentManager sees a fully constructed manager
     * that another thread published.
     */
    public volatile ActivityComponentManager activityComponentManager;
    public final Object componentLock = new Object();
    /**
     * The flag is set before inject is called, so a repeated onContextAvailable callback on the
     * same instance never injects twice.
     */
    public boolean injected = false;
    public SavedStateHandleHolder savedStateHandleHolder;

    public Hilt_ProfileEditActivity() {
        // Inject dependencies once a context becomes available.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                if (!injected) {
                    injected = true;
                    ((ProfileEditActivity_GeneratedInjector) generatedComponent()).inject((ProfileEditActivity) Hilt_ProfileEditActivity.this);
                }
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        // Lazily create the component manager using double-checked locking.
        if (this.activityComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.activityComponentManager == null) {
                    this.activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.activityComponentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the platform default factory so Hilt can build its own ViewModels; other
        // ViewModels fall through to the wrapped factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is fetched only when the application exposes a Hilt component; otherwise
        // savedStateHandleHolder stays null for the activity's lifetime.
        if (getApplication() instanceof GeneratedComponentManager) {
            this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // An invalid holder has no creation extras yet, so it receives the activity's default
            // ViewModel creation extras here.
            if (this.savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = this.savedStateHandleHolder;
        // Null when onCreate skipped the holder because the application is not a component
        // manager, so there is nothing to clear.
        if (holder != null) {
            holder.clear();
        }
    }
}
