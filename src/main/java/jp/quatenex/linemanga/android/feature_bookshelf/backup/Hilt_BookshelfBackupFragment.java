/*
 * Base class that connects the backup fragment to Hilt. It lazily creates a fragment component
 * manager, wraps the host context so that lookups go through this fragment, and on the first
 * attach casts the component to the backup injector type. getContext, both onAttach overloads and
 * ensureContextWrapper share one cached context wrapper, which is built after super.onAttach has
 * set the base context. The layout inflater and the default view-model factory are also rebuilt
 * around this fragment.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.backup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import jp.quatenex.linemanga.android.ui_core.ui.fragment.BaseInTabFragment;

public abstract class Hilt_BookshelfBackupFragment extends BaseInTabFragment implements GeneratedComponentManager {
    /**
     * Built at most once by ensureContextWrapper and never cleared here, so it still holds the
     * first host's wrapper after a detach.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    /**
     * Holds what isFragmentGetContextFixDisabled reported when the wrapper was made. When it is
     * true, getContext keeps returning the cached wrapper even after the base context is gone.
     */
    public boolean contextFixApplied;

    /**
     * Volatile so that a thread reading it outside the lock in generatedComponent sees a fully
     * built manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Shared by both onAttach overloads, so the attach step runs once per instance even when both
     * overloads run.
     */
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Before the first attach the base context is null and the flag is still false, so callers
        // get null rather than a wrapper around a null context.
        if (super.getContext() == null && !contextFixApplied) {
            return null;
        } else {
            ensureContextWrapper();
            return contextWrapper;
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        // super.onAttach must come first because it sets the base context that
        // ensureContextWrapper reads.
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            // The fragment has no members to inject; only the types are checked.
            BookshelfBackupFragment_GeneratedInjector injector = (BookshelfBackupFragment_GeneratedInjector) generatedComponent();
            BookshelfBackupFragment fragment = (BookshelfBackupFragment) this;
            injector.getClass();
        }
    }

    @CallSuper
    @MainThread
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // A first attach passes because the wrapper is still null. A later attach fails with this
        // message if the cached wrapper belongs to a different activity.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context!"
                        + " Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            // The fragment has no members to inject; only the types are checked.
            BookshelfBackupFragment_GeneratedInjector injector = (BookshelfBackupFragment_GeneratedInjector) generatedComponent();
            BookshelfBackupFragment fragment = (BookshelfBackupFragment) this;
            injector.getClass();
        }
    }


    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }


    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper is made on every call instead of reusing contextWrapper, so views inflated
        // here get a context tied to this fragment.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }


    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the fragment's usual factory in Hilt's factory and passes the original in as well.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            // The flag is read only when the first wrapper is built, so this instance does not see
            // later changes to the setting.
            contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
