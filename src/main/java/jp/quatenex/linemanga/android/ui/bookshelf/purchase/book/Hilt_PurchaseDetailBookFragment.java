/*
 * Wires a bookshelf fragment into Hilt: onAttach wraps the host context once, builds the component
 * manager on first request and injects dependencies a single time. The same wrapper is returned
 * from getContext and used to clone the layout inflater, so anything resolving through either
 * reaches this fragment's component. A later attach must come from the activity the wrapper was
 * first built for.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase.book;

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

public abstract class Hilt_PurchaseDetailBookFragment extends BaseBookShelfFragment implements GeneratedComponentManager {
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Read without the lock in generatedComponent; volatile makes a manager created by one thread
     * visible, fully built, to others.
     */
    public volatile FragmentComponentManager componentManager;
    public boolean contextFixApplied;
    public final Object componentManagerLock = new Object();
    /**
     * Guards against running the injector a second time on repeated attaches.
     */
    public boolean injected = false;

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Must precede injection, because generatedComponent and getContext both rely on the
        // wrapper.
        ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            PurchaseDetailBookFragment_GeneratedInjector injector = (PurchaseDetailBookFragment_GeneratedInjector) generatedComponent();
            PurchaseDetailBookFragment fragment = (PurchaseDetailBookFragment) this;
            injector.injectPurchaseDetailBookFragment();
        }
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // getContext reads this flag when the host context is gone, deciding between null and
            // the stale wrapper.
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
        // Only a different activity instance fails the check; the very first attach, with no
        // wrapper yet, always passes.
        if (viewComponentManager$FragmentContextWrapper == null || FragmentComponentManager.findActivity(viewComponentManager$FragmentContextWrapper) == activity) {
            sameActivity = true;
        }
        // Throws rather than letting a retained fragment keep objects tied to a destroyed
        // activity.
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            PurchaseDetailBookFragment_GeneratedInjector injector = (PurchaseDetailBookFragment_GeneratedInjector) generatedComponent();
            PurchaseDetailBookFragment fragment = (PurchaseDetailBookFragment) this;
            injector.injectPurchaseDetailBookFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning keeps the original inflater's settings while swapping in the fragment-aware
        // context.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    // Second null check inside the lock, so two racing threads end up sharing one
                    // manager.
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null before attach; after detach it returns null only when the flag read at
        // first attach is false.
        if (super.getContext() == null && !this.contextFixApplied) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt can build its ViewModels, delegating the rest to the
        // superclass factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public Hilt_PurchaseDetailBookFragment() {
    }

    public Hilt_PurchaseDetailBookFragment(int layoutId) {
        super(R.layout.fragment_purchase_detail_book);
    }
}
