/*
 * Gives HiddenRecommendListFragment, which extends androidx Fragment directly, lazy access to its
 * dependency component and a context wrapper bound to the fragment. Attaching builds the wrapper.
 * On the first attach only, it also casts the component to
 * HiddenRecommendListFragment_GeneratedInjector and calls its injection method. The component
 * manager, the wrapper and the injected flag live per instance, and the inflater and view-model
 * factory returned to the framework are both derived from this fragment.
 */
package jp.quatenex.linemanga.android.ui.recommend.more.hiddenrecommend;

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

public abstract class Hilt_HiddenRecommendListFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Stays null until generatedComponent first runs; reads outside the lock rely on volatile to
     * see a completed assignment.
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
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null when the host context is gone and hasContextFix is false, even if a wrapper
        // was built earlier; when hasContextFix is true the earlier wrapper keeps being returned
        // after the host context disappears.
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
        // Guarded so the component is asked to inject at most once per instance, whichever
        // onAttach overload runs first.
        if (!this.injected) {
            this.injected = true;
            HiddenRecommendListFragment_GeneratedInjector injector = (HiddenRecommendListFragment_GeneratedInjector) generatedComponent();
            HiddenRecommendListFragment fragment = (HiddenRecommendListFragment) this;
            injector.injectHiddenRecommendListFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater's own context is wrapped, not the host's, and the clone carries that
        // wrapper so views inflated from it are tied to this fragment.
        return layoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public final void ensureContextWrapper() {
        // Made once per instance; later attaches reuse it, which is why onAttach(Activity) checks
        // that the activity still matches.
        if (this.contextWrapper == null) {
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
        // A missing wrapper means this is the first attach; otherwise the wrapper's activity must
        // be the one now attaching, or checkState fails with the message below.
        if (fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity) {
            z = true;
        }
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            HiddenRecommendListFragment_GeneratedInjector injector = (HiddenRecommendListFragment_GeneratedInjector) generatedComponent();
            HiddenRecommendListFragment fragment = (HiddenRecommendListFragment) this;
            injector.injectHiddenRecommendListFragment();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
