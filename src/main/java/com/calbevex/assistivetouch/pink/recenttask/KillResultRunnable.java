/*
 * Runs on the service handler with the boolean that KillTaskRunnable obtained. When it is true,
 * the runnable sends a shell command built from the package name, drops that item from the adapter
 * and refreshes the grid. When it is false, nothing changes.
 */
package com.calbevex.assistivetouch.pink.recenttask;

import android.content.Intent;

import com.d.a.b_2;
import com.e.a.a_2;
import com.calbevex.assistivetouch.pink.data.RootChecker;
import com.calbevex.easytouch.EasyTouchService;

import java.util.HashMap;

final class KillResultRunnable implements Runnable {

	final KillTaskRunnable parent;
	final boolean accessGiven;

	KillResultRunnable(KillTaskRunnable parent, boolean accessGiven) {
		this.parent = parent;
		this.accessGiven = accessGiven;
	}

	@Override
	public final void run() {
		if (accessGiven) {
			final String out = RootChecker.formatCommand(
                    "service call activity 79 s16 ", parent.packageName);
			parent.rootShell.a(out);
			// The index is the one captured when the close button was tapped.
			parent.adapter.getIntents().remove(parent.position);
			parent.adapter.notifyDataSetChanged();

			// When this config check passes, the overlay closes with dismissAndRestore and a
			// close-touch broadcast is sent. Two further calls then receive the pop_praisebox key
			// and the rootrecently type.
			if (parent.owner.outer.service.floatConfig.checkPraiseBox("root_recentapp")) {
				parent.owner.outer.dismissAndRestore();
				Intent activeIntent = new Intent();
				activeIntent.setAction(EasyTouchService.ACTION_CLOSE_TOUCH);
				parent.owner.outer.service.getApplicationContext().sendBroadcast(activeIntent);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("type", "rootrecently");
				b_2.a(parent.owner.outer.service.getApplicationContext(), "pop_praisebox", map);
				a_2.a(parent.owner.outer.service.getApplicationContext(), "pop_praisebox", "rootrecently", 1);
			}
		}
	}
}
