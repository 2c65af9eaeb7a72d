/*
 * Load state guarded by this object's monitor. setState wakes every waiter; awaitState blocks
 * until the wanted state or CANCELED, and returns early on interrupt.
 */
package jp.co.sydatra.ebook.core.view.container;

class LoadStateHolder {
	final LoadTasks owner;
	LoadState state;

	LoadStateHolder(LoadTasks owner) {
		this.owner = owner;
		state = LoadState.UNLOADED;
	}

	public synchronized void awaitState(LoadState state) {
		while (this.state != state && this.state != LoadState.CANCELED) {
			try {
				wait();
			} catch (InterruptedException e) {
				break;
			}
		}
	}

	public synchronized void setState(LoadState state) {
		this.state = state;
		notifyAll();
	}

	/**
	 * Only reports and never changes state. From CANCELED anything is allowed, from FINISHED
	 * anything but FINISHED, from PREPARED only UNLOADED, and from UNLOADED nothing.
	 */
	public synchronized boolean tryTransition(LoadState state) {
		boolean allowed;
		switch (this.state) {
		case CANCELED:
			allowed = true;
			break;
		case FINISHED:
			allowed = state != LoadState.FINISHED;
			break;
		case PREPARED:
			allowed = state == LoadState.UNLOADED;
			break;
		case UNLOADED:
			allowed = false;
			break;
		default:
			allowed = true;
			break;
		}
		return allowed;
	}
}
