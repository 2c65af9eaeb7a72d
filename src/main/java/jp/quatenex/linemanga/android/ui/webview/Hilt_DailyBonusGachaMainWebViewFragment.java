/*
 * Connects DailyBonusGachaMainWebViewFragment to Hilt by wrapping the fragment context, lazily
 * building a per-fragment component, and casting that component to the injector once on first
 * attach. Both onAttach overloads share the contextWrapper, contextFixed and injected fields, so
 * whichever runs first creates the wrapper and performs the injection step. getContext and the
 * layout inflater route through the wrapped context, and the default ViewModel factory goes
 * through Hilt's factory.
 */
package jp.quatenex.linemanga.android.ui.webview;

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

public abstract class Hilt_DailyBonusGachaMainWebViewFragment extends BaseInTabFragment implements GeneratedComponentManager {
    /**
     * Stays null until the first attach and is then reused; onAttach(Activity) compares it against
     * the incoming activity.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Set alongside the wrapper from the Hilt flag; when true, getContext keeps returning the
     * wrapper even if the host context is null.
     */
    public boolean contextFixed;
    /**
     * Volatile so the double-checked locking in generatedComponent publishes a fully built manager
     * to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards injection so it runs once, even if both onAttach overloads are called.
     */
    public boolean injected = false;

    /**
     * Builds the wrapper only when absent, so later attaches keep the first one; callers run it
     * after super.onAttach so the host context is set.
     */
    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        // The unlocked read skips locking once the manager exists, and the second check inside the
        // lock stops two threads from each creating one.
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
        // Before attach or after detach the host context is null, and unless the flag was set,
        // null is returned rather than the old wrapper.
        if (super.getContext() == null && !this.contextFixed) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // The flag is set before the cast, so if the cast throws, a later attach does not retry
        // injection.
        if (!this.injected) {
            this.injected = true;
            // The injector declares no members, so only the component and fragment casts remain.
            DailyBonusGachaMainWebViewFragment_GeneratedInjector injector = (DailyBonusGachaMainWebViewFragment_GeneratedInjector) generatedComponent();
            DailyBonusGachaMainWebViewFragment fragment = (DailyBonusGachaMainWebViewFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater with a context wrapper tied to this fragment, so inflated views get
        // the Hilt-aware context.
        return layoutInflaterOnGetLayoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    @MainThread
    @CallSuper
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // The check passes on first attach because the wrapper is null; on a reattach it fails if
        // the wrapper's activity differs from the new one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            // The injector declares no members, so only the component and fragment casts remain.
            DailyBonusGachaMainWebViewFragment_GeneratedInjector injector = (DailyBonusGachaMainWebViewFragment_GeneratedInjector) generatedComponent();
            DailyBonusGachaMainWebViewFragment fragment = (DailyBonusGachaMainWebViewFragment) this;
            injector.getClass();
        }
    }
}
