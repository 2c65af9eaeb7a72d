/*
 * Hooks Hilt into MyMenuFragment's lifecycle. A context wrapper is built on first need, and a
 * component manager is created once under a lock. The fragment is injected a single time through
 * MyMenuFragment_GeneratedInjector, whichever onAttach overload runs first. getContext and
 * onGetLayoutInflater return contexts wrapped for this fragment, and the default ViewModel factory
 * is routed through Hilt. Injection casts this to MyMenuFragment.
 */
package jp.quatenex.linemanga.android.ui.setting.mymenu;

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

public abstract class Hilt_MyMenuFragment extends BaseInTabFragment implements GeneratedComponentManager {

    /**
     * Read without the lock on the fast path, so it must be volatile for the double-checked
     * creation in generatedComponent.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean contextFixApplied;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Guards the inject call. It is flipped first, so a nested onAttach or a failed inject never
     * triggers a second attempt.
     */
    public boolean injected = false;

    public final void initContextWrapper() {
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        // The wrapper is created from the current base context only while the field is null, and
        // is kept for the life of the instance.
        if (fragmentContextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null for a detached fragment only when contextFixApplied is false; otherwise it
        // returns the cached wrapper.
        if (super.getContext() == null && !this.contextFixApplied) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        // With androidx, this call dispatches to onAttach(Activity) when the host has an activity,
        // so the code below usually finds injection done.
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((MyMenuFragment_GeneratedInjector) generatedComponent()).injectMyMenuFragment((MyMenuFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // A new wrapper is made per call from the inflater's own context, not from the cached
        // contextWrapper field.
        return onGetLayoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        // Rejects attaching to a second, different activity once a wrapper exists; a first attach
        // always passes.
        Preconditions.checkState((fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity) ? true : false, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((MyMenuFragment_GeneratedInjector) generatedComponent()).injectMyMenuFragment((MyMenuFragment) this);
        }
    }
}
