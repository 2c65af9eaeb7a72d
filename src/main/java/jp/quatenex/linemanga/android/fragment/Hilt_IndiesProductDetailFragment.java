/*
 * Base fragment that gives IndiesProductDetailFragment its Hilt wiring: a lazily built fragment
 * component, a wrapped Context and Hilt's view-model factory. Attaching builds a context wrapper
 * around the host's context and then, once per instance, casts the generated component to the
 * fragment's injector interface. getContext and onGetLayoutInflater hand out wrapper contexts
 * instead of the raw host context, so views the fragment inflates are tied to the same component.
 * The componentManager is created under componentLock and shared by every later call to
 * generatedComponent.
 */
package jp.quatenex.linemanga.android.fragment;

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

public abstract class Hilt_IndiesProductDetailFragment extends BaseDetailFragment implements GeneratedComponentManager {
    /**
     * Built by initContextWrapper on first need and reused afterwards; null before the first
     * attach.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Copied from Hilt's getContext-fix flag; it decides whether getContext may return the wrapper
     * after the host context is gone.
     */
    public boolean contextReady;
    /**
     * volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set on the first attach, so the injection step runs once even though both onAttach overloads
     * reach it.
     */
    public boolean injected = false;

    public Hilt_IndiesProductDetailFragment() {
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Checked again inside the lock so two threads racing past the first check build
                // only one manager.
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            // super.getContext() is the host's raw context; later attaches reuse this wrapper
            // instead of building a new one.
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned into a wrapper built around the inflater itself, so views
        // inflated through it can reach Hilt's view components.
        return layoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Context getContext() {
        // After detach super.getContext() is null: with contextReady false this returns null, with
        // it true the wrapper from the earlier attach is returned.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        // A repeated attach must come from the activity the wrapper was built on; a different
        // activity fails the state check.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((IndiesProductDetailFragment_GeneratedInjector) generatedComponent()).getClass();
            IndiesProductDetailFragment indiesProductDetailFragment = (IndiesProductDetailFragment) this;
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((IndiesProductDetailFragment_GeneratedInjector) generatedComponent()).getClass();
            IndiesProductDetailFragment indiesProductDetailFragment = (IndiesProductDetailFragment) this;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory is layered over the fragment's own default factory, which is passed in as
        // its fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
