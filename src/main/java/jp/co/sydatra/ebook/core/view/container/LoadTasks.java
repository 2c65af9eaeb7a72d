/*
 * Owns the shared state holder and the set of running load tasks for one container. Loads wait on
 * the holder and then publish a new state. For example, a holder at UNLOADED makes prepareLoad
 * start a task that waits for UNLOADED, which is already reached, and then sets PREPARED.
 */
package jp.co.sydatra.ebook.core.view.container;

import java.util.HashSet;
import java.util.Set;

import jp.co.sydatra.ebook.core.view.container.Container.Loadable;

class LoadTasks {
	final BaseContainer container;
	final LoadStateHolder state;
	final Set<LoadTask> tasks;

	LoadTasks(BaseContainer container) {
		this.container = container;
		state = new LoadStateHolder(this);
		tasks = new HashSet<LoadTask>();
	}

	/**
	 * Cancels without interrupting, clears the set, then sets CANCELED so any blocked wait
	 * returns.
	 */
	public void cancelAll() {
		for (LoadTask task: tasks) {
			if (!task.isCancelled()) task.cancel(false);
		}
		tasks.clear();
		state.setState(LoadState.CANCELED);
	}

	public void loadAsync(Loadable listener) {
		LoadTask task = new LoadTask(this, listener);
		tasks.add(task);
		// Both entries take the state at call time, so the task waits for that state and then
		// republishes it.
		task.start(new LoadState[] { state.state, state.state });
	}

	public void loadIfNotState(Loadable listener, LoadState testState, LoadState newState) {
		if (!state.tryTransition(testState)) {
			LoadTask task = new LoadTask(this, listener);
			tasks.add(task);
			task.start(new LoadState[] { testState, newState });
		}
	}

	@Override
	protected void finalize() throws Throwable {
		cancelAll();
		super.finalize();
	}
}
