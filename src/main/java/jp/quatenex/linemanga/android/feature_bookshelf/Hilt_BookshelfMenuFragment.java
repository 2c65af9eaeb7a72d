/*
 * Sets up Hilt for BookshelfMenuFragment on top of BaseInTabFragment, but injects no members into
 * it. The first onAttach builds a context wrapper around the host context, and a lazily created
 * FragmentComponentManager supplies the component. getContext and onGetLayoutInflater hand out
 * wrapped contexts so later lookups reach that component. Both onAttach overloads share
 * contextWrapper, contextFixed and injected, so whichever runs first does the work and the other
 * skips it.
 */
package jp.quatenex.linemanga.android.feature_bookshelf;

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

public abstract class Hilt_BookshelfMenuFragment extends BaseInTabFragment implements GeneratedComponentManager {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextFixed;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public final void initContextWrapper() {
        // Only the first call builds the wrapper and reads contextFixed, so both stay fixed by the
        // first attach and later calls do nothing.
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(),
                    this);
            contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field skips the lock once set, and the second check
        // stops two racing first callers from each building a manager.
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
    public final Context getContext() {
        // Before the first attach this returns null; after detach it returns the old wrapper only
        // if contextFixed was set true.
        if (super.getContext() == null && !contextFixed) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        // Runs first so super.getContext() already holds the new context when the wrapper is built
        // from it.
        super.onAttach(context);
        initContextWrapper();
        // The cast still throws ClassCastException if the component does not implement the
        // injector interface.
        if (!injected) {
            injected = true;
            // The injector declares no members, so the component is only cast to it
            BookshelfMenuFragment_GeneratedInjector fragmentComponent = (BookshelfMenuFragment_GeneratedInjector) generatedComponent();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater ret = super.onGetLayoutInflater(bundle);
        // cloneInContext gives views inflated by this fragment a context wrapped around the
        // inflater's own.
        return ret.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(ret,
                this));
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
        // Read before initContextWrapper, because a wrapper kept from an earlier attach must
        // resolve to this same activity or checkState throws with this message.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        initContextWrapper();
        if (!injected) {
            injected = true;
            // The injector declares no members, so the component is only cast to it
            BookshelfMenuFragment_GeneratedInjector fragmentComponent = (BookshelfMenuFragment_GeneratedInjector) generatedComponent();
        }
    }
}
