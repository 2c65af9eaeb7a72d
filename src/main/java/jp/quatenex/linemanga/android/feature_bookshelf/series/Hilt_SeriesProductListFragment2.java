/*
 * Base class that connects the series product list fragment to Hilt. The component comes from a
 * fragment component manager that is built lazily under a lock. The component is cast to the
 * series injector and fills the fragment's members once, on the first attach. getContext, both
 * onAttach overloads and ensureContextWrapper share a single cached context wrapper. That wrapper
 * can only be built once super.onAttach has set the base context.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.series;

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

public abstract class Hilt_SeriesProductListFragment2 extends BaseInTabFragment implements GeneratedComponentManager {
    /**
     * Made once and kept for the life of the instance, because nothing here sets it back to null.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    /**
     * When true, getContext returns the cached wrapper even if the base context has since gone
     * null.
     */
    public boolean contextFixApplied;

    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Guards injection so it runs once per instance across both onAttach overloads.
     */
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Example: before attach, super.getContext() is null and the flag defaults to false, so
        // this returns null.
        if (super.getContext() == null && !contextFixApplied) {
            return null;
        } else {
            ensureContextWrapper();
            return contextWrapper;
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Needs the base context that super.onAttach has just set.
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((SeriesProductListFragment2_GeneratedInjector) generatedComponent()).injectFragment((SeriesProductListFragment2) this);
        }
    }

    @CallSuper
    @MainThread
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Throws with this message when a retained fragment is reattached to another activity. A
        // first attach passes because the wrapper is still null.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context!"
                        + " Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((SeriesProductListFragment2_GeneratedInjector) generatedComponent()).injectFragment((SeriesProductListFragment2) this);
        }
    }


    @Override
    public final Object generatedComponent() {
        // Double-checked locking over a volatile field. At most one manager is created, and
        // readers skip the lock once it exists.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }


    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call clones the inflater around a new fragment-bound wrapper instead of the cached
        // one.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }


    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the factory the fragment would otherwise use.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            // Captured together with the first wrapper and not read again afterwards.
            contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
