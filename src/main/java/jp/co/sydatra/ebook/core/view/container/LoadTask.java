/*
 * Background task that waits on the shared holder until it reaches params[0], then yields
 * params[1]. On completion, unless cancelled, it recycles the model, refreshes the layout,
 * releases the loadable and publishes the new state. It removes itself from the owner's task set
 * in either case.
 */
package jp.co.sydatra.ebook.core.view.container;

import jp.co.sydatra.ebook.core.util.BackgroundTask;
import jp.co.sydatra.ebook.core.view.container.Container.Loadable;

class LoadTask extends BackgroundTask<LoadState, Void, LoadState> {
	final LoadTasks owner;

	public LoadTask(LoadTasks owner, Loadable listener) {
		this.owner = owner;
		this.listener = listener;
	}

	private final Loadable listener;

	@Override
	protected LoadState doInBackground(LoadState... params) {
		return runLoad(params);
	}

	protected LoadState runLoad(LoadState... params) {
		// A CANCELED state also ends this wait.
		owner.state.awaitState(params[0]);
		synchronized (owner.state) {
			return params[1];
		}
	}

	@Override
	protected void onPostExecute(LoadState state) {
		onLoadFinished(state);
	}

	protected void onLoadFinished(LoadState state) {
		if (!isCancelled()) {
			if (owner.container.bookModel != null) {
				owner.container.bookModel.recycle();
				owner.container.refreshLayout();
			}
			if (listener != null) {
				listener.release();
			}
			owner.state.setState(state);
		}
		// Runs even when cancelled, so finished tasks never remain in the set.
		owner.tasks.remove(this);
	}
}
