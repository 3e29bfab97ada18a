package com.calbevex.assistivetouch.pink.recenttask;

import com.a.a.b_2;
import com.calbevex.assistivetouch.pink.recent.RecentTaskAdapter;

/**
 * Runs on a worker thread. The adapter is changed only in the runnable posted to the service
 * handler.
 */
final class KillTaskRunnable implements Runnable {

	final KillItemListener owner;
	final b_2 taskKiller;
	final String packageName;
	final RecentTaskAdapter adapter;
	final int position;

	KillTaskRunnable(KillItemListener owner, b_2 killer, String pkg, RecentTaskAdapter adapter, int pos) {
		this.owner = owner;
		this.taskKiller = killer;
		this.packageName = pkg;
		this.adapter = adapter;
		this.position = pos;
	}

	@Override
	public final void run() {
		// The boolean from c() decides whether KillResultRunnable acts at all.
		boolean killed = taskKiller.c();
		this.owner.outer.service.handler.post(new KillResultRunnable(this, killed));
	}
}
