/*
 * Started on a new thread by killTasks. It calls b_2.a().c() and posts that boolean to
 * RefreshResultRunnable through the service handler, carrying the adapter it was given.
 */
package com.calbevex.assistivetouch.pink.recenttask;

import com.a.a.b_2;
import com.calbevex.assistivetouch.pink.recent.RecentTaskAdapter;

final class RefreshTaskRunnable implements Runnable {

	final RecentTaskWindow outer;
	final RecentTaskAdapter adapter;

	RefreshTaskRunnable(RecentTaskWindow outer, RecentTaskAdapter adapter) {
		this.outer = outer;
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		boolean accessGiven = b_2.a().c();
		this.outer.service.handler.post(new RefreshResultRunnable(this, accessGiven));
	}

}
