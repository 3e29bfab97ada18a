/*
 * Posted by RefreshTaskRunnable with its boolean. A true value inverts the adapter's
 * isCloseVisible state, so repeated true results alternate it; a false value leaves it unchanged.
 */
package com.calbevex.assistivetouch.pink.recenttask;

final class RefreshResultRunnable implements Runnable {

	final RefreshTaskRunnable parent;
	final boolean success;

	RefreshResultRunnable(RefreshTaskRunnable parent, boolean success) {
		this.parent = parent;
		this.success = success;
	}

	// toggles the close buttons on the task items
	@Override
	public final void run() {
		if (success) {
			this.parent.adapter.setCloseVisible(!this.parent.adapter
					.isCloseVisible());
		}
	}
}
