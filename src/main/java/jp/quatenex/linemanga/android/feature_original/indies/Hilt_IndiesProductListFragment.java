/*
 * Hilt base for the indies product list fragment. On first attach it injects the fragment through
 * IndiesProductListFragment_GeneratedInjector, using a fragment component that generatedComponent
 * creates lazily. Each onAttach overload ensures the FragmentContextWrapper exists before asking
 * for the component, then injects once behind the injected flag. getContext and
 * onGetLayoutInflater expose wrapped contexts, so views and callers reach that component. The
 * wrapper, flag and manager persist for as long as the fragment instance lives.
 */
package jp.quatenex.linemanga.android.feature_original.indies;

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

public abstract class Hilt_IndiesProductListFragment extends BaseInTabFragment implements GeneratedComponentManager {
    /**
     * Built on the first attach and reused; onAttach(Activity) checks that later attaches use the
     * same activity.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Volatile so the unlocked check in generatedComponent observes a fully initialised manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * If this is true, getContext still returns the wrapper after the fragment's own context
     * becomes null.
     */
    public boolean fragmentGetContextFixApplied;
    /**
     * Ensures inject runs only once, even when both attach overloads are called.
     */
    public boolean injected = false;

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a context wrapper, so layouts inflated by the fragment
        // resolve its component.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        // Idempotent: after the first call the wrapper and the fix flag stay fixed.
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.fragmentGetContextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    @MainThread
    @CallSuper
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        // Reattaching to a different activity throws IllegalStateException, because the wrapper is
        // bound to the first activity.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // The component lookup depends on the wrapper that ensureContextWrapper just guaranteed.
        if (!this.injected) {
            this.injected = true;
            ((IndiesProductListFragment_GeneratedInjector) generatedComponent()).inject((IndiesProductListFragment) this);
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        // The base onAttach(Context) can forward to onAttach(Activity), so injection may already
        // be done when this overload continues.
        super.onAttach(context);
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((IndiesProductListFragment_GeneratedInjector) generatedComponent()).inject((IndiesProductListFragment) this);
        }
    }

    @Override
    public final Context getContext() {
        // Returns null while detached unless the fix flag keeps the wrapper available.
        if (super.getContext() == null && !this.fragmentGetContextFixApplied) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final Object generatedComponent() {
        // Lazily create the component manager using double-checked locking.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // The second check under componentLock stops two threads from each creating a
                // manager.
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
}
