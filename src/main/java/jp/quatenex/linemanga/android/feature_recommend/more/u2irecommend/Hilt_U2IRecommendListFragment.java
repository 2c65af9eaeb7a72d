/*
 * Gives U2IRecommendListFragment its Hilt wiring. On attach it wraps the host context, builds the
 * fragment component on first use and injects the subclass's fields through
 * U2IRecommendListFragment_GeneratedInjector. getContext, the layout inflater and the default
 * view-model factory all go through that wrapper or component, so views and view models share one
 * dependency graph. onAttach calls ensureContextWrapper right after super.onAttach, so the wrapper
 * exists before getContext can hand it out.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend;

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

public abstract class Hilt_U2IRecommendListFragment extends BaseInTabFragment implements GeneratedComponentManager {
    /**
     * Guards only the first creation of componentManager.
     */
    public final Object lock = new Object();
    /**
     * Set before injecting, so the two onAttach overloads together inject at most once.
     */
    public boolean injected = false;
    public volatile FragmentComponentManager componentManager;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Stays false until the wrapper is first built, so getContext returns null before any attach.
     */
    public boolean contextFixed;

    /**
     * Builds the wrapper once from the base context; later calls, including ones after a reattach,
     * keep the first wrapper.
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
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the second check stops two threads from each creating one.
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
        // Example: before the first attach the base context is null and contextFixed is false, so
        // null is returned; after a detach with contextFixed true, the wrapper from the last
        // attach is returned instead.
        if (super.getContext() == null && !contextFixed) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory creates Hilt view models and falls back to the superclass factory for all
        // others.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((U2IRecommendListFragment_GeneratedInjector) generatedComponent()).injectFragment((U2IRecommendListFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater onto a wrapper lets views inflated for this fragment reach its
        // component.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // A wrapper left from an earlier attach must belong to this same activity; otherwise
        // IllegalStateException is thrown, because the cached wrapper was built on the other one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((U2IRecommendListFragment_GeneratedInjector) generatedComponent()).injectFragment((U2IRecommendListFragment) this);
        }
    }
}
