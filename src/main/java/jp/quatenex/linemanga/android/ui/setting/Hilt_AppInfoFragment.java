/*
 * Adds Hilt injection to the app-info settings fragment. Attaching builds a context wrapper,
 * creates the component manager lazily, and passes the concrete AppInfoFragment to
 * AppInfoFragment_GeneratedInjector once. The wrapper then serves getContext and inflation, and
 * view models are supplied through Hilt's fragment factory on top of the inherited one.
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

public abstract class Hilt_AppInfoFragment extends BaseInTabFragment implements GeneratedComponentManager {
    /**
     * Lazily created and kept for the instance's lifetime; getContext, inflation and the reattach
     * check all depend on it.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Published once under componentLock and marked volatile so the lock-free read sees a complete
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Keeps injection to a single run per instance across both onAttach overloads.
     */
    public boolean injected = false;
    /**
     * Stays false until the wrapper is built; afterwards, true means getContext returns the
     * wrapper even when the base context is null.
     */
    public boolean needsContextFix;

    @Override
    public final Object generatedComponent() {
        // The first null test avoids taking the lock on every call; the second prevents two
        // managers when threads race.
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
        // Before the first attach, both conditions hold and the method returns null instead of
        // building a wrapper from a null base context.
        if (super.getContext() == null && !this.needsContextFix) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            // Runs only on the first call; the wrapper and flag keep the values derived from the
            // base context seen at that time.
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.needsContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Marking the flag first means a second attach never repeats injection, even if the call
        // below fails.
        if (!this.injected) {
            this.injected = true;
            // Works only if the component object implements AppInfoFragment_GeneratedInjector and
            // this instance is an AppInfoFragment.
            AppInfoFragment_GeneratedInjector injector = (AppInfoFragment_GeneratedInjector) generatedComponent();
            AppInfoFragment fragment = (AppInfoFragment) this;
            injector.injectAppInfo(fragment);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater clone carries the fragment's wrapped context into every view it creates.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @MainThread
    @CallSuper
    public final void onAttach(Activity activity) {
        boolean sameContext = true;
        super.onAttach(activity);
        // Fails the check below when an existing wrapper points at a different activity, meaning
        // this instance outlived its first host.
        if (!(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity)) {
            sameContext = false;
        }
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            AppInfoFragment_GeneratedInjector injector = (AppInfoFragment_GeneratedInjector) generatedComponent();
            AppInfoFragment fragment = (AppInfoFragment) this;
            injector.injectAppInfo(fragment);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory handles view models it knows about and defers the rest to the superclass
        // factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
