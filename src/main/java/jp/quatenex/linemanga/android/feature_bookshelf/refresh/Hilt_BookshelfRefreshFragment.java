/*
 * Base class that connects the refresh fragment to Hilt. A lazily created fragment component
 * manager supplies the component. On the first attach the component is cast to the refresh
 * injector and asked to fill the fragment's members. One cached context wrapper, built after
 * super.onAttach sets the base context, is shared by getContext, both onAttach overloads and
 * ensureContextWrapper.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.refresh;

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

public abstract class Hilt_BookshelfRefreshFragment extends BaseInTabFragment implements GeneratedComponentManager {
    /**
     * Created once by ensureContextWrapper and not reset by any code here, so a later attach still
     * finds the first wrapper.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    public boolean contextFixApplied;

    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Limits injection to one run per instance, since either onAttach overload may run and both
     * may run.
     */
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Until the first attach the base context is null and the flag is false, so null is
        // returned.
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
        super.onAttach(context);
        // Runs after super.onAttach so that the wrapper is built around the real base context and
        // not null.
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((BookshelfRefreshFragment_GeneratedInjector) generatedComponent()).injectFragment((BookshelfRefreshFragment) this);
        }
    }

    @CallSuper
    @MainThread
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Fails with this message when the cached wrapper resolves to a different activity than
        // the one now attaching. The first attach always passes because the wrapper is still null.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context!"
                        + " Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((BookshelfRefreshFragment_GeneratedInjector) generatedComponent()).injectFragment((BookshelfRefreshFragment) this);
        }
    }


    @Override
    public final Object generatedComponent() {
        // The unlocked check avoids the lock once the manager exists, and the locked recheck keeps
        // two threads from each creating a manager.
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
        // Builds a fresh fragment-bound wrapper on each call, separate from contextWrapper, and
        // clones the inflater around it.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }


    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The fragment's usual factory is handed to Hilt's fragment factory, which wraps it.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            // Set only alongside the first wrapper, so it keeps the value read at that moment.
            contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
