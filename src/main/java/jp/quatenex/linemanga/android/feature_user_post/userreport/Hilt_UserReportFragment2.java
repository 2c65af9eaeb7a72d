/*
 * Base fragment that gives UserReportFragment2 a Hilt component, a wrapped context and a ViewModel
 * factory tied to that component. generatedComponent builds the FragmentComponentManager lazily.
 * Both onAttach overloads create the context wrapper first and then run the one-time injection
 * step. getContext and onGetLayoutInflater hand out contexts wrapped by FragmentComponentManager.
 */
package jp.quatenex.linemanga.android.feature_user_post.userreport;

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

public abstract class Hilt_UserReportFragment2 extends Fragment implements GeneratedComponentManager {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * True when FragmentGetContextFix reports the fix as disabled for the first attached context.
     * In that case getContext keeps returning the wrapper after the fragment has lost its context.
     */
    public boolean contextWrapperLegacy;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field, so concurrent first calls build only one
        // manager.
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
        // Example: after detach, super.getContext() is null. With contextWrapperLegacy false this
        // returns null; with it true, the old wrapper is returned.
        if (super.getContext() == null && !this.contextWrapperLegacy) {
            return null;
        }
        initializeContext();
        return this.contextWrapper;
    }

    public final void initializeContext() {
        // Built once from the first attached context and then kept; later calls, including later
        // attaches, reuse it.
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
        // The inflater is cloned onto a wrapper around itself, so views inflated for this fragment
        // get the wrapped context.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        boolean sameActivity = true;
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
        // A wrapper left over from an earlier attach must belong to this same activity. A null
        // wrapper means this is the first attach, so the check passes.
        if (!(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity)) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        // The flag makes injection happen only once, even if both onAttach overloads run during
        // one attach.
        if (!this.injected) {
            this.injected = true;
            UserReportFragment2_GeneratedInjector injector = (UserReportFragment2_GeneratedInjector) generatedComponent();
            UserReportFragment2 fragment = (UserReportFragment2) this;
            // Nothing to inject; only the injector reference is checked.
            injector.getClass();
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        if (!this.injected) {
            this.injected = true;
            UserReportFragment2_GeneratedInjector injector = (UserReportFragment2_GeneratedInjector) generatedComponent();
            UserReportFragment2 fragment = (UserReportFragment2) this;
            // Nothing to inject; only the injector reference is checked.
            injector.getClass();
        }
    }
}
