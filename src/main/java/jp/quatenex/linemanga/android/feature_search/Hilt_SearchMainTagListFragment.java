/*
 * Base for the search tag list fragment that ties dependency injection into its lifecycle. A
 * wrapped context and a lazily created component manager are shared by getContext, the layout
 * inflater and the default ViewModel factory. On the first attach, through either overload, the
 * component is fetched and cast to the injector interface. That interface declares no methods, so
 * no fields are set, but the component manager is created by then. A flag keeps this step to a
 * single run.
 */
package jp.quatenex.linemanga.android.feature_search;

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

public abstract class Hilt_SearchMainTagListFragment extends BaseInTabFragment implements GeneratedComponentManager {
    /**
     * Created lazily by initContextWrapper and then kept; it is null until onAttach or getContext
     * first runs it.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Holds the result of the fix-disabled check on the base context; getContext reads it when the
     * base context is missing.
     */
    public boolean contextFixApplied;
    /**
     * Volatile so that the unlocked null check in generatedComponent sees a manager that is fully
     * built.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set to true before the component is fetched, so a later attach through either overload skips
     * this step.
     */
    public boolean injected = false;

    public final void initContextWrapper() {
        // The wrapper and the flag are both taken from the base context at the first call only.
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked lazy creation of the component manager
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
        // When there is no base context and the flag is false, null is returned instead of a
        // wrapper around a null context.
        if (super.getContext() == null && !this.contextFixApplied) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the inherited factory so view models created through it can receive injected
        // dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        // A repeat attach is allowed only for the activity the existing wrapper resolves to; any
        // other activity makes checkState throw.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            // Calling generatedComponent creates the component manager on the first attach; if the
            // component does not implement the injector interface, the cast throws
            // ClassCastException.
            SearchMainTagListFragment_GeneratedInjector injector = (SearchMainTagListFragment_GeneratedInjector) generatedComponent();
            // The cast fails at runtime unless this base is actually a SearchMainTagListFragment.
            SearchMainTagListFragment fragment = (SearchMainTagListFragment) this;
            // The injector has no members to inject; only the component is checked
            injector.getClass();
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            // The same steps as the Activity overload, minus the same-activity check; the shared
            // flag means whichever overload runs first does the work.
            SearchMainTagListFragment_GeneratedInjector injector = (SearchMainTagListFragment_GeneratedInjector) generatedComponent();
            SearchMainTagListFragment fragment = (SearchMainTagListFragment) this;
            // The injector has no members to inject; only the component is checked
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater around a wrapper context makes inflated views resolve to this
        // fragment's component.
        return onGetLayoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
