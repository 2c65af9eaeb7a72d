/*
 * Wraps HomeRecommendMoreZeroPassFragment, a BaseInTabFragment, so it obtains a dependency
 * component on first use and is injected once, as soon as it attaches. Each onAttach overload
 * creates the fragment's context wrapper before casting the component to
 * HomeRecommendMoreZeroPassFragment_GeneratedInjector and passing the fragment in. The context,
 * layout inflater and default view-model factory that the fragment gives out are all versions
 * bound to this instance.
 */
package jp.quatenex.linemanga.android.ui.recommend.more.zeropass;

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

public abstract class Hilt_HomeRecommendMoreZeroPassFragment extends BaseInTabFragment implements GeneratedComponentManager {
    /**
     * Created lazily under componentManagerLock; volatile because generatedComponent reads it
     * before taking the lock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean hasContextFix;
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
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
        // Example: before the first attach both the host context and hasContextFix are absent, so
        // the result is null and no wrapper is created.
        if (super.getContext() == null && !this.hasContextFix) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    public final void ensureContextWrapper() {
        // Only the first call does work; both the wrapper and hasContextFix are fixed from the
        // host context present at that moment.
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Injection runs on the first attach of this instance only; re-attaching after a detach
        // does not inject again.
        if (!this.injected) {
            this.injected = true;
            ((HomeRecommendMoreZeroPassFragment_GeneratedInjector) generatedComponent()).injectHomeRecommendMoreZeroPassFragment((HomeRecommendMoreZeroPassFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // cloneInContext leaves the parent's inflater untouched and returns one whose context is
        // the fragment wrapper.
        return layoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    @MainThread
    @CallSuper
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        boolean z = false;
        // Example: attached to activity A, detached, then attached to activity B while keeping
        // this instance; the stored wrapper still resolves to A, the condition is false and
        // checkState fails.
        if (fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity) {
            z = true;
        }
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((HomeRecommendMoreZeroPassFragment_GeneratedInjector) generatedComponent()).injectHomeRecommendMoreZeroPassFragment((HomeRecommendMoreZeroPassFragment) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands this fragment and the superclass default factory to DefaultViewModelFactories,
        // whose result serves view model requests that name no explicit factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
