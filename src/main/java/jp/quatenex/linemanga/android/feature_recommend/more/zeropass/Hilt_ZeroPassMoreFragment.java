/*
 * Adds Hilt wiring to ZeroPassMoreFragment. The first attach wraps the host context and builds the
 * fragment component when it is first needed. It then injects fields through
 * ZeroPassMoreFragment_GeneratedInjector. getContext, the cloned layout inflater and the default
 * view-model factory all use that wrapper or component. Because of this, views and view models
 * resolve dependencies from the same graph.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.zeropass;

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

public abstract class Hilt_ZeroPassMoreFragment extends BaseInTabFragment implements GeneratedComponentManager {
    /**
     * Lock used only while componentManager is still null.
     */
    public final Object lock = new Object();
    /**
     * Flips to true before injecting, so attaching through both overloads injects once.
     */
    public boolean injected = false;
    public volatile FragmentComponentManager componentManager;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * False until ensureContextWrapper first runs, which makes getContext return null before
     * attach.
     */
    public boolean contextFixed;

    /**
     * Creates the wrapper only when none exists, so the first attach's wrapper is kept from then
     * on.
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
        // The volatile field allows a lock-free fast path; the inner check makes sure only one
        // manager is ever created.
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
        // Example: with no base context and contextFixed false the result is null; once attached,
        // the cached wrapper is returned in place of the raw context.
        if (super.getContext() == null && !contextFixed) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so Hilt view models are created by Hilt and any other view
        // model by the default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((ZeroPassMoreFragment_GeneratedInjector) generatedComponent()).injectFragment((ZeroPassMoreFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context that leads back to this fragment's component.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Throws IllegalStateException if a wrapper already exists for a different activity, since
        // that wrapper still refers to the earlier host.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((ZeroPassMoreFragment_GeneratedInjector) generatedComponent()).injectFragment((ZeroPassMoreFragment) this);
        }
    }
}
