/*
 * Hooks a tab fragment into Hilt injection: attaching builds a context wrapper once, creates the
 * component manager lazily and runs the injector once. getContext and onGetLayoutInflater hand out
 * that wrapper instead of the host context, so callers reach this fragment's component. Attaching
 * again to a different activity is rejected.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase;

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
import jp.quatenex.linemanga.android.fragment.BaseInTabFragment;

public abstract class Hilt_PurchaseDetailFragment extends BaseInTabFragment implements GeneratedComponentManager {
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Volatile so the unlocked check in generatedComponent never sees a half-built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public boolean contextFixApplied;
    public final Object componentManagerLock = new Object();
    /**
     * Never reset, so injection runs once even if both onAttach overloads run.
     */
    public boolean injected = false;

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            PurchaseDetailFragment_GeneratedInjector injector = (PurchaseDetailFragment_GeneratedInjector) generatedComponent();
            PurchaseDetailFragment fragment = (PurchaseDetailFragment) this;
            injector.injectPurchaseDetailFragment();
        }
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            // Created only once; later attaches keep the first wrapper and its activity.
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
        // True on first attach, or when the wrapper already belongs to this same activity
        // instance.
        if (viewComponentManager$FragmentContextWrapper == null || FragmentComponentManager.findActivity(viewComponentManager$FragmentContextWrapper) == activity) {
            sameActivity = true;
        }
        // A reattach to a new activity throws here, since the wrapper and injected objects still
        // point at the old one.
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            PurchaseDetailFragment_GeneratedInjector injector = (PurchaseDetailFragment_GeneratedInjector) generatedComponent();
            PurchaseDetailFragment fragment = (PurchaseDetailFragment) this;
            injector.injectPurchaseDetailFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this fragment see the wrapped context and can reach its
        // component.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer check skips the lock once the manager is set, and the
        // inner one keeps a racing thread from creating a second manager.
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
        // Before the first attach this returns null, like a plain fragment; after detach the old
        // wrapper is returned only if the flag set in ensureComponentContext is true.
        if (super.getContext() == null && !this.contextFixApplied) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is kept as the fallback for ViewModels Hilt does not supply.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public Hilt_PurchaseDetailFragment() {
    }

    public Hilt_PurchaseDetailFragment(int layoutId) {
        super(R.layout.purchase_detail_fragment);
    }
}
