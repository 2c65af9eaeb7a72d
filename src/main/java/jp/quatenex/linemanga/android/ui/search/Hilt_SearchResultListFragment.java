/*
 * Wires Hilt injection into the search-result list fragment. On the first attach it builds a
 * fragment context wrapper, creates the component manager on demand, and hands the concrete
 * SearchResultListFragment to SearchResultListFragment_GeneratedInjector. From then on getContext
 * and inflated views use that wrapper, and view models come from Hilt's fragment factory layered
 * over the inherited one.
 */
package jp.quatenex.linemanga.android.ui.search;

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

public abstract class Hilt_SearchResultListFragment extends BaseInTabFragment implements GeneratedComponentManager {
    /**
     * Created on first need and kept; both getContext and the reattach check in onAttach(Activity)
     * read it.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Assigned once under componentLock; the volatile modifier lets readers outside the lock
     * safely see the finished object.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards injection so it runs at most once per instance, even though both attach overloads try
     * it.
     */
    public boolean injected = false;
    /**
     * Holds the FragmentGetContextFix answer for the base context seen when the wrapper was built;
     * when true, getContext still hands out the wrapper after the base context is gone.
     */
    public boolean needsContextFix;

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        // The outer test skips locking once the manager exists; the inner one stops a second
        // creation by a thread that waited on the lock.
        if (this.componentManager == null) {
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
        // Returns null only when there is no base context and the flag is false, for example
        // before the first attach.
        if (super.getContext() == null && !this.needsContextFix) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            // Reads the base context twice, so the first call must happen while attached; once the
            // wrapper is set, neither value changes.
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.needsContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @CallSuper
    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // The flag is set before the injector call, so injection is not retried on a later attach.
        if (!this.injected) {
            this.injected = true;
            ((SearchResultListFragment_GeneratedInjector) generatedComponent()).injectSearchResultList((SearchResultListFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning with the wrapped context makes every view inflated for this fragment resolve its
        // context to the wrapper.
        return onGetLayoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @MainThread
    @CallSuper
    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        boolean sameContext = true;
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
        // On the first attach the wrapper is still null and the check passes; a wrapper whose
        // activity differs from the new one fails it.
        if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
            sameContext = false;
        }
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((SearchResultListFragment_GeneratedInjector) generatedComponent()).injectSearchResultList((SearchResultListFragment) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models Hilt does not provide are created by the superclass default factory passed
        // in here.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
