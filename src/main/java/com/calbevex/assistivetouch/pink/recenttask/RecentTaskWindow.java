/*
 * Builds a full-screen overlay from one of two layouts chosen by the dialog flag and fills its
 * grid with launch intents of running apps. Package helpers keep a back-reference to this window
 * and call into it, reaching the window manager, handler and adapter through the package-visible
 * service and taskGrid fields. After showWindow makes it visible, either dismiss method removes
 * the view and clears windowView. After that, both are no-ops and getWindowVisibility returns -1.
 */
package com.calbevex.assistivetouch.pink.recenttask;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.data.DeviceSettings;
import com.calbevex.assistivetouch.pink.recent.RecentTaskAdapter;
import com.calbevex.assistivetouch.pink.theme.ThemeManager;
import com.calbevex.assistivetouch.pink.ui.WindowView;
import com.calbevex.assistivetouch.pink.util.ScreenUtils;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.simpletools.common.prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay listing up to eight launchable running apps. It is added to the window manager in the
 * constructor, shown through visibility, and removed from the window manager on dismiss.
 */
public final class RecentTaskWindow {

	EasyTouchService service;
	/**
	 * Has no adapter when no app qualified, because setAdapter runs only in the non-empty branch;
	 * killTasks and ToggleListClickListener check for that.
	 */
	GridView taskGrid;

	/**
	 * Nulled by either dismiss method, which keeps a second dismiss from removing the view again.
	 */
	private WindowView windowView;
	private boolean dialogMode;
	private int layoutMode;
	/**
	 * Inner panel; showWindow casts its layout params to AbsoluteLayout's, so it must sit inside
	 * an AbsoluteLayout.
	 */
	private View dialogLayout;

	public RecentTaskWindow(EasyTouchService service, boolean dialog, int layoutMode) {
		this.service = service;
		this.dialogMode = dialog;
		this.layoutMode = layoutMode;

		LayoutInflater inflater = LayoutInflater.from(this.service);
		// Only the dialog layout has a back button. Both layouts give the inner panel an empty
		// click listener so that taps on it never reach the backdrop listener, which dismisses.
		if (dialogMode) {
			windowView = (WindowView) inflater.inflate(
					R.layout.layout_recent_task, null);
			ImageView iv= (ImageView)windowView.findViewById(R.id.btn_back_recent);
			ThemeManager.getInstance().setImageBackgroundAt(iv,
					this.service, "drawable",
					"selector_ic_back", 0);
			iv.setOnClickListener(new CloseClickListener(this));

			dialogLayout = windowView.findViewById(R.id.lay_dialog);
			dialogLayout.setOnClickListener(new DialogClickNoop(this));
		} else {
			windowView = (WindowView) inflater.inflate(
					R.layout.layout_winodw_recent_task, null);
			dialogLayout = windowView.findViewById(R.id.lay_dialog_window);
			dialogLayout.setOnClickListener(new WindowClickNoop(this));
		}

		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		if (DeviceSettings.getInstance().shouldShowWhenScreenOn(this.service.getApplicationContext())) {
			layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		}
		else {
			layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		}
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.windowAnimations = android.R.style.Animation_Dialog;
		layoutParams.dimAmount = 1.0f;
		layoutParams.format = PixelFormat.TRANSLUCENT;

		windowView.setLayoutParams(layoutParams);
		// The back key calls dismiss, which brings back the float button rather than the panel.
		windowView.setKeyEventListener(new BackKeyListener(this));
		// The view is attached here, before the grid is filled and before showWindow, so each
		// constructed window must later go through a dismiss method.
		this.service.windowManager.addView(windowView, layoutParams);

		taskGrid = (GridView) windowView.findViewById(R.id.gv_recent_task);
		taskGrid.setLongClickable(true);
		taskGrid.setOnTouchListener(new MoveBlockTouchListener(this));
		windowView.setOnClickListener(new ToggleListClickListener(this));
		ThemeManager.getInstance().setViewBackgroundOrFallback(
				dialogLayout, this.service, "drawable-hdpi", "bg_recent_task");
		ThemeManager.getInstance().setTextColorFromResource(this.service, (TextView) windowView.findViewById(R.id.tv_recent), "color_icon_text");
		ThemeManager.getInstance().setTextColorFromResource(this.service, (TextView) windowView.findViewById(R.id.tv_no_recent), "color_icon_text");

		ActivityManager taskManager = (ActivityManager) service
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> tasks = taskManager.getRunningAppProcesses();
		ArrayList<Intent> recentTasks = new ArrayList<Intent>();
		// Own package and processes without a launch intent are skipped before the size check, so
		// the break fires only on the ninth qualifying process. For example, with processes own,
		// a, b where b has no launch intent, the list holds just a's intent.
		int max = 8;
		for(RunningAppProcessInfo runningAppProcessInfo:tasks) {
			String pkg = runningAppProcessInfo.processName;
			if (pkg.equals(service.getApplicationContext().getPackageName())) {
				continue;
			}
			Intent launchIntent = service.getPackageManager().getLaunchIntentForPackage(pkg);
			if (launchIntent == null) {
				continue;
			}
			if (recentTasks.size() >= max) {
				break;
			}
			recentTasks.add(launchIntent);
		}
		// With nothing found, the grid is hidden and left without an adapter, and the empty-state
		// text is shown instead.
		if (recentTasks.size() > 0) {
			RecentTaskAdapter adapter = new RecentTaskAdapter(this, recentTasks);
			// KillItemListener receives the grid position and uses it as the index into this same
			// list.
			adapter.setCloseListener(new KillItemListener(this));
			taskGrid.setAdapter(adapter);
		} else {
			taskGrid.setVisibility(View.GONE);
			windowView.findViewById(R.id.tv_no_recent).setVisibility(View.VISIBLE);
		}
	}

	public final void killTasks() {
		RecentTaskAdapter adapter = (RecentTaskAdapter) taskGrid
				.getAdapter();
		// Nothing happens when there are no items. Otherwise the tip shows only on first use, and
		// RefreshTaskRunnable runs on its own thread, posting back through the service handler to
		// toggle the close buttons.
		if (adapter != null && adapter.getCount() > 0) {
			if (PrefsHelper.isFirstTime("kill_task", this.service)) {
				Toast.makeText(this.service, R.string.tips_first_kill_task,
						Toast.LENGTH_LONG).show();
			}
			new Thread(new RefreshTaskRunnable(this, adapter)).start();

		}
	}

	public final void launchApp(final Intent i) {
		try {
			// The service is not an activity, so starting an activity from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.service.startActivity(i);
		} catch (SecurityException e) {
			e.printStackTrace();
			try {
				// Retry by resolving the intent's activity and starting that package's launch
				// intent. If nothing resolves, nothing starts and no toast shows. Any exception
				// here shows the security error toast.
				PackageManager pm = this.service.getPackageManager();
				ResolveInfo resolveInfo = pm.resolveActivity(
						i, 0);
				if (resolveInfo != null
						&& resolveInfo.activityInfo != null) {
					Intent launchIntent = pm.getLaunchIntentForPackage(
							resolveInfo.activityInfo.packageName);
					launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					this.service.startActivity(launchIntent);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				Toast.makeText(this.service.getApplicationContext(),
                                this.service.getString(R.string.error_security_exception),
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this.service.getApplicationContext(),
                            this.service.getString(R.string.error_security_exception),
					Toast.LENGTH_LONG).show();
		}
		dismiss();
	}

	public final void showWindow() {
		int[] windowWH = ScreenUtils.getScreenSize(this.service);
		int windowW = windowWH[0];
		int windowH = windowWH[1];
		Resources resources = this.service.getResources();
		int layoutWidth = resources
				.getDimensionPixelSize(R.dimen.width_recent_dialog);
		int layoutHeight = resources
				.getDimensionPixelSize(R.dimen.height_recent_dialog);
		// center the dialog on screen
		int leftMargin = (windowW - layoutWidth) / 2;
		int topMargin = (windowH - layoutHeight) / 2;
		AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) dialogLayout
				.getLayoutParams();
		// The offsets are half the leftover space. For example, a 1080x1920 screen and a 600x800
		// panel give x = 240 and y = 560; a panel larger than the screen gives negative offsets.
		layoutParams.x = leftMargin;
		layoutParams.y = topMargin;
		dialogLayout.setLayoutParams(layoutParams);

		// The float button stays hidden while the overlay is up; dismiss shows it again.
		this.service.hideFloatButton();
		windowView.setVisibility(View.VISIBLE);
	}

	public final int getWindowVisibility() {
		// -1 is not a View visibility value, so it marks a dismissed window.
		return windowView != null ? windowView.getVisibility() : -1;
	}

	public final boolean isDialogMode() {
		return dialogMode;
	}

	public final void dismiss() {
		if (windowView != null) {
			try {
				// If removeView throws, the exception is swallowed and showFloatButton is skipped,
				// but windowView is still cleared.
				windowView.setVisibility(View.GONE);
				this.service.windowManager.removeView(windowView);
				this.service.showFloatButton();
			} catch (Exception e) {

			}
			windowView = null;
		}
	}
	
	/**
	 * Same as dismiss, but it calls showPanel with the constructor's layoutMode instead of
	 * showFloatButton.
	 */
	public final void dismissAndRestore() {
		if (windowView != null) {
			try {
				// A failure here likewise skips showPanel while windowView is still cleared.
				windowView.setVisibility(View.GONE);
				this.service.windowManager.removeView(windowView);
				this.service.showPanel(layoutMode);
			} catch (Exception e) {

			}
			windowView = null;
		}
	}
}
