/*
 * Hilt base for the book navigation activity: it lazily builds one ActivityComponentManager,
 * serves the Hilt component from it and routes default view-model creation through Hilt's activity
 * factory. The constructor registers the context listener that performs injection, so injection
 * has run by the time super.onCreate returns. Only when the application is itself a component
 * manager does onCreate fetch the saved-state handle holder and give it the default creation
 * extras if it is invalid; onDestroy clears that holder.
 */
package jp.quatenex.linemanga.android.feature_viewer.navigation;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_BookNavigationActivity extends AppCompatActivity
    implements GeneratedComponentManager<Object> {
    /** Component holder, created lazily on first use. */
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public Hilt_BookNavigationActivity() {
        super();
        _initHiltInternal();
    }

    @Override
    public final Object generatedComponent() {
        return this.getActivityComponentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked read see a fully built manager,
     * and the second null check under the lock keeps two racing threads from creating two
     * managers.
     */
    public final ActivityComponentManager getActivityComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    public SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
            this,
            super.getDefaultViewModelProviderFactory()
        );
    }

    public boolean injected = false;

    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new Hilt_BookNavigationActivity$1(this));
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = this.getActivityComponentManager().getSavedStateHandleHolder();
            // A holder without state takes the default creation extras.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        final SavedStateHandleHolder holder = this.savedStateHandleHolder;
        // The holder is set only when onCreate found a component-manager application, so it may be
        // null here.
        if (holder != null) {
            holder.clear();
        }
    }
}
