/*
 * Gives RankingFragment its Hilt wiring. On attach it wraps the host context, creates the fragment
 * component on demand and injects fields through RankingFragment_GeneratedInjector. That wrapper
 * backs getContext and the cloned layout inflater. The component also backs the default view-model
 * factory, so everything the fragment builds draws on one graph.
 */
package jp.quatenex.linemanga.android.feature_recommend.ranking;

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

public abstract class Hilt_RankingFragment extends BaseInTabFragment implements GeneratedComponentManager {
    /**
     * Synchronises only the lazy creation of componentManager.
     */
    public final Object lock = new Object();
    /**
     * Set ahead of injection so neither onAttach overload repeats it.
     */
    public boolean injected = false;
    public volatile FragmentComponentManager componentManager;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Remains false until a wrapper is built, so getContext yields null before the first attach.
     */
    public boolean contextFixed;

    /**
     * Runs its body once; a later attach reuses the wrapper made the first time.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context baseContext = super.getContext();
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(baseContext, this);
            contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile read skips locking after creation, and the re-check
        // inside keeps creation to a single instance.
        if (componentManager == null) {
            synchronized (lock) {
                if(componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Example: unattached with contextFixed false gives null; attached gives the wrapper;
        // detached with contextFixed true still gives the last wrapper.
        if (super.getContext() == null && !contextFixed) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory serves Hilt view models and delegates the rest to the superclass factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((RankingFragment_GeneratedInjector) generatedComponent()).injectFragment((RankingFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone lets inflated views resolve dependencies from this fragment's component.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // A wrapper from a previous attach must point to the same activity, otherwise
        // IllegalStateException is thrown.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((RankingFragment_GeneratedInjector) generatedComponent()).injectFragment((RankingFragment) this);
        }
    }
}
