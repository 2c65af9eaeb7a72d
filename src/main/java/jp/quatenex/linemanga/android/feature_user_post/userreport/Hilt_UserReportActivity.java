/*
 * Base activity that sets up a Hilt component for UserReportActivity and sends ViewModel creation
 * through it. generatedComponent, onCreate and the context listener all share one lazily built
 * component manager. The listener runs the one-time injection step when a context first becomes
 * available. onCreate then attaches a saved-state holder, and onDestroy clears it.
 */
package jp.quatenex.linemanga.android.feature_user_post.userreport;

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

public abstract class Hilt_UserReportActivity extends AppCompatActivity implements GeneratedComponentManager {
    /**
     * Volatile so that the unlocked null check in getComponentManager sees a manager that another
     * thread has fully built.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set before the injector is fetched, so a second context-available callback skips the step.
     */
    public boolean injected = false;
    public SavedStateHandleHolder savedStateHandleHolder;

    public Hilt_UserReportActivity() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public final void onContextAvailable(Context context) {
                if (!injected) {
                    injected = true;
                    UserReportActivity_GeneratedInjector injector = (UserReportActivity_GeneratedInjector) generatedComponent();
                    UserReportActivity activity = (UserReportActivity) Hilt_UserReportActivity.this;
                    // Nothing to inject; only the injector reference is checked.
                    injector.getClass();
                }
            }
        });
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking. The outer check skips the lock once the manager exists, and the
        // inner check stops two threads that both saw null from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is taken only when the application is a GeneratedComponentManager. Otherwise
        // savedStateHandleHolder stays null and onDestroy skips it.
        if (getApplication() instanceof GeneratedComponentManager) {
            this.savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
            if (this.savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = this.savedStateHandleHolder;
        if (holder != null) {
            holder.clear();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
