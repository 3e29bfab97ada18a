/*
 * Walks the app's screens as a user would under Robolectric: launcher, settings, gestures,
 * notifications, panel editing and help. It checks that each choice reaches the prefs, the running
 * EasyTouchService with its float button and panel, or the activity it starts. Screens are chained
 * by popping the next started-activity intent and building that activity from it, so each
 * nextActivity assertion depends on which starts came before. Private fields of the service and
 * its views are read by reflection. Touches are synthesized as MotionEvents with chosen uptimes,
 * so that click, double click and long press can be told apart. freshProcess resets static state
 * before every test.
 */
package com.calbevex.easytouch.ui350;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.bean.AppInfo;
import com.calbevex.assistivetouch.pink.bean.MainPanelBean;
import com.calbevex.assistivetouch.pink.bean.PanelItem2;
import com.calbevex.assistivetouch.pink.broadcastreceiver.LockScreenAdmin;
import com.calbevex.assistivetouch.pink.data.DeviceSettings;
import com.calbevex.assistivetouch.pink.data.PanelConfig;
import com.calbevex.assistivetouch.pink.data.ScreenshotController;
import com.calbevex.assistivetouch.pink.messagenotification.ui.EasyTouchNotificationActivity;
import com.calbevex.assistivetouch.pink.messagenotification.ui.GuideNotificationSettingDialog;
import com.calbevex.assistivetouch.pink.notification.ForegroundNotificationManager;
import com.calbevex.assistivetouch.pink.ui.FloatImageButton;
import com.calbevex.easytouch.AddAppNotificationActivity;
import com.calbevex.easytouch.AppLauncherSelectActivity;
import com.calbevex.easytouch.CustomNotificationSettingActivity;
import com.calbevex.easytouch.DeviceAdminAddActivity;
import com.calbevex.easytouch.EasyTouchAccessibilityService;
import com.calbevex.easytouch.EasyTouchNotificationListenerService;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.easytouch.MainPanelSelectActivity;
import com.calbevex.stubserver.StubServer;
import com.rootshell.core.LicenseManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The screens from their start, as a user taps them (issue 7, J1-J8, J14). */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Records the activities and services this Application starts and stops; nextActivity and the
	 * service assertions pop from its queues.
	 */
	private final ShadowApplication shadowApp = shadowOf(app);

	@Before
	public void freshProcess() {
		// each test has a new Application: drop what the last one's process kept
		ForegroundNotificationManager.instance = null;
		// The message list is static and the notification test fills it through the listener
		// service, so it is emptied before each test.
		EasyTouchService.messages.clear();
		// Root-only paths start off; the lock-type test grants the license itself.
		LicenseManager.grant(false);
		// the host's media player plays any sound it is given
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	/**
	 * The "config" preferences hold the click_action_N and auto_open_enable keys the tests write
	 * and read.
	 */
	private SharedPreferences config() {
		return app.getSharedPreferences("config", 0);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Pops exactly one started activity and fails if none was started.
	 */
	private Intent nextActivity() {
		Intent next = shadowApp.getNextStartedActivity();
		assertNotNull("no activity started", next);
		return next;
	}

	/**
	 * setup() takes the activity through create, start and resume before it is returned.
	 */
	private <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private <T extends Activity> T openNext(Class<T> type) {
		Intent next = nextActivity();
		// Fails when the next started activity is of another class, before any screen is built
		// from it.
		assertEquals(type.getName(), next.getComponent().getClassName());
		return open(type, next);
	}

	private EasyTouchService service() {
		// Only create() runs, so the float button shows once the broadcast below is handled.
		EasyTouchService service = Robolectric.buildService(EasyTouchService.class).create().get();
		// the main screen's onResume asks the running service to show its button
		app.sendBroadcast(new Intent(EasyTouchService.BUTTON_SHOW_ACTION));
		// One second of looper time lets the broadcast reach the service and the button appear.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return service;
	}

	// J1: the launcher intent shows the splash, which goes on to the main screen; its four tiles open their screens.
	// Once the shop has been opened, the new-theme badge follows the theme server.
	@Test
	public void launchGoesThroughSplashToMainAndTiles() throws Exception {
		// An explicit class name lets Robolectric build the splash from the same launcher intent.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(app, MainSplashActivity.class.getName());
		MainSplashActivity splash = open(MainSplashActivity.class, launch);
		assertNotNull(splash.findViewById(R.id.splashscreen));
		// Two seconds of looper time cover the splash delay, after which it finishes and starts
		// the main screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(splash.isFinishing());
		ClientMainActivity main = openNext(ClientMainActivity.class);
		// Three seconds let the main screen's own startup work run before the tiles are tapped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Tiles and screens are paired by index: layout_main_panel_mytheme must open
		// QAndAHelpAcitivity and layout_main_panel_help must open AboutSettingActivity.
		int[] tiles = {R.id.layout_main_panel_theme, R.id.layout_main_panel_setting, R.id.layout_main_panel_mytheme,
				R.id.layout_main_panel_help};
		Class<?>[] screens = {ThemeShopActivity.class, SettingAcitivity.class, QAndAHelpAcitivity.class,
				AboutSettingActivity.class};
		// Drops the starts made during the main screen's startup, so nextActivity sees only the
		// tile starts.
		shadowApp.clearNextStartedActivities();
		for (int i = 0; i < tiles.length; i++) {
			main.findViewById(tiles[i]).performClick();
			assertEquals(screens[i].getName(), nextActivity().getComponent().getClassName());
		}

		File data = Files.createTempDirectory("stub").toFile();
		// A server theme, com.example.theme.green, whose zip holds only an empty version.info
		// entry.
		File zip = new File(data, "themes/com.example.theme.green/theme.zip");
		zip.getParentFile().mkdirs();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("com.example.theme.green/version.info"));
		}
		StubServer server = StubServer.start(data);
		try {
			main = startedMain();
			// The badge shows because the newest server theme has not been loaded yet.
			assertEquals(View.VISIBLE, main.newThemeIcon.getVisibility());
			main.findViewById(R.id.layout_main_panel_theme).performClick();
			// Opening the shop clears the badge at once.
			assertEquals(View.INVISIBLE, main.newThemeIcon.getVisibility());
			// the newest theme is now a loaded one: no badge for it again
			assertEquals(View.INVISIBLE, startedMain().newThemeIcon.getVisibility());
		} finally {
			server.stop();
		}
	}

	private ClientMainActivity startedMain() throws InterruptedException {
		// Builds a new main screen, then waits 15 rounds of 100 ms sleep plus idle (about 1.5 s)
		// with no condition check, so the newest-theme query must finish within that time.
		ClientMainActivity main = Robolectric.buildActivity(ClientMainActivity.class).setup().get();
		for (int i = 0; i < 15; i++) { // the newest-theme query runs off the main thread
			Thread.sleep(100);
			idle();
		}
		return main;
	}

	// J2: the General settings rows write their prefs, and the service follows.
	@Test
	public void generalSettingsRowsChangePrefsAndService() {
		EasyTouchService service = service();
		// Row 0 of the settings column opens the General screen.
		clickRow(open(SettingAcitivity.class, new Intent()), 0);
		GeneralSettingActivity general = openNext(GeneralSettingActivity.class);
		// Clears the start made by service(), so the stop and start checked below come from these
		// rows only.
		shadowApp.clearStartedServices();

		general.findViewById(R.id.rl_et_enabled).performClick();
		assertFalse(DeviceSettings.isAssistantTouchEnabled(app));
		// Turning the button off stops the service; turning it back on starts it again.
		assertEquals(EasyTouchService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
		general.findViewById(R.id.rl_et_enabled).performClick();
		assertTrue(DeviceSettings.isAssistantTouchEnabled(app));
		assertEquals(EasyTouchService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());

		boolean autoOpen = DeviceSettings.isAutoOpenEnabled(app);
		general.findViewById(R.id.rl_auto_open).performClick();
		// Auto open is read with a default of true, matching an unset pref.
		assertEquals(!autoOpen, config().getBoolean("auto_open_enable", true));

		// hide when screen off: the flag flips, the service is restarted and the new one takes the other window type
		for (int i = 0; i < 2; i++) {
			boolean shown = DeviceSettings.shouldShowWhenScreenOn(app);
			general.findViewById(R.id.rl_hide_when_screen_off).performClick();
			assertEquals(!shown, DeviceSettings.shouldShowWhenScreenOn(app));
			assertNotNull(shadowApp.getNextStoppedService());
			assertNotNull(shadowApp.getNextStartedService());
			// The shadow only records the stop and start, so the old instance is destroyed by hand
			// and a new one is built, as a restart would do.
			service.onDestroy();
			service = service();
			// The expected window type depends on the flag before the click: true gives
			// TYPE_SYSTEM_ALERT, false gives TYPE_SYSTEM_ERROR; two rounds flip the flag and back,
			// covering both types.
			assertEquals(shown ? WindowManager.LayoutParams.TYPE_SYSTEM_ALERT : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
					((WindowManager.LayoutParams) floatButton(service).getLayoutParams()).type);
		}

		// smart displacement is stored; smart hide is stored and its broadcast makes the button take the flags
		boolean displacement = DeviceSettings.isSmartDisplacementOn(app);
		general.findViewById(R.id.rl_smart_displacement).performClick();
		assertEquals(!displacement, DeviceSettings.isSmartDisplacementOn(app));
		// A second click when it started on means smart displacement ends on, whichever way it
		// began.
		if (displacement) {
			general.findViewById(R.id.rl_smart_displacement).performClick();
		}
		boolean smartHide = DeviceSettings.isSmartHideOn(app);
		general.findViewById(R.id.rl_smart_hide).performClick();
		assertEquals(!smartHide, DeviceSettings.isSmartHideOn(app));
		// Idle lets the smart-hide broadcast reach the service before the button's flags are read.
		idle();
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) floatButton(service).getLayoutParams();
		assertTrue((params.flags & WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM) != 0);
	}

	// J3: display changes reach the float button and the panel.
	@Test
	public void displayChangesReachButtonAndPanel() {
		EasyTouchService service = service();
		// Row 2 opens the display screen.
		clickRow(open(SettingAcitivity.class, new Intent()), 2);
		DisplaySettingActivity display = openNext(DisplaySettingActivity.class);
		// The seek bars are children 1, 3 and 5 of the column: button alpha, panel alpha and
		// button size.
		ViewGroup column = column(display);
		((SeekBar) column.getChildAt(1)).setProgress(120);
		((SeekBar) column.getChildAt(3)).setProgress(77);
		((SeekBar) column.getChildAt(5)).setProgress(10);
		idle();
		View button = floatButton(service);
		// Progress 120 shows as alpha 170 on the button's inner "button" view, while panel
		// progress 77 reaches panelView's background as 77.
		assertEquals(170, ((View) field(button, "button")).getBackground().getAlpha());
		assertEquals(77, ((View) field(service, "panelView")).getBackground().getAlpha());
		// Expected width is half of size_float_button plus progress 10, plus the button's margin
		// on both sides; the height must equal it, so the button stays square.
		int width = app.getResources().getDimensionPixelSize(R.dimen.size_float_button) / 2 + 10;
		assertEquals(width + ((FloatImageButton) button).getMargin() * 2, button.getLayoutParams().width);
		assertEquals(button.getLayoutParams().width, button.getLayoutParams().height);
	}

	// J4: the lock type and the screenshot mode are saved and then used by the lock and screenshot paths.
	@Test
	public void lockTypeAndScreenshotModeAreUsed() {
		EasyTouchService service = service();
		// Row 1 opens the advanced screen.
		clickRow(open(SettingAcitivity.class, new Intent()), 1);
		AdvanceSettingActivity advance = openNext(AdvanceSettingActivity.class);
		advance.findViewById(R.id.rb_normal).performClick();
		assertEquals(1, DeviceSettings.getLockScreenType(app));
		ScreenshotController.getInstance().lockScreen(service);
		// Lock type 1 with no active admin makes lockScreen start DeviceAdminAddActivity instead
		// of locking.
		assertEquals(DeviceAdminAddActivity.class.getName(), nextActivity().getComponent().getClassName());
		DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
		shadowOf(dpm).setActiveAdmin(new ComponentName(app, LockScreenAdmin.class));
		ScreenshotController.getInstance().lockScreen(service);
		// With the admin active, the same call locks the keyguard.
		assertTrue(app.getSystemService(KeyguardManager.class).isKeyguardLocked());

		LicenseManager.grant(true);
		// Clears earlier commands, so the check below sees only this lock.
		LicenseManager.COMMANDS.clear();
		advance.findViewById(R.id.rb_root).performClick();
		assertEquals(2, DeviceSettings.getLockScreenType(app));
		ScreenshotController.getInstance().lockScreen(service);
		// Lock type 2 goes through the root command path, and the recorded command names
		// KeyExecutor.
		assertTrue(LicenseManager.COMMANDS.toString(), LicenseManager.COMMANDS.toString().contains("KeyExecutor"));

		advance.findViewById(R.id.lay_screenshot_setting).performClick();
		ScreenCutSettingActivity screenCut = openNext(ScreenCutSettingActivity.class);
		((RadioGroup) column(screenCut)).check(1);
		assertEquals(0, DeviceSettings.getScreenshotMode(app));
		// the root screenshot function (gesture action 14) takes mode 0: a root screencap
		LicenseManager.COMMANDS.clear();
		// click_action_1 is the single-click gesture; setting it to 14 makes the tap below take a
		// root screenshot.
		config().edit().putInt("click_action_1", 14).commit();
		tap(floatButton(service), SystemClock.uptimeMillis());
		// Polls up to 50 rounds of 100 ms looper time plus 100 ms real sleep (about 10 s) until a
		// screencap command is recorded.
		for (int i = 0; i < 50 && !LicenseManager.COMMANDS.toString().contains("screencap"); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue(LicenseManager.COMMANDS.toString(), LicenseManager.COMMANDS.toString().contains("screencap"));
	}

	// J5: a gesture chosen for click, double click and long press is performed by the button.
	@Test
	public void chosenGesturesArePerformedByTheButton() {
		EasyTouchService service = service();
		// Row 3 opens the gesture screen.
		clickRow(open(SettingAcitivity.class, new Intent()), 3);
		GestureSettingActivity gestures = openNext(GestureSettingActivity.class);
		int[] rows = {R.id.lay_custom_action_click, R.id.lay_custom_action_double_click, R.id.lay_custom_action_long_click};
		// Actions by row: click gets 7, double click gets 6, long press gets 7; getClickAction's
		// index i + 1 is 1 for click, 2 for double click and 3 for long press.
		int[] actions = {7, 6, 7};
		for (int i = 0; i < rows.length; i++) {
			gestures.findViewById(rows[i]).performClick();
			GestureSelectActivity350 select = openNext(GestureSelectActivity350.class);
			clickItem((AdapterView<?>) select.findViewById(R.id.lv_custom_action), actions[i]);
			// Picking an action finishes the select screen.
			assertTrue(select.isFinishing());
			assertEquals(actions[i], DeviceSettings.getClickAction(app, i + 1).action);
		}
		View button = floatButton(service);
		tap(button, SystemClock.uptimeMillis());
		// The second of idle lets the double-click window lapse, so the single tap's action 7 runs
		// and starts the home intent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(nextActivity().hasCategory(Intent.CATEGORY_HOME));
		long now = SystemClock.uptimeMillis();
		tap(button, now);
		// A second tap 150 ms after the first counts as a double click, so action 6 starts
		// AppLauncherSelectActivity.
		tap(button, now + 150);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(AppLauncherSelectActivity.class.getName(), nextActivity().getComponent().getClassName());
		// Holding the touch makes a long press, which again runs action 7.
		longPress(button);
		assertTrue(nextActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	// J6: the notification mode and a custom button's item change the foreground notification, and its buttons act.
	@Test
	public void notificationModeAndCustomItemChangeTheNotification() {
		EasyTouchService service = service();
		clickRow(open(SettingAcitivity.class, new Intent()), 0);
		openNext(GeneralSettingActivity.class).findViewById(R.id.lay_notification).performClick();
		NotificationSettingActivity350 modes = openNext(NotificationSettingActivity350.class);
		// The main_ac mode posts a foreground notification.
		modes.findViewById(R.id.cb_fn_main_ac).performClick();
		idle();
		Notification plain = shadowOf(service).getLastForegroundNotification();
		assertNotNull(plain);
		modes.findViewById(R.id.cb_fn_custom).performClick();
		idle();
		Notification custom = shadowOf(service).getLastForegroundNotification();
		// Identity comparison: the custom mode must post a new Notification object.
		assertTrue(custom != plain);
		modes.findViewById(R.id.btn_custom_notification_setting).performClick();
		// Row 0 of the custom notification settings opens the item picker for slot 0.
		clickRow(openNext(CustomNotificationSettingActivity.class), 0);
		CustomNotificationItemSelectActivity350 items = openNext(CustomNotificationItemSelectActivity350.class);
		clickItem((AdapterView<?>) items.findViewById(R.id.lv_switch_items), 5); // rotation
		idle();
		custom = shadowOf(service).getLastForegroundNotification();
		FrameLayout parent = new FrameLayout(app);
		// The parent is used only to inflate the RemoteViews, so their labels and click handlers
		// can be checked.
		View shown = custom.contentView.apply(app, parent);
		assertEquals(app.getString(R.string.auto_orientation),
				((TextView) shown.findViewById(R.id.notification_label_0)).getText().toString());
		boolean rotation = DeviceSettings.isAutoRotationOn(app);
		// Clicking slot 0 runs the rotation item and flips auto rotation.
		shown.findViewById(R.id.notification_slot_0).performClick();
		idle();
		assertEquals(!rotation, DeviceSettings.isAutoRotationOn(app));
	}

	// J7: two apps chosen in the filter list; their notifications reach the dot, the bubble and the list;
	// a removed one and an opened app's one are dropped; the guide shows once.
	@Test
	public void chosenAppsNotificationsReachButtonBubbleAndList() throws Exception {
		EasyTouchService service = service();
		// Three launcher apps are registered, but only chat and mail are chosen; maps then posts a
		// notification that must be ignored.
		String[] pkgs = {"com.example.chat", "com.example.mail", "com.example.maps"};
		for (String pkg : pkgs) {
			ComponentName main = new ComponentName(pkg, pkg + ".Main");
			shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
			IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
			launcher.addCategory(Intent.CATEGORY_LAUNCHER);
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
		}
		clickRow(open(SettingAcitivity.class, new Intent()), 0);
		openNext(GeneralSettingActivity.class).findViewById(R.id.lay_notification).performClick();
		openNext(NotificationSettingActivity350.class).findViewById(R.id.lay_message_notification).performClick();
		ListView filter = findList(openNext(AddAppNotificationActivity.class).findViewById(android.R.id.content));
		// The filter list's first row opens the app picker.
		filter.getOnItemClickListener().onItemClick(filter, null, 0, 0);
		ActivityController<AppLauncherSelectActivity> picker = Robolectric.buildActivity(AppLauncherSelectActivity.class,
				nextActivity()).setup();
		ListView rows = findList(picker.get().findViewById(android.R.id.content));
		for (int r = 0; r < rows.getAdapter().getCount(); r++) {
			// Each picker row holds a grid with id gv; cells are clicked by their app's package.
			AdapterView<?> cells = (AdapterView<?>) rows.getAdapter().getView(r, null, rows).findViewById(R.id.gv);
			for (int c = 0; c < cells.getAdapter().getCount(); c++) {
				String pkg = ((AppInfo) cells.getItemAtPosition(c)).resolveInfo.activityInfo.packageName;
				if (pkg.equals(pkgs[0]) || pkg.equals(pkgs[1])) {
					clickItem(cells, c);
				}
			}
		}
		idle();
		// The picker is left by back press and pause, as a user would leave it.
		picker.get().onBackPressed();
		picker.pause();

		View button = floatButton(service);
		// Slot btn_main_panel_2 is found in the service's rootView, which holds the panel.
		View slot = ((View) field(service, "rootView")).findViewById(R.id.btn_main_panel_2);
		tap(button, SystemClock.uptimeMillis());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		tap(slot, SystemClock.uptimeMillis());
		idle();
		// The first tap opens the panel; the slot tap then shows the notification guide, since it
		// has not been shown before.
		openNext(GuideNotificationSettingDialog.class);

		EasyTouchNotificationListenerService listener = Robolectric.buildService(EasyTouchNotificationListenerService.class)
				.create().get();
		StatusBarNotification[] posted = new StatusBarNotification[3];
		String[] labels = new String[3];
		for (int i = 0; i < 3; i++) {
			// Ids 1 to 3, uid 10001 and the current user: one notification per app.
			posted[i] = new StatusBarNotification(pkgs[i], pkgs[i], i + 1, null, 10001, 0, new Notification(),
					android.os.Process.myUserHandle(), null, System.currentTimeMillis());
			labels[i] = app.getPackageManager().getApplicationLabel(app.getPackageManager().getApplicationInfo(pkgs[i], 0)).toString();
		}
		listener.onNotificationPosted(posted[0]);
		idle();
		assertEquals(View.VISIBLE, ((View) field(button, "redDot")).getVisibility());
		tap(button, SystemClock.uptimeMillis());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Object bubble = field(service, "messageNotifier");
		// The bubble names the app whose notification is pending: chat.
		assertEquals(labels[0], ((TextView) field(bubble, "text")).getText().toString());
		listener.onNotificationPosted(posted[1]);
		listener.onNotificationPosted(posted[2]);
		idle();
		// After mail and maps post, the bubble shows mail, because maps is not among the chosen
		// apps.
		assertEquals(labels[1], ((TextView) field(bubble, "text")).getText().toString());

		// a pending message takes the tap, so the panel opens by a double click the user set to "open panel"
		config().edit().putInt("click_action_2", 1).commit();
		long now = SystemClock.uptimeMillis();
		tap(button, now);
		tap(button, now + 150);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		tap(slot, SystemClock.uptimeMillis());
		idle();
		// The same slot tap now opens the notification list instead of the guide.
		ListView list = findList(openNext(EasyTouchNotificationActivity.class).findViewById(android.R.id.content));
		// Two entries, newest first: mail, then chat; maps is not listed.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(labels[1], ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
		assertEquals(labels[0], ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());

		listener.onNotificationRemoved(posted[1]);
		idle();
		// Removing mail's notification leaves only chat's message.
		assertEquals(1, EasyTouchService.messages.size());
		assertEquals(pkgs[0], EasyTouchService.messages.get(0).packageName);
		AccessibilityEvent opened = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
		opened.setPackageName(pkgs[0]);
		// A window-state change for chat's package counts as opening that app and drops its
		// message.
		Robolectric.buildService(EasyTouchAccessibilityService.class).create().get().onAccessibilityEvent(opened);
		idle();
		assertTrue(EasyTouchService.messages.isEmpty());
	}

	// J8: an empty slot in edit mode opens the picker; the chosen function is saved in PanelConfig and shows on the panel.
	@Test
	public void editModeSlotPicksAFunction() {
		EasyTouchService service = service();
		ViewGroup root = (ViewGroup) field(service, "rootView");
		List<View> slots = new ArrayList<View>();
		collectSlots(root, slots);
		assertFalse(slots.isEmpty());
		root.findViewById(R.id.top).performLongClick(); // the panel top's long press enters edit mode
		View empty = null;
		// Keeps the last slot of type 0, which marks an empty slot.
		for (View slot : slots) {
			if (((PanelItem2) slot.getTag()).type == 0) {
				empty = slot;
			}
		}
		assertNotNull("no empty slot", empty);
		// The slot's position is used to find the saved item afterwards.
		int position = ((PanelItem2) empty.getTag()).position;
		tap(empty, SystemClock.uptimeMillis());
		idle();
		Intent pick = nextActivity();
		MainPanelSelectActivity select = Robolectric.buildActivity(MainPanelSelectActivity.class, pick).setup().get();
		// The panel number travels in the picker intent, with 1 as the default.
		int panel = pick.getIntExtra("panel", 1);
		clickItem((AdapterView<?>) select.findViewById(R.id.lv_main_panel_item), 1); // lock screen
		idle();
		assertTrue(select.isFinishing());
		// List item 1 corresponds to MAIN_FUNCTIONS[1].
		int type = MainPanelBean.MAIN_FUNCTIONS[1];
		boolean saved = false;
		for (PanelItem2 item : PanelConfig.loadPanel(app, panel)) {
			// Saved when any item of that panel has both the slot's position and the chosen type.
			saved |= item.position == position && item.type == type;
		}
		assertTrue("not in PanelConfig", saved);
		slots.clear();
		// rootView is read again, so the check sees the panel as it is now.
		collectSlots((ViewGroup) field(service, "rootView"), slots);
		boolean shown = false;
		for (View slot : slots) {
			PanelItem2 item = (PanelItem2) slot.getTag();
			// Shown when a slot at that position has the chosen type and its label equals
			// PanelItem2's label for that type.
			shown |= item.position == position && item.type == type && PanelItem2.getLabel(app, type)
					.equals(((TextView) slot.findViewById(R.id.label)).getText().toString());
		}
		assertTrue("not on the panel", shown);
	}

	// J14: the help screen's links open their screens, and deactivate removes the device admin.
	@Test
	public void helpLinksOpenScreensAndDeactivateRemovesAdmin() {
		QAndAHelpAcitivity help = open(QAndAHelpAcitivity.class, new Intent());
		ViewGroup column = column(help);
		// The link in column child 1 opens RootDetailActivity.
		clickLink((TextView) column.getChildAt(1));
		assertEquals(RootDetailActivity.class.getName(), nextActivity().getComponent().getClassName());
		DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
		ComponentName admin = new ComponentName(app, LockScreenAdmin.class);
		shadowOf(dpm).setActiveAdmin(admin);
		// The link in column child 2 deactivates the admin and shows an alert dialog.
		clickLink((TextView) column.getChildAt(2));
		assertFalse(dpm.isAdminActive(admin));
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/**
	 * Calls onClick on every ClickableSpan in the text, in the order getSpans returns them; the
	 * view's text must be a Spanned, or the cast throws.
	 */
	private static void clickLink(TextView view) {
		Spanned text = (Spanned) view.getText();
		for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
			span.onClick(view);
		}
	}

	/**
	 * Depth-first collection of every view tagged with a PanelItem2, the given view included,
	 * nested slots too.
	 */
	private static void collectSlots(View view, List<View> out) {
		if (view.getTag() instanceof PanelItem2) {
			out.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectSlots(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/**
	 * Returns the first ListView found depth-first, the given view included, or null when there is
	 * none.
	 */
	private static ListView findList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = findList(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Builds the row view through the adapter with no convertView and passes it, its position and
	 * the adapter's id, so the listener gets the same arguments as a real tap.
	 */
	private static void clickItem(AdapterView<?> grid, int position) {
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, grid.getAdapter().getItemId(position));
	}

	/**
	 * Sends ACTION_DOWN at the given uptime and ACTION_UP 50 ms later, both at (5, 5), with the
	 * same downTime.
	 */
	private static void tap(View view, long down) {
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	/**
	 * Advances the looper one second between down and up, so the long-press callback fires before
	 * the finger lifts.
	 */
	private static void longPress(View view) {
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
		idle();
	}

	/**
	 * Returns the content view's first child, or that child's first child when it is a ScrollView;
	 * rows and seek bars are indexed within it.
	 */
	private static ViewGroup column(Activity activity) {
		View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return (ViewGroup) (content instanceof android.widget.ScrollView ? ((ViewGroup) content).getChildAt(0) : content);
	}

	/**
	 * Walks from the object's class up through its superclasses to find a declared field by name,
	 * makes it accessible and returns its value; fails when no class in the chain declares it.
	 */
	private static Object field(Object owner, String name) {
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				java.lang.reflect.Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	/**
	 * Clicks the row at that index in the screen's column.
	 */
	private static void clickRow(Activity activity, int index) {
		column(activity).getChildAt(index).performClick();
	}

	/**
	 * The service's floatButton field, read by reflection.
	 */
	private static View floatButton(EasyTouchService service) {
		return (View) field(service, "floatButton");
	}
}
