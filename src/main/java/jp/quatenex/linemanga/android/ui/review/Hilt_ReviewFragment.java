/*
 * Attaches a dependency component to ReviewFragment, which extends
 * BaseInTabContentAndProgressFragment, and injects it the first time it attaches. Component
 * creation is lazy and lock-guarded, and the context wrapper is built once on attach. Injection
 * goes through ReviewFragment_GeneratedInjector's no-argument call. The fragment's context,
 * inflater and default view-model factory are replaced by versions bound to this fragment.
 */
package jp.quatenex.linemanga.android.ui.review;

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

import jp.quatenex.linemanga.android.fragment.BaseInTabContentAndProgressFragment;

public abstract class Hilt_ReviewFragment extends BaseInTabContentAndProgressFragment implements GeneratedComponentManager {
    /**
     * One manager per fragment instance, assigned at most once because the second null check runs
     * under the lock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean hasContextFix;
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // onAttach casts this result to ReviewFragment_GeneratedInjector, so the component must
        // implement that interface.
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Both conditions are needed for null: a missing host context alone still yields the
        // stored wrapper once hasContextFix is true.
        if (super.getContext() == null && !this.hasContextFix) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // The wrapper is built before injection, and the flag is set before the injector runs, so
        // a nested or later attach callback skips it.
        if (!this.injected) {
            this.injected = true;
            ReviewFragment_GeneratedInjector injector = (ReviewFragment_GeneratedInjector) generatedComponent();
            ReviewFragment fragment = (ReviewFragment) this;
            injector.injectReviewFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            // Wrapping super.getContext() rather than getContext() avoids recursing back into this
            // class's override, which itself calls ensureContextWrapper.
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    @MainThread
    @CallSuper
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        boolean z = false;
        // Comparing against the activity recovered from the stored wrapper catches an instance
        // reused across two different host activities.
        if (fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity) {
            z = true;
        }
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ReviewFragment_GeneratedInjector injector = (ReviewFragment_GeneratedInjector) generatedComponent();
            ReviewFragment fragment = (ReviewFragment) this;
            injector.injectReviewFragment();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is handed to DefaultViewModelFactories.getFragmentFactory
        // together with this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
