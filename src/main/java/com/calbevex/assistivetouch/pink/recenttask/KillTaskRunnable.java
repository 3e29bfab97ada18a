/*
 * On its own thread, calls rootShell.c() and posts that boolean, together with this holder of
 * package, adapter and position, to KillResultRunnable on the service handler.
 */
package com.calbevex.assistivetouch.pink.recenttask;

import com.a.a.b_2;
import com.calbevex.assistivetouch.pink.recent.RecentTaskAdapter;

final class KillTaskRunnable implements Runnable {

	final KillItemListener owner;
	final b_2 rootShell;
	final String packageName;
	final RecentTaskAdapter adapter;
	final int position;

	KillTaskRunnable(KillItemListener owner, b_2 rootShell, String pkg, RecentTaskAdapter adapter, int pos) {
		this.owner = owner;
		this.rootShell = rootShell;
		this.packageName = pkg;
		this.adapter = adapter;
		this.position = pos;
	}

	@Override
	public final void run() {
		boolean accessGiven = rootShell.c();
		this.owner.outer.service.handler.post(new KillResultRunnable(this, accessGiven));
	}
}
