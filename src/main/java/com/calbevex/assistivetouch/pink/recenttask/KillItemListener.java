/*
 * Handles a close tap on one grid item. It checks the position against the adapter's intent list
 * and takes the package name from that item's launch intent component. It then hands the package,
 * adapter and position to KillTaskRunnable on a new thread, which reports back through the service
 * handler.
 */
package com.calbevex.assistivetouch.pink.recenttask;

import android.content.Intent;
import android.widget.Toast;

import com.a.a.b_2;
import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.data.RootChecker;
import com.calbevex.assistivetouch.pink.recent.OnCloseItemListener;
import com.calbevex.assistivetouch.pink.recent.RecentTaskAdapter;

final class KillItemListener implements OnCloseItemListener {

	final RecentTaskWindow outer;

	KillItemListener(RecentTaskWindow outer) {
		this.outer = outer;
	}

	@Override
	public final void removeItem(int position) {
		if (!RootChecker.isRooted()) {
			Toast.makeText(this.outer.service, R.string.error_operation_need_root,
					Toast.LENGTH_LONG).show();
		}
		RecentTaskAdapter adapter = (RecentTaskAdapter) this.outer.taskGrid.getAdapter();
		int size = adapter.getIntents().size();
		// An empty list or an out-of-range position, for example position 3 when size is 3, closes
		// the overlay instead.
		if (size > 0 && position < size) {
			Intent launchIntent = (Intent) adapter.getItem(position);
			String pkg = launchIntent.getComponent().getPackageName();
			b_2 rootShell = b_2.a();
			new Thread(new KillTaskRunnable(this, rootShell, pkg, adapter, position)).start();
		} else {
			this.outer.dismiss();
		}
	}
}
