/*
 * Viewer base that connects activities to Hilt. It lazily builds one ActivityComponentManager per
 * activity and injects fields through the BaseViewerActivity_GeneratedInjector contract when the
 * context appears. It also routes view-model creation through Hilt's activity factory and holds a
 * SavedStateHandleHolder from onCreate until onDestroy.
 */
package jp.quatenex.linemanga.android.viewer;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_BaseViewerActivity extends AppCompatActivity implements GeneratedComponentManager {
    /**
     * volatile lets the unlocked null check below see a fully built manager published by another
     * thread.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    /**
     * Stays null unless onCreate finds a component-managing Application; onDestroy checks for
     * that.
     */
    public SavedStateHandleHolder savedStateHandleHolder;

    public Hilt_BaseViewerActivity() {
        super();
        addOnContextAvailableListener(new Hilt_BaseViewerActivity$1(this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the second check under componentLock stops two threads from each
        // creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    /**
     * Not final, so subclasses can swap in their own injector contract. The casts throw
     * ClassCastException if the component or the activity has the wrong type.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((BaseViewerActivity_GeneratedInjector)generatedComponent()).inject(((BaseViewerActivity) this));
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Application app = getApplication();
        // The holder is only fetched when the Application itself manages components.
        if (app instanceof GeneratedComponentManager) {
            savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
            // An invalid holder is given the default view-model creation extras.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
