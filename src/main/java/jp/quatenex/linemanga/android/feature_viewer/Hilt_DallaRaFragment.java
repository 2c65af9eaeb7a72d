/*
 * Attach-time setup for DallaRaFragment. Both onAttach overloads build the context wrapper before
 * the one-time injection step. getContext, onGetLayoutInflater and the ViewModel factory all work
 * from that wrapper and the shared component manager. Unlike the other overrides,
 * onAttach(Context) is not final, so a subclass may override it but must call super to keep the
 * wrapper and injection.
 */
package jp.quatenex.linemanga.android.feature_viewer;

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

/**
 * Base fragment giving DallaRaFragment a wrapped context and a lazily created Hilt
 * component.
 */
public abstract class Hilt_DallaRaFragment extends Fragment implements GeneratedComponentManager {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Read from FragmentGetContextFix when the wrapper is first built. When true, getContext
     * returns the wrapper even once the fragment has no context.
     */
    public boolean contextWrapperLegacy;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The outer check skips the lock once the manager is built. The inner check, under the
        // lock, stops two racing threads from each creating a manager.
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
        // Example: a detached fragment has super.getContext() null; with legacy false, this
        // returns null instead of creating or returning a wrapper.
        if (super.getContext() == null && !this.contextWrapperLegacy) {
            return null;
        }
        initializeContext();
        return this.contextWrapper;
    }

    public final void initializeContext() {
        // Created only once. The legacy flag is read from the same first context and never
        // recomputed.
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextWrapperLegacy = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the returned inflater get a context wrapped for this fragment
        // rather than the plain one.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        boolean sameActivity = true;
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
        // Fails fast if a retained fragment is attached to a new activity while it still holds the
        // wrapper of the old one.
        if (!(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity)) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        // Guarded so that, when both overloads run during one attach, the injection step happens
        // only once.
        if (!this.injected) {
            this.injected = true;
            DallaRaFragment_GeneratedInjector injector = (DallaRaFragment_GeneratedInjector) generatedComponent();
            DallaRaFragment fragment = (DallaRaFragment) this;
            // Nothing to inject; only the injector reference is checked.
            injector.getClass();
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        if (!this.injected) {
            this.injected = true;
            DallaRaFragment_GeneratedInjector injector = (DallaRaFragment_GeneratedInjector) generatedComponent();
            DallaRaFragment fragment = (DallaRaFragment) this;
            // Nothing to inject; only the injector reference is checked.
            injector.getClass();
        }
    }
}
