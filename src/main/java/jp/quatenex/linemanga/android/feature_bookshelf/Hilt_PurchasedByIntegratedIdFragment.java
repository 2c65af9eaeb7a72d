/*
 * Hilt base class for the purchased-by-integrated-id fragment. It supplies the fragment's
 * dependency component, wraps its Context and layout inflater in Hilt's fragment context wrapper,
 * and routes view model creation through Hilt's factory. On the first attach, onAttach builds the
 * context wrapper, lazily creates the component through generatedComponent(), and injects the
 * fragment once through PurchasedByIntegratedIdFragment_GeneratedInjector. getContext() and
 * onGetLayoutInflater rely on the wrapper that attach creates, while the injected flag and
 * componentManager persist across later attaches.
 */
package jp.quatenex.linemanga.android.feature_bookshelf;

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

public abstract class Hilt_PurchasedByIntegratedIdFragment extends BaseInTabFragment implements GeneratedComponentManager {
    /**
     * Volatile so that the double-checked lock in generatedComponent() hands a fully built manager
     * to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextFixApplied;
    public boolean injected = false;

    /**
     * Builds the wrapper only the first time; later calls keep the first wrapper even if the base
     * context changed, which the Activity overload of onAttach guards against.
     */
    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Before attach, super.getContext() is null and null is returned, unless the fix-disabled
        // flag was set; in that case the wrapper built earlier is returned.
        if (super.getContext() != null || this.contextFixApplied) {
            initContextWrapper();
            return this.contextWrapper;
        }
        return null;
    }

    @Override // androidx.fragment.app.Fragment, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // Both onAttach overloads can run for one attach, and this flag makes injection happen
        // only once per instance.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((PurchasedByIntegratedIdFragment_GeneratedInjector) generatedComponent()).injectFragment((PurchasedByIntegratedIdFragment) this);
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Throws IllegalStateException when the fragment is re-attached to a different activity
        // than the one its existing wrapper belongs to.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((PurchasedByIntegratedIdFragment_GeneratedInjector) generatedComponent()).injectFragment((PurchasedByIntegratedIdFragment) this);
    }
}
