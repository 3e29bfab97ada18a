/*
 * Robolectric tests that start EasyTouchService the way the app does, then drive its floating
 * button and panel with synthetic touches, direct clicks and broadcasts, idling the paused main
 * looper so posted and delayed work runs. Static state outlives a single test (the root grant, the
 * commands LicenseManager records, the service's message list and the foreground notification
 * singleton), so setUp resets it and tearDown destroys the service. start, tap and openPanel bring
 * the service to the step a test needs, and awaitCommand polls for work the panel hands to
 * background threads.
 */
package com.calbevex.easytouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.bean.PanelItem2;
import com.calbevex.assistivetouch.pink.broadcastreceiver.KillSelfBroadcastReceiver;
import com.calbevex.assistivetouch.pink.broadcastreceiver.LockScreenAdmin;
import com.calbevex.assistivetouch.pink.messagenotification.settings.NotificationSettings;
import com.calbevex.assistivetouch.pink.notification.ForegroundNotificationManager;
import com.calbevex.assistivetouch.pink.theme.ThemeManager;
import com.rootshell.core.LicenseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class EasyTouchServiceTest {
	/**
	 * The application every service, shadow and preference lookup goes through.
	 */
	private Application app;
	/**
	 * Set only by start; the boot and kill tests never call start, so it stays null there.
	 */
	private ServiceController<EasyTouchService> controller;
	/**
	 * The created service, whose package-visible views and fields the tests read directly.
	 */
	private EasyTouchService service;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Each test begins without root; tests that need it grant it before start or before the
		// tap.
		LicenseManager.grant(false);
		// COMMANDS collects the root commands sent; clearing it lets awaitCommand and isEmpty see
		// only this test's commands.
		LicenseManager.COMMANDS.clear();
		EasyTouchService.messages.clear();
		// The singleton would keep the previous test's application context.
		ForegroundNotificationManager.instance = null;
	}

	@After
	public void tearDown() {
		// Null when the test never started the service.
		if (controller != null) {
			controller.destroy();
		}
		// Revokes a grant a test made, since the flag is static and would carry over.
		LicenseManager.grant(false);
	}

	/** Starts the service as the app does: startService(new Intent(context, EasyTouchService.class)). */
	private void start() {
		// create runs onCreate, then startCommand(0, 1) runs onStartCommand with flags 0 and
		// startId 1.
		controller = Robolectric.buildService(EasyTouchService.class, new Intent(app, EasyTouchService.class))
				.create().startCommand(0, 1);
		service = controller.get();
		// Runs what onCreate and onStartCommand posted, without moving the clock.
		idle(0);
	}

	private static void idle(long ms) {
		// Moves the paused looper clock forward by ms and runs every task due in that span; 0 runs
		// only what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static void touch(View v, long downTime, int action, float x, float y) {
		// The same downTime across DOWN, MOVE and UP makes the events one gesture; metaState is 0.
		MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		v.dispatchTouchEvent(e);
		// Each event is recycled right after dispatch, so nothing keeps it.
		e.recycle();
	}

	private static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		// DOWN and UP at the same point (5, 5) with no move, so the touch handler sees a click and
		// not a drag.
		touch(v, t, MotionEvent.ACTION_DOWN, 5, 5);
		touch(v, t, MotionEvent.ACTION_UP, 5, 5);
		// 400 ms lets delayed work from the tap run before the next assertion.
		idle(400);
	}

	private void openPanel() {
		tap(service.floatButton);
		// A tap swaps the button for the panel: rootView becomes visible and the button is hidden.
		assertEquals(View.VISIBLE, service.rootView.getVisibility());
		assertEquals(View.GONE, service.floatButton.getVisibility());
	}

	private View slot(int id) {
		// Searching inside viewPager finds a slot on either page.
		return service.viewPager.findViewById(id);
	}

	/** Waits for the root threads the panel starts, running what they post to the main thread. */
	private static void awaitCommand(String command) throws InterruptedException {
		// Polls at most 100 rounds of 20 ms, about 2 s; each round idles the looper so results the
		// root thread posts back are processed.
		for (int i = 0; i < 100 && !LicenseManager.COMMANDS.contains(command); i++) {
			Thread.sleep(20);
			idle(0);
		}
		// On failure the message lists every recorded command.
		assertTrue(LicenseManager.COMMANDS.toString(), LicenseManager.COMMANDS.contains(command));
	}

	private Intent nextActivity() {
		// Returns and removes the oldest started activity intent, or null when none is left, so
		// each call consumes one.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void startPostsForegroundNotificationInItsMode() {
		start();
		// After a fresh start the test expects mode 3, foreground id 10001 and the custom
		// notification layout.
		assertEquals(3, ForegroundNotificationManager.getInstance(app).getMode());
		assertEquals(10001, shadowOf(service).getLastForegroundNotificationId());
		assertEquals(R.layout.notification_custom,
				shadowOf(service).getLastForegroundNotification().contentView.getLayoutId());

		// Switching to mode 1 must take the service out of the foreground once the looper runs the
		// change.
		ForegroundNotificationManager.getInstance(app).setMode(1);
		idle(0);
		assertTrue(shadowOf(service).isForegroundStopped());
	}

	@Test
	public void floatButtonWindowIsAddedAndDragMovesAndSavesIt() throws InterruptedException {
		start();
		WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		// The button is its own window, added through the WindowManager whose shadow lists the
		// views added.
		assertTrue(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(service.floatButton));
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) service.floatButton.getLayoutParams();
		int x0 = params.x;
		int y0 = params.y;
		// The button starts away from the left edge, so the later slide to x 0 is a real change.
		assertTrue(x0 > 0);

		long t = SystemClock.uptimeMillis();
		touch(service.floatButton, t, MotionEvent.ACTION_DOWN, x0 + 5, y0 + 5);
		// y follows the finger's offset from the DOWN point: (y0 + 25) − (y0 + 5) gives params.y =
		// y0 + 20 here.
		touch(service.floatButton, t, MotionEvent.ACTION_MOVE, x0 / 2, y0 + 25);
		touch(service.floatButton, t, MotionEvent.ACTION_MOVE, 5, y0 + 45);
		// After the second move the offset is 45 − 5 = 40, so params.y = y0 + 40; the final x of 5
		// lies in the left half.
		assertEquals(y0 + 40, params.y);
		touch(service.floatButton, t, MotionEvent.ACTION_UP, 5, y0 + 45);

		SharedPreferences config = app.getSharedPreferences("config", Context.MODE_PRIVATE);
		// The place is written only after the slide finishes, so this polls up to about 2 s for
		// the key.
		for (int i = 0; i < 100 && !config.contains("float_button_x"); i++) {
			Thread.sleep(20);
			idle(0);
		}
		// Released on the left half: the button slides to the left edge and the place is kept.
		assertEquals(0, params.x);
		// The −1 default tells a missing key apart from a stored 0.
		assertEquals(0, config.getInt("float_button_x", -1));
		assertEquals(y0 + 40, config.getInt("float_button_y", -1));
	}

	@Test
	public void tapOpensPanelOfTwoPagesWhoseSubPanelsOpenAndGoBackAndCloseShowsButton() throws Exception {
		start();
		openPanel();
		// The panel opens on the custom main panel.
		assertEquals(R.id.lay_main_custom, service.shownPanel);
		// The panel pages through two pages.
		assertEquals(2, service.viewPager.getAdapter().getCount());
		int[] filled = new int[2];
		for (int page = 0; page < 2; page++) {
			for (int i = 0; i < 9; i++) {
				// Slot ids are looked up by name, "btn_main_panel_0".."8" on page 0 and
				// "btn_second_panel_0".."8" on page 1, nine per page.
				View item = slot(app.getResources().getIdentifier(
						(page == 0 ? "btn_main_panel_" : "btn_second_panel_") + i, "id", app.getPackageName()));
				int type = ((PanelItem2) item.getTag()).type;
				// Type 0 is counted as an empty slot; any other type must show an icon and a
				// non-empty label.
				if (type != 0) {
					filled[page]++;
					assertNotNull(((ImageView) item.findViewById(R.id.icon)).getDrawable());
					String label = ((TextView) item.findViewById(R.id.label)).getText().toString();
					// The label shown must be exactly what PanelItem2.getLabel gives for that
					// type.
					assertEquals(PanelItem2.getLabel(service, type), label);
					assertFalse(label.isEmpty());
				}
			}
		}
		// The default layout fills 8 of the 9 slots on page 0 and 4 on page 1.
		assertEquals(8, filled[0]);
		assertEquals(4, filled[1]);

		// Each row: the slot to tap, the sub-panel layout it must show, and that sub-panel's back
		// button.
		int[][] subPanels = {
				{ R.id.btn_main_panel_0, R.id.lay_favor, R.id.btn_back_favor },
				{ R.id.btn_main_panel_3, R.id.lay_camera_group, R.id.btn_back_camera_group },
				{ R.id.btn_main_panel_7, R.id.lay_telephone, R.id.btn_back_telephone },
				{ R.id.btn_second_panel_1, R.id.lay_toolbox, R.id.btn_back_toolbox },
				{ R.id.btn_second_panel_7, R.id.lay_setting, R.id.btn_back_setting } };
		for (int[] sub : subPanels) {
			tap(slot(sub[0]));
			// A second of idle lets the delayed switch to the sub-panel finish.
			idle(1000);
			assertEquals(sub[1], service.shownPanel);
			assertEquals(View.VISIBLE, service.panelView.findViewById(sub[1]).getVisibility());
			// Back must return to the custom main panel and hide the sub-panel.
			service.panelView.findViewById(sub[2]).performClick();
			idle(1000);
			assertEquals(R.id.lay_main_custom, service.shownPanel);
			assertEquals(View.GONE, service.panelView.findViewById(sub[1]).getVisibility());
		}

		// Opening the custom panel again while it shows replaces its clock refresh, leaving one.
		java.lang.reflect.Field refresh = EasyTouchService.class.getDeclaredField("refreshTask");
		refresh.setAccessible(true);
		java.util.TimerTask first = (java.util.TimerTask) refresh.get(service);
		// Asks for the panel that is already shown.
		app.sendBroadcast(new Intent(EasyTouchService.ACTION_OPEN_TOUCH).putExtra("panel_id", R.id.lay_main_custom));
		idle(1000);
		assertTrue(refresh.get(service) != first);
		// TimerTask.cancel returns false when the task was already cancelled, so false shows the
		// service cancelled the old refresh.
		assertFalse("the replaced refresh still runs", first.cancel());

		// A click on rootView closes the panel and brings the button back.
		service.rootView.performClick();
		assertEquals(View.GONE, service.rootView.getVisibility());
		assertEquals(View.VISIBLE, service.floatButton.getVisibility());
	}

	@Test
	public void homeBackMenuPowerLockAndStatusBarItemsDoTheirAction() throws InterruptedException {
		// Root is granted before start, so the back and root-panel items take their command paths.
		LicenseManager.grant(true);
		start();
		DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
		KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);

		openPanel();
		// Main slot 5 starts a HOME intent and closes the panel.
		tap(slot(R.id.btn_main_panel_5));
		assertTrue(nextActivity().hasCategory(Intent.CATEGORY_HOME));
		assertEquals(View.GONE, service.rootView.getVisibility());
		assertEquals(View.VISIBLE, service.floatButton.getVisibility());

		openPanel();
		// Main slot 6 sends "input keyevent 4" from a root thread; the button comes back after it.
		tap(slot(R.id.btn_main_panel_6));
		awaitCommand("input keyevent 4");
		assertEquals(View.VISIBLE, service.floatButton.getVisibility());

		openPanel();
		// Second-page slot 3 opens the lay_root sub-panel, whose menu and power buttons record "1
		// 82" and "2 26".
		tap(slot(R.id.btn_second_panel_3));
		idle(1000);
		assertEquals(R.id.lay_root, service.shownPanel);
		service.panelView.findViewById(R.id.btn_root_menu).performClick();
		awaitCommand("1 82");
		service.panelView.findViewById(R.id.btn_root_power).performClick();
		awaitCommand("2 26");

		// Status bar: neither the capture guide nor the message list opens, the panel closes.
		openPanel();
		tap(slot(R.id.btn_main_panel_2));
		// No activity may start for the status bar slot.
		assertNull(nextActivity());
		assertEquals(View.GONE, service.rootView.getVisibility());
		assertEquals(View.VISIBLE, service.floatButton.getVisibility());

		openPanel();
		tap(slot(R.id.btn_main_panel_1));
		// With no active device admin, the lock slot starts DeviceAdminAddActivity; once
		// LockScreenAdmin is made active, the same tap locks the keyguard.
		assertEquals(DeviceAdminAddActivity.class.getName(), nextActivity().getComponent().getClassName());
		shadowOf(dpm).setActiveAdmin(new ComponentName(app, LockScreenAdmin.class));
		openPanel();
		tap(slot(R.id.btn_main_panel_1));
		assertTrue(keyguard.isKeyguardLocked());
		assertEquals(View.VISIBLE, service.floatButton.getVisibility());
	}

	@Test
	public void backWithoutRootTellsRootIsNeeded() {
		start();
		openPanel();
		tap(slot(R.id.btn_main_panel_6));
		// Without root no command is recorded; a toast tells the user root is missing.
		assertTrue(LicenseManager.COMMANDS.isEmpty());
		assertEquals(app.getString(R.string.toast_error_root_not_has_root), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void actionBroadcastsReachTheirBranch() {
		start();
		// Alpha is set to 255 first, so the value read afterwards comes only from the broadcast.
		service.floatButton.getButton().getBackground().setAlpha(255);
		app.sendBroadcast(new Intent(EasyTouchService.SETTING_ALPHA_CHANGED_ACTION).putExtra("alpha", 100));
		idle(0);
		// An alpha extra of 100 must yield a background alpha of 150.
		assertEquals(150, service.floatButton.getButton().getBackground().getAlpha());

		app.sendBroadcast(new Intent(EasyTouchService.settingSizeChangedAction).putExtra("size", 30));
		idle(0);
		// Expected width is half the size_float_button dimension plus the size extra 30 plus a
		// margin on each side; e.g. a 60 px dimension with a 4 px margin gives 30 + 30 + 8 = 68.
		int width = app.getResources().getDimensionPixelSize(R.dimen.size_float_button) / 2 + 30
				+ 2 * service.floatButton.getMargin();
		assertEquals(width, service.floatButton.getLayoutParams().width);

		app.sendBroadcast(new Intent(EasyTouchService.ACTION_OPEN_TOUCH).putExtra("panel_id", R.id.lay_main_custom));
		idle(0);
		assertEquals(View.VISIBLE, service.rootView.getVisibility());

		app.sendBroadcast(new Intent(EasyTouchService.themeChangedAction).putExtra("theme", "com.example.theme")
				.putExtra("changetype", 0));
		idle(0);
		assertEquals("com.example.theme", ThemeManager.getThemePackageName(app));

		// The package is saved in the notification settings first; the package-added broadcast is
		// then relayed as NOTIFY_APP_CHANGED with the package in "pkgName".
		NotificationSettings.save(app, Collections.singletonList("com.example.added"));
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.added")));
		idle(0);
		Intent notify = null;
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			// Keeps the last matching broadcast sent.
			if ("com.calbevex.assistivetouch.pink.NOTIFY_APP_CHANGED".equals(i.getAction())) {
				notify = i;
			}
		}
		assertEquals("com.example.added", notify.getStringExtra("pkgName"));

		// ACTION_RESTART must stop the service and start it again.
		app.sendBroadcast(new Intent(EasyTouchService.ACTION_RESTART));
		idle(0);
		assertEquals(EasyTouchService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals(EasyTouchService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void bootStartsServiceOnlyWhenAutoOpenIsSet() {
		SharedPreferences config = app.getSharedPreferences("config", Context.MODE_PRIVATE);
		// With auto_open_enable false, boot starts no service.
		config.edit().putBoolean("auto_open_enable", false).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle(0);
		assertNull(shadowOf(app).getNextStartedService());

		// With the flag true, the same boot broadcast starts EasyTouchService.
		config.edit().putBoolean("auto_open_enable", true).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle(0);
		assertEquals(EasyTouchService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void killSelfEndsOnlyItsOwnProcess() throws Exception {
		// The kill receiver is declared in its own process, which must differ from the app's main
		// process.
		String own = app.getPackageManager()
				.getReceiverInfo(new ComponentName(app, KillSelfBroadcastReceiver.class), 0).processName;
		assertFalse(own.equals(app.getApplicationInfo().processName));
		app.sendBroadcast(new Intent("com.calbevex.intent.action.KILL_MYSELF"));
		idle(0);
		// The broadcast must end the process the receiver runs in.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
