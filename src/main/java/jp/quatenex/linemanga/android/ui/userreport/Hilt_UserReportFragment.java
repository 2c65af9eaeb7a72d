/*
 * Wires UserReportFragment into a Hilt fragment component. On the first attach, initContext()
 * wraps the host context, then the lazily built component is cast to
 * UserReportFragment_GeneratedInjector and injects the fragment. getContext() and
 * onGetLayoutInflater() hand out wrapped contexts so code and views can reach that component, and
 * the ViewModel factory is routed through Hilt.
 */
package jp.quatenex.linemanga.android.ui.userreport;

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

import jp.quatenex.linemanga.android.fragment.BaseFragment;

public abstract class Hilt_UserReportFragment extends BaseFragment implements GeneratedComponentManager {
    /**
     * Null until initContext() first runs; nothing in this class clears it, so it keeps the first
     * host's context for the life of the instance.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    /**
     * Set before the injector call, so injection runs at most once per instance, even if both
     * onAttach overloads run or the injector throws.
     */
    public boolean injected = false;

    public final Object componentLock = new Object();

    /**
     * volatile so a thread that reads it non-null outside the lock also sees the fully built
     * manager.
     */
    public volatile FragmentComponentManager componentManager;

    public boolean fragmentGetContextFixed = false;

    public final void initContext() {
        if (contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.fragmentGetContextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Example: before the first attach the flag is still false and the base context is null,
        // so null is returned; once detached, null is returned again unless the flag read at the
        // first attach was true, in which case the old wrapper comes back.
        if (super.getContext() == null && !fragmentGetContextFixed) {
            return null;
        }

        initContext();
        return contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        if (!injected) {
            injected = true;
            UserReportFragment_GeneratedInjector injector = (UserReportFragment_GeneratedInjector) generatedComponent();
            // Checks that this instance is the concrete fragment type.
            UserReportFragment fragment = (UserReportFragment) this;
            injector.injectUserReportFragment(fragment);
        }
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The condition is true on the first attach, when there is no wrapper yet; after that,
        // FragmentComponentManager.findActivity(contextWrapper) must be this very activity instance.
        Preconditions.checkState(contextWrapper == null
                || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        initContext();
        if (!injected) {
            injected = true;
            UserReportFragment_GeneratedInjector injector = (UserReportFragment_GeneratedInjector) generatedComponent();
            // Checks that this instance is the concrete fragment type.
            UserReportFragment fragment = (UserReportFragment) this;
            injector.injectUserReportFragment(fragment);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked read skips synchronization once the manager exists,
        // and the second check stops two threads that both saw null from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
