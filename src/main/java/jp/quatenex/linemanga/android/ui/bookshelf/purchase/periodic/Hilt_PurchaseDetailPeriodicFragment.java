/*
 * Connects a bookshelf fragment to Hilt injection. On attach it creates a fragment-scoped context
 * wrapper once, checks that the host activity has not changed, then asks the lazily built
 * component manager for the injector and calls it once. getContext, the layout inflater and the
 * default ViewModel factory all route through this state, so they only act as injected after
 * onAttach has run.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase.periodic;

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

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.fragment.BaseBookShelfFragment;

public abstract class Hilt_PurchaseDetailPeriodicFragment extends BaseBookShelfFragment implements GeneratedComponentManager {
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Assigned inside the lock but read outside it, hence volatile.
     */
    public volatile FragmentComponentManager componentManager;
    public boolean contextFixApplied;
    public final Object componentManagerLock = new Object();
    /**
     * Flipped before the injector is called and never reset, limiting injection to one run per
     * instance.
     */
    public boolean injected = false;

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Builds the wrapper first; later getContext calls return it.
        ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            PurchaseDetailPeriodicFragment_GeneratedInjector injector = (PurchaseDetailPeriodicFragment_GeneratedInjector) generatedComponent();
            PurchaseDetailPeriodicFragment fragment = (PurchaseDetailPeriodicFragment) this;
            injector.injectPurchaseDetailPeriodicFragment();
        }
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            // Wraps whatever context the superclass holds at this moment; it is never rebuilt
            // afterwards.
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper viewComponentManager$FragmentContextWrapper = this.componentContext;
        boolean sameActivity = false;
        // Compares by identity: the activity found behind the wrapper must be the same object
        // passed in.
        if (viewComponentManager$FragmentContextWrapper == null || FragmentComponentManager.findActivity(viewComponentManager$FragmentContextWrapper) == activity) {
            sameActivity = true;
        }
        // Stops injection into a fragment retained across an activity recreation, which would keep
        // the old activity's wrapper.
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            PurchaseDetailPeriodicFragment_GeneratedInjector injector = (PurchaseDetailPeriodicFragment_GeneratedInjector) generatedComponent();
            PurchaseDetailPeriodicFragment fragment = (PurchaseDetailPeriodicFragment) this;
            injector.injectPurchaseDetailPeriodicFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Without this, views inflated here would only see the host context and miss the
        // fragment's component.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Fast path without locking once the manager exists.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // Rechecked under the lock, since another thread may have created the manager
                // while this one waited.
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Example: never attached, so the super context is null and the flag is still false,
        // giving null; detached after the flag was set true gives the kept wrapper.
        if (super.getContext() == null && !this.contextFixApplied) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt-aware factory; the superclass one handles ViewModels it does not create.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public Hilt_PurchaseDetailPeriodicFragment() {
    }

    public Hilt_PurchaseDetailPeriodicFragment(int layoutId) {
        super(R.layout.fragment_purchase_detail_periodic);
    }
}
