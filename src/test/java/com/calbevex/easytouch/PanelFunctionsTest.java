/*
 * Tests that start each panel function from its slot as a user tap does and check the effect
 * through Robolectric shadows. start writes the slot types into the "config" preferences, has the
 * service reload them with ACTION_SETTING_ICON_CHANGE and opens the custom panel; tap finds a slot
 * by its type and calls the service's onClick on it. install and running fake installed and
 * running apps, and await polls for work that ends on background threads. tearDown clears the
 * static root grant and recorded commands.
 */
package com.calbevex.easytouch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.adapter.AppGridAdapter;
import com.calbevex.assistivetouch.pink.bean.AppInfo;
import com.calbevex.assistivetouch.pink.bean.PanelItem;
import com.calbevex.assistivetouch.pink.bean.PanelItem2;
import com.calbevex.assistivetouch.pink.camera.main.PanelScreenCameraActivity;
import com.calbevex.assistivetouch.pink.recent.RecentTaskAdapter;
import com.calbevex.easytouch.ui350.MainSplashActivity;
import com.calbevex.easytouch.ui350.ThemeShopActivity;
import com.rootshell.core.LicenseManager;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J19-J24: each panel function started from its slot as a user taps it. */
@RunWith(RobolectricTestRunner.class)
public class PanelFunctionsTest {
	/**
	 * The test application, read when the test instance is built.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Created anew by each start call; only onCreate has run on it.
	 */
	private EasyTouchService svc;

	@After
	public void tearDown() {
		// The grant and the command list are static, so they are reset for the next test.
		LicenseManager.grant(false);
		LicenseManager.COMMANDS.clear();
	}

	// Puts the given function types into the slots of page 0 then page 1 (as MainPanelSelectActivity does) and opens the panel.
	private void start(int... types) {
		// Only onCreate runs; no start command is sent.
		svc = Robolectric.buildService(EasyTouchService.class).create().get();
		android.content.SharedPreferences.Editor e = svc.getSharedPreferences("config", 0).edit();
		for (int i = 0; i < types.length; i++) {
			// Index i goes to page i / 8, slot i % 8: with nine types the ninth (i = 8) lands in
			// "main_panel_1_0".
			e.putInt("main_panel_" + (i / 8) + "_" + (i % 8), types[i]);
		}
		e.commit();
		// The broadcast makes the service rebuild its slots from the preferences just written.
		svc.sendBroadcast(new Intent(EasyTouchService.ACTION_SETTING_ICON_CHANGE));
		idle();
		// Opens the custom panel directly instead of tapping the button.
		svc.showPanel(R.id.lay_main_custom);
		idle();
	}

	private View slot(int type) {
		for (PanelItem item : svc.itemViews.values()) {
			// Returns the first view whose tag is a PanelItem2 of that type.
			if (item.view.getTag() instanceof PanelItem2 && ((PanelItem2) item.view.getTag()).type == type) {
				return item.view;
			}
		}
		// A type missing from the panel fails the test here.
		throw new AssertionError("no slot " + type);
	}

	private View tap(int type) {
		View v = slot(type);
		// Calls the service's click handler directly, without touch dispatch.
		svc.onClick(v);
		return v;
	}

	private static void idle() {
		// Advances the main looper 400 ms and runs what falls due.
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
	}

	private static void await(Callable<Boolean> done) throws Exception {
		// Checked once before sleeping, so a condition that already holds passes at once.
		boolean ok = done.call();
		// At most 100 rounds of 30 ms, about 3 s of real time, each also idling the looper.
		for (int i = 0; i < 100 && !ok; i++) {
			Thread.sleep(30);
			idle();
			ok = done.call();
		}
		assertTrue(ok);
	}

	private Intent nextActivity() {
		return shadowOf(app).getNextStartedActivity();
	}

	private void install(String pkg, String action, String category) throws Exception {
		// The fake app's activity is "<pkg>.Main".
		ComponentName cn = new ComponentName(pkg, pkg + ".Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn);
		IntentFilter f = new IntentFilter(action);
		f.addCategory(category);
		// The filter with action and category lets intent queries and resolution find the fake
		// activity.
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, f);
	}

	private void running(String... pkgs) {
		java.util.ArrayList<ActivityManager.RunningAppProcessInfo> list = new java.util.ArrayList<ActivityManager.RunningAppProcessInfo>();
		for (String p : pkgs) {
			// Each process is named by its package, with pid 1 and no package list.
			list.add(new ActivityManager.RunningAppProcessInfo(p, 1, null));
		}
		// The ActivityManager then reports exactly these processes.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(list);
	}

	@Test
	public void quickSettingToggles() throws Exception {
		// The flash is both a system feature and an available feature, so the torch slot 902 finds
		// one.
		shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.camera.flash", true);
		android.content.pm.FeatureInfo flash = new android.content.pm.FeatureInfo();
		flash.name = "android.hardware.camera.flash";
		shadowOf(app.getPackageManager()).addSystemAvailableFeature(flash);
		// Installs an activity for the data roaming settings action, so the mobile data fallback
		// intent resolves.
		install("com.android.settings.roaming", Settings.ACTION_DATA_ROAMING_SETTINGS, Intent.CATEGORY_DEFAULT);
		// Nine types: eight fill page 0 and 902 goes to page 1, slot 0.
		start(1003, 1004, 1005, 1006, 1007, 1009, 1010, 1011, 902);
		ContentResolver cr = app.getContentResolver();
		// The state before the tap is read, so the test holds whatever the host's default.
		boolean rotation = slot(1003).isSelected();
		assertEquals(!rotation, tap(1003).isSelected());
		// The rotation setting reads 1 when turned on and 0 when turned off.
		assertEquals(rotation ? 0 : 1, Settings.System.getInt(cr, "accelerometer_rotation"));

		final boolean bt = BluetoothAdapter.getDefaultAdapter().isEnabled();
		final View btView = tap(1004);
		// Bluetooth changes later, so both the slot and the adapter are polled.
		await(() -> btView.isSelected() != bt && BluetoothAdapter.getDefaultAdapter().isEnabled() != bt);

		final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		final boolean wifiOn = wifi.isWifiEnabled();
		final View wifiView = tap(1006);
		await(() -> wifiView.isSelected() != wifiOn && wifi.isWifiEnabled() != wifiOn);

		// the hidden setMobileDataEnabled fails on this platform: the security-error path opens data roaming settings
		tap(1005);
		// Drains started activities until one is the data roaming settings screen.
		await(() -> { for (Intent i; (i = nextActivity()) != null;) { if (Settings.ACTION_DATA_ROAMING_SETTINGS.equals(i.getAction())) return true; } return false; });

		boolean gps = slot(1007).isSelected();
		tap(1007);
		// the settings API takes it (so neither the root command nor the settings screen) and the slot follows
		assertNull(nextActivity());
		assertEquals(!gps, slot(1007).isSelected());

		tap(1009); // API >= 17 and no settings binary on the host: airplane settings screen
		assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, nextActivity().getAction());

		tap(1010);
		// Type 1010 starts ScreenLightActivity and marks its slot selected.
		assertEquals(ScreenLightActivity.class.getName(), nextActivity().getComponent().getClassName());
		assertTrue(slot(1010).isSelected());

		boolean sync = ContentResolver.getMasterSyncAutomatically();
		tap(1011);
		// Type 1011 flips the master sync setting and the slot follows it.
		assertEquals(!sync, ContentResolver.getMasterSyncAutomatically());
		assertEquals(!sync, slot(1011).isSelected());

		final View torch = tap(902);
		// The torch turns on later; both the slot and DeviceSettings must report it on.
		await(() -> torch.isSelected() && svc.settings.isFlashlightOn());
	}

	@Test
	public void ringerCycleLeavesSilent() {
		start(1008);
		AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// From silent, the first tap goes to normal and the second to vibrate, the label following
		// each.
		am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		View v = tap(1008);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, am.getRingerMode());
		assertEquals(app.getString(R.string.normal), ((TextView) v.findViewById(R.id.label)).getText().toString());
		tap(1008);
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, am.getRingerMode());
		assertEquals(app.getString(R.string.vibration), ((TextView) v.findViewById(R.id.label)).getText().toString());
	}

	@Test
	public void brightnessAndVolumePanelsSetValues() {
		start(1001, 1002);
		// Type 1001 opens the lay_screen_lightness sub-panel.
		tap(1001);
		idle();
		SeekBar light = (SeekBar) svc.panelView.findViewById(R.id.sb_screen_lightness);
		assertEquals(View.VISIBLE, svc.panelView.findViewById(R.id.lay_screen_lightness).getVisibility());
		// The listener is called as if the user moved the bar; progress 90 must be stored as
		// screen_brightness 100.
		shadowOf(light).getOnSeekBarChangeListener().onProgressChanged(light, 90, true);
		assertEquals(100, Settings.System.getInt(app.getContentResolver(), "screen_brightness", -1));
		SeekBar timeout = (SeekBar) svc.panelView.findViewById(R.id.sb_screen_timeout);
		// Timeout progress 2 must store 60000 ms and show the one-minute text.
		shadowOf(timeout).getOnSeekBarChangeListener().onProgressChanged(timeout, 2, true);
		assertEquals(60000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1));
		assertEquals(app.getString(R.string.screen_timeout_minutes, 1),
				((TextView) svc.panelView.findViewById(R.id.tv_screen_timeout)).getText().toString());

		// Closes the panel and opens the custom panel again before the volume slot.
		svc.hidePanel(false);
		svc.showPanel(R.id.lay_main_custom);
		idle();
		tap(1002);
		idle();
		SeekBar ring = (SeekBar) svc.panelView.findViewById(R.id.sb_volumn_ringer);
		// Ringer progress 3 must set the ring stream volume to 3.
		shadowOf(ring).getOnSeekBarChangeListener().onProgressChanged(ring, 3, true);
		assertEquals(3, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_RING));
	}

	@Test
	public void rootScreenshotSavesFileAndNotifies() throws Exception {
		start(1104);
		// the host's media player cannot play the shutter sound: turn the sound setting off
		app.getSharedPreferences("config", 0).edit().putBoolean("screenshotvoicestatus", false).commit();
		// Root is granted after start, right before the tap.
		LicenseManager.grant(true);
		tap(1104);
		// The button hides while the capture runs.
		assertEquals(View.GONE, svc.floatButton.getVisibility());
		final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification 823 carries the saved file's path as its text.
		await(() -> shadowOf(nm).getNotification(823) != null);
		Notification n = shadowOf(nm).getNotification(823);
		String path = String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
		assertTrue(path, new File(path).isFile());
		// The path must lie under the screenshot folder from DeviceSettings.
		assertTrue(path, path.startsWith(com.calbevex.assistivetouch.pink.data.DeviceSettings.getScreenshotDir(app)));
		// The capture must have gone through the root command "screencap -p <path>".
		assertTrue(LicenseManager.COMMANDS.contains("screencap -p " + path));
		await(() -> !shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
		// The image must be registered with the media store's external images.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());

		LicenseManager.grant(false);
		// With root gone and the explanation pref off, the tap only shows the no-root toast.
		android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("show_root_datail_explain", false).commit();
		svc.showPanel(R.id.lay_main_custom);
		idle();
		tap(1104);
		assertEquals(app.getString(R.string.toast_error_root_not_has_root), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cleanKillsUserAppsAndAnimates() throws Exception {
		// A launcher app that is also running, so it counts as a user app to end.
		install("com.example.game", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
		running("com.example.game");
		start(8);
		// The open panel hides the button.
		assertEquals(View.GONE, svc.floatButton.getVisibility());
		tap(8);
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		// The kill happens off the main thread, so this polls up to about 3 s without idling the
		// looper.
		for (int i = 0; i < 100 && shadowOf(am).getBackgroundPackage() == null; i++) {
			Thread.sleep(30);
		}
		// The shadow records the package last passed to killBackgroundProcesses.
		assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
		// show -> scan rotation -> hide: the panel fades out, the button comes back, the view and its container close
		for (int i = 0; i < 20; i++) {
			// Twenty idles of 400 ms give 8 s of looper time for the whole show, scan and hide
			// sequence.
			idle();
		}
		assertEquals(View.GONE, svc.panelView.getVisibility());
		assertEquals(View.VISIBLE, svc.floatButton.getVisibility());
		assertEquals(View.GONE, svc.cleanMasterView.getVisibility());
		assertEquals(View.GONE, svc.rootView.getVisibility());
	}

	private android.widget.GridView recentGrid() {
		android.widget.GridView grid = null;
		// Scans every window the service added; the last one holding gv_recent_task wins, and null
		// means none does.
		for (View w : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(svc.windowManager)).getViews()) {
			if (w.findViewById(R.id.gv_recent_task) != null) {
				grid = (android.widget.GridView) w.findViewById(R.id.gv_recent_task);
			}
		}
		return grid;
	}

	@Test
	public void recentTasksLaunchAndKill() throws Exception {
		install("com.example.mail", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
		install("com.example.maps", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
		// The app's own package runs too, yet the adapter lists 2 entries, so it is left out.
		running("com.example.mail", "com.example.maps", app.getPackageName());
		start(12);
		tap(12);
		android.widget.GridView grid = recentGrid();
		RecentTaskAdapter adapter = (RecentTaskAdapter) grid.getAdapter();
		assertEquals(2, adapter.getCount());
		View row = adapter.getView(0, null, grid);
		// Clicking the first row's icon launches the mail app.
		row.findViewById(R.id.iv_icon).performClick();
		assertEquals("com.example.mail", nextActivity().getComponent().getPackageName());

		LicenseManager.grant(true);
		// With root granted, a second tap builds a new grid.
		tap(12);
		grid = recentGrid();
		final RecentTaskAdapter kill = (RecentTaskAdapter) grid.getAdapter();
		// A long click shows the close buttons; closing entry 1 (maps) leaves only mail.
		kill.getView(0, null, grid).findViewById(R.id.iv_icon).performLongClick();
		await(() -> kill.isCloseVisible());
		kill.getView(1, null, grid).findViewById(R.id.btn_app_close).performClick();
		await(() -> kill.getCount() == 1);
		assertEquals("com.example.mail", ((Intent) kill.getItem(0)).getComponent().getPackageName());
		// Maps must be ended by the root command "service call activity 79 s16 com.example.maps".
		assertTrue(LicenseManager.COMMANDS.contains("service call activity 79 s16 com.example.maps"));
	}

	@Test
	public void favouriteSlotChooseLaunchRemove() throws Exception {
		install("com.example.notes", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
		start(1);
		tap(1);
		idle();
		// Slot index 2 ties together the ids "favor_app_2", "tv_app_name_2", "btn_app_delete_2"
		// and the preference key "favor_2".
		int slotId = app.getResources().getIdentifier("favor_app_2", "id", app.getPackageName());
		View favor = svc.itemViews.get(slotId).view;
		// Drains earlier intents, so the next read comes from this click.
		while (nextActivity() != null) {
		}
		svc.onClick(favor);
		Intent pick = nextActivity();
		// An empty favourite starts the app picker with request code 1010.
		assertEquals(AppLauncherSelectActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals(1010, pick.getIntExtra("request", 0));

		AppLauncherSelectActivity picker = Robolectric.buildActivity(AppLauncherSelectActivity.class, pick).setup().get();
		ViewGroup content = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		// The content's first child is the picker's root layout; its second child is the list of
		// rows, each holding a grid with id gv.
		ListView rows = (ListView) content.getChildAt(1);
		AppGridAdapter grid = (AppGridAdapter) rows.getAdapter();
		for (int r = 0; r < grid.getCount(); r++) {
			AdapterView<?> cells = (AdapterView<?>) grid.getView(r, null, rows).findViewById(R.id.gv);
			for (int c = 0; c < cells.getAdapter().getCount(); c++) {
				if ("com.example.notes".equals(((AppInfo) cells.getItemAtPosition(c)).resolveInfo.activityInfo.packageName)) {
					// Clicks the cell of the fake notes app as a user would.
					cells.performItemClick(null, c, c);
				}
			}
		}
		// The choice is saved under "favor_2" and the picker finishes.
		assertEquals("com.example.notes", app.getSharedPreferences("config", 0).getString("favor_2", ""));
		idle();
		assertTrue(picker.isFinishing());
		TextView name = (TextView) favor.findViewById(app.getResources().getIdentifier("tv_app_name_2", "id", app.getPackageName()));
		// The slot shows the label of the chosen activity.
		assertEquals(app.getPackageManager().getActivityInfo(new ComponentName("com.example.notes", "com.example.notes.Main"), 0).loadLabel(app.getPackageManager()).toString(), name.getText().toString());
		assertFalse(name.getText().toString().isEmpty());

		// A filled favourite launches its app and closes the panel.
		svc.onClick(favor);
		idle();
		assertEquals("com.example.notes", nextActivity().getComponent().getPackageName());
		assertEquals(View.VISIBLE, svc.floatButton.getVisibility());

		svc.showPanel(R.id.lay_favor);
		idle();
		// A long click shows the delete button; deleting sets "favor_2" to "" and clears the
		// label.
		svc.onLongClick(favor);
		svc.onClick(favor.findViewById(app.getResources().getIdentifier("btn_app_delete_2", "id", app.getPackageName())));
		assertEquals("", app.getSharedPreferences("config", 0).getString("favor_2", "x"));
		assertEquals("", name.getText().toString());
	}

	@Test
	public void launchShortcutsStartTheirIntents() throws Exception {
		for (String p : Arrays.asList("com.android.gallery3d", "com.android.deskclock", "com.android.calendar", "com.android.calculator2")) {
			// Installs the gallery, clock, calendar and calculator packages, so their launcher
			// lookups resolve.
			install(p, Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
		}
		android.hardware.Camera.CameraInfo front = new android.hardware.Camera.CameraInfo();
		front.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
		// A front camera at index 0 for the camera shortcuts.
		org.robolectric.shadows.ShadowCamera.addCameraInfo(0, front);
		// Fifteen types: eight on page 0, seven on page 1.
		start(401, 402, 403, 404, 501, 502, 503, 504, 901, 903, 904, 14, 13, 16, 15);
		// Each row holds a type and a text the started intent must contain; e.g. type 503 needs a
		// component name containing "CameraActivity".
		Object[][] expect = {
			{ 401, Intent.ACTION_VIEW }, { 402, Intent.ACTION_DIAL }, { 403, Intent.ACTION_MAIN }, { 404, Intent.ACTION_VIEW },
			{ 501, "com.android.gallery3d" }, { 502, MediaStore.INTENT_ACTION_VIDEO_CAMERA }, { 503, "CameraActivity" },
			{ 504, MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA }, { 901, "com.android.deskclock" }, { 903, "com.android.calendar" },
			{ 904, "com.android.calculator2" }, { 14, "android.intent.action.POWER_USAGE_SUMMARY" },
			{ 13, AppLauncherSelectActivity.class.getName() }, { 16, ThemeShopActivity.class.getName() },
			{ 15, MainSplashActivity.class.getName() } };
		for (Object[] e : expect) {
			svc.showPanel(R.id.lay_main_custom);
			idle();
			while (nextActivity() != null) {
			}
			tap((Integer) e[0]);
			idle();
			Intent i = nextActivity();
			assertNotNull("slot " + e[0], i);
			// Action, package and component are joined, so one contains check matches any of them.
			String got = i.getAction() + " " + i.getPackage() + " " + i.getComponent();
			// A null expectation would only check that something started.
			if (e[1] != null) {
				assertTrue("slot " + e[0] + ": " + got, got.contains((String) e[1]));
			}
			// Each shortcut closes the panel and brings the button back.
			assertEquals("slot " + e[0], View.VISIBLE, svc.floatButton.getVisibility());
		}
	}

	@Test
	public void selfieButtonReturnsWhenTheCameraCloses() {
		android.hardware.Camera.CameraInfo front = new android.hardware.Camera.CameraInfo();
		front.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
		// Registers a front camera at index 0 for the selfie path.
		org.robolectric.shadows.ShadowCamera.addCameraInfo(0, front);
		start(5);
		tap(5);
		idle();
		svc.onClick(svc.panelView.findViewById(R.id.btn_camera_selfie));
		idle();
		idle();
		// The button stays hidden while the camera activity runs.
		assertEquals(View.GONE, svc.floatButton.getVisibility());
		PanelScreenCameraActivity camera = Robolectric.buildActivity(PanelScreenCameraActivity.class, nextActivity()).setup().get();
		// PanelScreenCameraActivity asks for an image capture for result.
		Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// Returning RESULT_OK with no data must finish the camera activity and bring the button
		// back with the panel closed.
		shadowOf(camera).receiveResult(capture, android.app.Activity.RESULT_OK, null);
		idle();
		assertEquals(View.VISIBLE, svc.floatButton.getVisibility());
		assertEquals(View.GONE, svc.rootView.getVisibility());
		assertTrue(camera.isFinishing());
	}
}
