/*
 * Hilt base for IndiesRankingFragment. It wraps the host context so that getContext() and inflated
 * views lead to the fragment's component, which it builds lazily. On first attach it fetches the
 * component and casts it to the fragment's injector type; since that type has no methods, nothing
 * is assigned. Both onAttach overloads share the wrapper and the injected flag, so the first one
 * to run does this work.
 */
package jp.quatenex.linemanga.android.ui.indies.ranking;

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

public abstract class Hilt_IndiesRankingFragment extends BaseInTabFragment implements GeneratedComponentManager {
    /**
     * Made from the first attached context and kept; getContext() returns it in place of the host
     * context.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * volatile so that the unsynchronized first check in generatedComponent sees a manager only
     * once it is fully constructed.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Shared monitor, set in the constructor, that guards manager creation.
     */
    public final Object componentManagerLock;
    /**
     * Set on the first attach so later attaches skip the component lookup.
     */
    public boolean injected;
    /**
     * Taken from the host context together with the wrapper; when true, getContext keeps returning
     * the wrapper after detach.
     */
    public boolean needsContextFix;

    public Hilt_IndiesRankingFragment() {
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    public final void initContextWrapper() {
        // Reached only after attach, so super.getContext() is non-null here; both fields are then
        // fixed for the life of the instance.
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.needsContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked creation: no lock once the manager exists, and the inner check keeps two
        // racing threads from building two managers.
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
        // With no host context and the flag false, e.g. before the first attach, null is returned;
        // with the flag true the earlier wrapper is returned.
        if (super.getContext() == null && !this.needsContextFix) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    /**
     * Wraps the default factory as the delegate of Hilt's factory, so Hilt can create injected
     * ViewModels for this fragment.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        // Calls super first so the host context is attached before the wrapper is built from
        // super.getContext().
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            // The flag is set even though no fields are assigned, so the component lookup and cast
            // run only once.
            this.injected = true;
            // The injector declares no members, so only the component is created here.
            IndiesRankingFragment_GeneratedInjector injector = (IndiesRankingFragment_GeneratedInjector) generatedComponent();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // The cloned inflater carries a wrapper tied to this fragment, so inflated views can reach
        // its component without changing the base inflater.
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any existing wrapper must wrap this same activity; a kept instance reattached elsewhere
        // fails the check with the message shown.
        Preconditions.checkState(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            // The injector declares no members, so only the component is created here.
            IndiesRankingFragment_GeneratedInjector injector = (IndiesRankingFragment_GeneratedInjector) generatedComponent();
        }
    }
}
