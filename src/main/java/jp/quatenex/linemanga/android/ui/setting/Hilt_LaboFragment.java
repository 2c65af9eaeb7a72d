/*
 * Adds Hilt setup to the Labo settings fragment. On attach it builds a context wrapper and creates
 * the component manager on first need. It then calls injectLabo on LaboFragment_GeneratedInjector
 * once. getContext and inflated views use the wrapper afterwards, and view models are created
 * through Hilt's fragment factory with the inherited factory as fallback.
 */
package jp.quatenex.linemanga.android.ui.setting;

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

import jp.quatenex.linemanga.android.fragment.BaseInTabFragment;

public abstract class Hilt_LaboFragment extends BaseInTabFragment implements GeneratedComponentManager {
    /**
     * Set on the first ensureContextWrapper call and not replaced afterwards.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    /**
     * Only assigned inside the synchronized block; volatile makes that assignment visible to the
     * unlocked check.
     */
    public final Object componentLock = new Object();
    public boolean injected = false;
    /**
     * Makes the injector call happen once per instance, whichever attach overload the framework
     * invokes first.
     */
    public boolean needsContextFix;

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    // Reached by at most one thread, since the lock plus the repeated null test
                    // exclude a second creation.
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // With no base context and the flag still false, which holds before any attach, the
        // fragment reports no context.
        if (super.getContext() == null && !this.needsContextFix) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            // The flag is derived from the same base context used to build the wrapper, and both
            // stay fixed after this first call.
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.needsContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Flipping the flag before the call means a later attach will not call injectLabo again.
        if (!this.injected) {
            this.injected = true;
            LaboFragment_GeneratedInjector injector = (LaboFragment_GeneratedInjector) generatedComponent();
            LaboFragment fragment = (LaboFragment) this;
            injector.injectLabo();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The clone's wrapped context is what views inflated for this fragment receive as their
        // context.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @MainThread
    @CallSuper
    public final void onAttach(Activity activity) {
        boolean sameContext = true;
        super.onAttach(activity);
        // The null-wrapper case passes, since this is the first attach; an existing wrapper must
        // belong to the same activity or the check fails.
        if (!(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity)) {
            sameContext = false;
        }
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Building the wrapper here ensures it exists before the component is created below.
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            LaboFragment_GeneratedInjector injector = (LaboFragment_GeneratedInjector) generatedComponent();
            LaboFragment fragment = (LaboFragment) this;
            injector.injectLabo();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Unrecognised view model classes fall through to the superclass factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
