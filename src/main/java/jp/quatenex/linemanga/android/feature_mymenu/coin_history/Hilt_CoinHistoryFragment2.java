/*
 * Hilt base class for CoinHistoryFragment2. It builds a FragmentComponentManager lazily, injects
 * the fragment once on its first attach, and wraps the fragment's context and layout inflater in a
 * FragmentContextWrapper tied to this fragment. Both onAttach overloads share the injected flag,
 * so whichever runs first injects and the other skips.
 */
package jp.quatenex.linemanga.android.feature_mymenu.coin_history;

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

public abstract class Hilt_CoinHistoryFragment2 extends BaseInTabFragment implements GeneratedComponentManager {

	/**
	 * Volatile so that the double-checked lock in generatedComponent publishes a fully built
	 * manager to other threads.
	 */
	public volatile FragmentComponentManager componentManager;

	public final Object componentManagerLock = new Object();

	public boolean injected = false;

	/**
	 * Creates the manager at most once under componentManagerLock. The second null check inside
	 * the lock stops two threads that both saw null from each building a manager.
	 */
	@Override
	public final Object generatedComponent() {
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
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Passes the superclass factory along as the fallback for view models that Hilt does not
		// create.
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	public ViewComponentManager.FragmentContextWrapper contextWrapper;

	public boolean contextFixed;

	/**
	 * Builds the wrapper only once, from the superclass context, so later calls reuse it.
	 * contextFixed records whether the get-context fix is disabled for that context, and
	 * getContext reads it.
	 */
	public final void initContextWrapper() {
		if (contextWrapper == null) {
			Context context = super.getContext();
			contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);

			contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	@CallSuper
	public final void onAttach(Context context) {
		super.onAttach(context);
		initContextWrapper();
		// The flag is set before injecting, so a later onAttach call does not inject a second
		// time.
		if (!injected) {
			injected = true;
			((CoinHistoryFragment2_GeneratedInjector) generatedComponent())
				.injectFragment((CoinHistoryFragment2) Hilt_CoinHistoryFragment2.this);
		}
	}

	@Override
	public final Context getContext() {
		// When the superclass context is null and contextFixed is false, this returns null as a
		// plain fragment would, rather than the wrapper.
		if (super.getContext() == null && !contextFixed) {
			return null;
		}
		initContextWrapper();
		return contextWrapper;
	}

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// Clones the inflater with a wrapped context, so views inflated for this fragment get the
		// fragment-bound context.
		return inflater.cloneInContext(
			(ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
	}

	@Override
	@CallSuper
	@MainThread
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
		// Rejects a reattach to a different activity from the one the existing wrapper was built
		// from. A wrapper that is still null passes the check.
		Preconditions.checkState(
			wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
			"onAttach called multiple times with different Context! Hilt Fragments should not be"
				+ " retained.");
		initContextWrapper();
		if (!injected) {
			injected = true;
			((CoinHistoryFragment2_GeneratedInjector) generatedComponent())
				.injectFragment((CoinHistoryFragment2) Hilt_CoinHistoryFragment2.this);
		}
	}
}
