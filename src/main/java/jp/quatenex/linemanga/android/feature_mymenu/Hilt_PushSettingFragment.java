/*
 * Gives PushSettingFragment Hilt injection with plain androidx Fragment as its direct parent. The
 * host context is wrapped once in a FragmentContextWrapper and cached for getContext. A
 * FragmentComponentManager is created lazily under componentLock, and its component injects the
 * fragment on the first attach only. Inflation uses a wrapped clone of the inherited inflater, and
 * the default ViewModel factory is taken from DefaultViewModelFactories.
 */
package jp.quatenex.linemanga.android.feature_mymenu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_PushSettingFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Volatile so that a thread seeing a non-null value in generatedComponent also sees a
     * constructed manager.
     */
    public volatile FragmentComponentManager componentManager;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public final Object componentLock = new Object();

    /**
     * Holds the FragmentGetContextFix result captured with the wrapper; while true, getContext
     * keeps handing out the wrapper after the host context turns null.
     */
    public boolean contextFixed;
    public boolean injected = false;

    /**
     * Calls super.getContext() since the overridden getContext() invokes this method.
     */
    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            // Double-checked locking keeps the manager to one instance even when several threads
            // call this before it exists.
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.contextFixed) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        // The parent attach runs first so the host context is in place before the wrapper is built
        // from it.
        super.onAttach(context);
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((PushSettingFragment_GeneratedInjector) generatedComponent()).injectPushSettingFragment((PushSettingFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the cloned inflater see a context bound to this fragment instead
        // of the bare host.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        // The null check lets the first attach through. Reattaching this instance to another
        // Activity fails with IllegalStateException.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((PushSettingFragment_GeneratedInjector) generatedComponent()).injectPushSettingFragment((PushSettingFragment) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory from Fragment is passed along as the base for the factory that
        // DefaultViewModelFactories builds.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
