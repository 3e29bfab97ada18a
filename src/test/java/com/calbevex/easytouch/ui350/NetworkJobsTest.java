/*
 * Drives the app's network-backed features end to end under Robolectric. Each test writes the
 * files that a StubServer, started on a fresh temp directory, is given, then sets off the work
 * through the activity, receiver, service or task that owns it. It checks the outcome in the UI,
 * in shadows, in preferences or in a log file that turns up in that directory. startServer and
 * stopServer give every test its own server. started() pops started-activity intents in order, so
 * each next screen is built from the intent that really launched it. await() polls a condition
 * while draining the main looper, since the work crosses background threads.
 */
package com.calbevex.easytouch.ui350;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.api.AccountApi;
import com.calbevex.assistivetouch.pink.bean.ResultStatus;
import com.calbevex.assistivetouch.pink.broadcastreceiver.LockScreenAdmin;
import com.calbevex.assistivetouch.pink.thirdshare.ShopCommentActivity;
import com.calbevex.assistivetouch.pink.ui.UpdateDialog;
import com.calbevex.assistivetouch.pink.wxapi.WXEntryActivity;
import com.calbevex.common.download.DownloadService;
import com.calbevex.common.download.DownloadTask;
import com.calbevex.common.download.DownloadTaskListener;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.easytouch.UninstallActivity;
import com.calbevex.easytouch.watchdog.StartWatchdogTask;
import com.calbevex.easytouch.watchdog.UninstallInfo;
import com.calbevex.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.BindException;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Issue 9's network jobs against the server stand-in, each through the screen, receiver or service that starts it. */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {
	/**
	 * Package name used three ways: as the theme's directory on the server, as the zip's top-level
	 * folder, and in the market message's icon URL and data.
	 */
	private static final String THEME = "com.calbevex.assistivetouch.theme.blue";
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * A new temp directory per test; everything the tests write under it (update/, helpdesk/,
	 * messages/, themes/, uninstall.log) lives in the directory the server was started on.
	 */
	private File dir;
	/**
	 * Set by startServer; a non-null value ends the retry loop there, and stopServer relies on it.
	 */
	private StubServer server;

	@Before
	public void startServer() throws Exception {
		dir = Files.createTempDirectory("stub").toFile();
		// Retries until a start succeeds: attempts run for i = 0..121, so up to 122 tries with 121
		// one-second sleeps (about two minutes) before the last BindException is rethrown.
		for (int i = 0; server == null; i++) {
			try {
				server = StubServer.start(dir);
			} catch (BindException e) { // another test class holds the ports
				if (i > 120) throw e;
				Thread.sleep(1000);
			}
		}
	}

	@After
	public void stopServer() {
		// Stopped after every test so the next test's start can take the ports again.
		server.stop();
	}

	@Test
	public void getCoinEarnsCommentAndShareCoinsOnceADay() throws Exception {
		// Before registration the score query answers UNREGISTER, and a fresh registration starts
		// at zero coins, so the final count comes only from the clicks below.
		assertEquals(ResultStatus.UNREGISTER, AccountApi.queryScore(app).getCode());
		assertEquals(0, AccountApi.registerDevice(app).getCoins());
		GetCoinActivity screen = Robolectric.buildActivity(GetCoinActivity.class).setup().get();
		for (int i = 0; i < 2; i++) { // the second round on the same day earns nothing
			screen.findViewById(R.id.lay_comment_get_coin).performClick();
			// The comment screen is taken through pause, stop and restart, as when the user goes
			// to the store and comes back; started() then finds the market view intent it
			// launched.
			Robolectric.buildActivity(ShopCommentActivity.class, started(ShopCommentActivity.class.getName()))
					.setup().pause().stop().restart();
			assertEquals("market://details?id=" + app.getPackageName(), started(Intent.ACTION_VIEW).getDataString());
			screen.findViewById(R.id.lay_share_get_coin).performClick();
			Activity share = Robolectric.buildActivity(WXEntryActivity.class, started(WXEntryActivity.class.getName())).setup().get();
			// Returning RESULT_OK for the chooser request is how the share activity learns the
			// share went through.
			shadowOf(share).receiveResult(started(Intent.ACTION_CHOOSER), Activity.RESULT_OK, null);
		}
		// Two coins: one for the comment and one for the share, both from the first round.
		await(() -> AccountApi.queryScore(app).getCoins() == 2);
		// The half-second wait and second read catch a late credit from the second round, which
		// would push the count past 2.
		Thread.sleep(500);
		assertEquals(2, AccountApi.queryScore(app).getCoins());
	}

	@Test
	public void aboutShowsVersionAndDownloadsTheUpdate() throws Exception {
		// The package and its notes file share the 99_9.9 base name; the notes' text is what the
		// update dialog must show.
		File update = new File(dir, "update");
		update.mkdirs();
		Files.write(new File(update, "99_9.9.apk").toPath(), new byte[20000]);
		Files.write(new File(update, "99_9.9.txt").toPath(), "Faster panel\nFixed lock".getBytes("UTF-8"));
		AboutSettingActivity about = Robolectric.buildActivity(AboutSettingActivity.class).setup().get();
		// The installed version shown on the screen ends in 1.0.
		assertTrue(((TextView) about.findViewById(R.id.tv_current_version)).getText().toString().endsWith("1.0"));
		about.findViewById(R.id.lay_upgrade).performClick();
		// The version check does not finish on the click itself, so await polls until the update
		// dialog is the latest one.
		await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(find(dialog.getWindow().getDecorView(), "Faster panel\nFixed lock")); // one title, every note
		find(dialog.getWindow().getDecorView(), about.getString(R.string.update_dialog_download)).performClick();
		// The download button starts DownloadService instead of downloading in place; the test
		// builds that service from the recorded intent and delivers one start command.
		Intent download = shadowOf(app).getNextStartedService();
		Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
		// The path is the save-dir extra joined directly to the file name plus ".zip", so the dir
		// extra carries its own trailing separator; the 20000-byte .apk must arrive whole under
		// that name.
		File apk = new File(download.getStringExtra(DownloadService.EXTRA_SAVE_DIR)
				+ download.getStringExtra(DownloadService.EXTRA_FILE_NAME) + ".zip");
		await(apk::isFile);
		assertEquals(20000, apk.length());
	}

	@Test
	public void downloadReportsOneErrorWhenTheNetworkDrops() throws Exception {
		new File(dir, "update").mkdirs();
		Files.write(new File(dir, "update/2_2.0.apk").toPath(), new byte[100000]);
		final ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A thread-safe list, so the count holds whichever thread reports the error.
		final List<Exception> errors = new CopyOnWriteArrayList<Exception>();
		new DownloadTask(app, "http://update.app.example/androidup/x/2_2.0.apk", dir + "/dl/", "a", null, new DownloadTaskListener() {
			public void onProgress(int progress) {
				// Every progress callback drops the active network; the task must still report
				// exactly one error even if progress fires more than once before it notices.
				shadowOf(cm).setActiveNetworkInfo(null);
			}

			public void onComplete(DownloadTask task) {
			}

			public void onError(DownloadTask task, Exception e) {
				errors.add(e);
			}
		}).run();
		assertEquals(1, errors.size());
	}

	@Test
	public void aboutSharesRatesAndUninstalls() {
		AboutSettingActivity about = Robolectric.buildActivity(AboutSettingActivity.class).setup().get();
		about.findViewById(R.id.lay_share).performClick();
		Robolectric.buildActivity(WXEntryActivity.class, started(WXEntryActivity.class.getName())).setup();
		// The chooser wraps the actual send intent in EXTRA_INTENT; its text must end with the
		// store link for this package.
		Intent send = started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));
		about.findViewById(R.id.lay_comment).performClick();
		Robolectric.buildActivity(FiveStarGoodCommentActivity.class, started(FiveStarGoodCommentActivity.class.getName())).setup();
		assertEquals("market://details?id=" + app.getPackageName(), started(Intent.ACTION_VIEW).getDataString());
		DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
		ComponentName admin = new ComponentName(app, LockScreenAdmin.class);
		// The admin is made active first, so the assertion after the uninstall click shows that
		// UninstallActivity removes it before asking for the delete.
		shadowOf(dpm).setActiveAdmin(admin);
		about.findViewById(R.id.lay_uninstall).performClick();
		Robolectric.buildActivity(UninstallActivity.class, started(UninstallActivity.class.getName())).setup();
		assertFalse(dpm.isAdminActive(admin));
		assertEquals("package:" + app.getPackageName(), started(Intent.ACTION_DELETE).getDataString());
	}

	@Test
	public void aboutUsMailsOpensTheWebsiteAndCopiesQq() {
		AboutSettingActivity about = Robolectric.buildActivity(AboutSettingActivity.class).setup().get();
		about.findViewById(R.id.lay_about).performClick();
		AboutUsActivity us = Robolectric.buildActivity(AboutUsActivity.class, started(AboutUsActivity.class.getName())).setup().get();
		us.findViewById(R.id.tv_email).performClick(); // no mail app yet
		// With no activity resolving the mail intent, the screen shows a toast instead of starting
		// one.
		assertEquals(us.getString(R.string.about_email_no_app), ShadowToast.getTextOfLatestToast());
		String mail = ((TextView) us.findViewById(R.id.tv_email)).getText().toString();
		ResolveInfo mailApp = new ResolveInfo();
		mailApp.activityInfo = new ActivityInfo();
		mailApp.activityInfo.packageName = "mail.app";
		mailApp.activityInfo.name = "Mail";
		// The registered intent must match the one the screen builds (ACTION_SENDTO with a mailto
		// URI of the shown address) for the resolver to find the Mail entry.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", mail, null)), mailApp);
		us.findViewById(R.id.tv_email).performClick();
		assertEquals(mail, started(Intent.ACTION_SENDTO).getData().getSchemeSpecificPart());
		us.findViewById(R.id.tv_website).performClick();
		assertEquals("http://website.example", started(Intent.ACTION_VIEW).getDataString());
		us.findViewById(R.id.tv_qq).performClick();
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		// Tapping tv_qq copies that view's own text to the clipboard as the first clip item.
		assertEquals(((TextView) us.findViewById(R.id.tv_qq)).getText().toString(),
				clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void mainScreenLogsIntoHelpdeskAndShowsTheRedDot() throws Exception {
		new File(dir, "helpdesk").mkdirs();
		// A reply file under helpdesk/ is what the main screen's helpdesk login should see as a
		// new message.
		Files.write(new File(dir, "helpdesk/reply1").toPath(), "Re: panel".getBytes("UTF-8"));
		final ClientMainActivity main = Robolectric.buildActivity(ClientMainActivity.class).setup().get();
		// The red dot stays hidden until the helpdesk answer arrives.
		assertNotEquals(View.VISIBLE, main.helpdeskRedDot.getVisibility());
		// Lets main-looper work scheduled within the first 600 ms run, so that the helpdesk check
		// has started before await polls for its result.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		await(() -> main.helpdeskRedDot.getVisibility() == View.VISIBLE);
		// The unread state is also kept in the HelpDesk preferences.
		assertTrue(main.getSharedPreferences("HelpDesk", 0).getBoolean("NEWMESSAGES", false));
	}

	@Test
	public void connectivityChecksNewThemeAndPushMessagesWhenDue() throws Exception {
		File theme = new File(dir, "themes/" + THEME);
		theme.mkdirs();
		// The theme zip holds THEME/version.info containing the single character '3'; an 8x8 PNG
		// icon is written next to it.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(theme, "theme.zip")))) {
			zip.putNextEntry(new ZipEntry(THEME + "/version.info"));
			zip.write('3');
		}
		try (FileOutputStream icon = new FileOutputStream(new File(theme, "icon.png"))) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, icon);
		}
		message(1, "market", "http://service.example:8080/themefiles/icon/" + THEME + ".png", "package_name=" + THEME);
		message(2, "web", "", ""); // empty data: no link, so no notification (and no crash)
		message(4, "web", "", "url=http://example.com/p?id=4"); // the value holds an "="
		final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// One connectivity broadcast sets off both the theme check and the push-message check.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Both checks are done when three notifications are posted and interval_checker holds the
		// check_push_message stamp; that stamp is also what makes the second broadcast skip.
		await(() -> shadowOf(nm).size() == 3
				&& app.getSharedPreferences("interval_checker", 0).contains("check_push_message"));
		Notification push = null, web = null;
		// Notifications are told apart by the title "T<id>" that message() writes; a later match
		// overwrites an earlier one.
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			push = "T1".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE))) ? n : push;
			web = "T4".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE))) ? n : web;
		}
		assertNotNull(push.getLargeIcon()); // the message's image, fetched from the server
		// The "=" inside the url value survives: the content intent's data is the whole URL that
		// follows "url=".
		assertEquals("http://example.com/p?id=4", shadowOf(web.contentIntent).getSavedIntent().getDataString());
		// Message 3 would post a fourth notification if the push check ran again.
		message(3, "main_ac", "", "");
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // neither check is due again
		// The sleep and the idle give a wrongly started check time to post before the count is
		// read.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, shadowOf(nm).size());
	}

	@Test
	public void serviceHandsTheUninstallFeedbackUrlToTheWatchdog() throws Exception {
		UninstallInfo info = startTracking();
		// what StartWatchdogTask passes to the watchdog binary
		assertEquals(app.getPackageName(), info.packageName);
		// The service's class name is what goes into processDir, and the user id is "0".
		assertEquals(EasyTouchService.class.getName(), info.processDir);
		assertEquals("0", info.userId);
		// extraArg is the feedback URL prefix; the assertion message prints it in full on failure.
		assertTrue(info.extraArg, info.extraArg.contains("versionname=1.0&usertype=new"));
		// the device's binary is not on this host: the start fails with the error the task handles
		assertEquals(1, new StartWatchdogTask(null, info).execute().get());
		// Appending "1" and opening the URL makes the server record the request in uninstall.log.
		new URL(info.extraArg + "1").openStream().close(); // what the watchdog opens on uninstall
		String log = new String(Files.readAllBytes(new File(dir, "uninstall.log").toPath()), "UTF-8");
		assertTrue(log, log.contains("uninstall=1") && log.contains("usertype=new"));

		// A stored VersionName of 0.9 differs from the running 1.0, so the next tracking start
		// reports usertype=upgrade instead of new.
		app.getSharedPreferences("UninstallBean", 0).edit().putString("VersionName", "0.9").commit();
		assertTrue(startTracking().extraArg.contains("versionname=1.0&usertype=upgrade"));
	}

	/**
	 * Builds EasyTouchService with SDK_INT forced to 19, lets its delayed watchdog check run, then
	 * returns the service's private uninstallInfo field read by reflection.
	 */
	private UninstallInfo startTracking() {
		// Uninstall tracking runs below API 21 only.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
		Service service;
		try {
			service = Robolectric.buildService(EasyTouchService.class).create().get();
		} finally {
			// Set back to 35 in finally, so the rest of the test never runs at 19, even if create
			// throws.
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the watchdog check
		return ReflectionHelpers.getField(service, "uninstallInfo");
	}

	/**
	 * Writes messages/<id>.json with title "T<id>", message "M" and empty cn fields; icon and data
	 * are spliced into the JSON unescaped, so callers pass values without quotes or backslashes.
	 */
	private void message(int id, String method, String icon, String data) throws Exception {
		new File(dir, "messages").mkdirs();
		Files.write(new File(dir, "messages/" + id + ".json").toPath(), ("{\"id\":" + id + ",\"method\":\"" + method
				+ "\",\"title_en\":\"T" + id + "\",\"message_en\":\"M\",\"title_cn\":\"\",\"message_cn\":\"\",\"icon\":\""
				+ icon + "\",\"data\":\"" + data + "\"}").getBytes("UTF-8"));
	}

	/** The next started activity whose class or action is the given one; those before it are dropped. */
	private Intent started(String classOrAction) {
		// Pops intents in start order and drops each one that does not match; a later call cannot
		// see an intent an earlier call skipped, so calls must follow the order of the starts.
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;) {
			if (classOrAction.equals(i.getAction())
					|| i.getComponent() != null && classOrAction.equals(i.getComponent().getClassName())) {
				return i;
			}
		}
		// Reached once the queue is empty with no match.
		throw new AssertionError("not started: " + classOrAction);
	}

	/**
	 * Depth-first search for the first TextView whose text contains the given string (not equals
	 * it); returns null when there is none.
	 */
	private static View find(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Up to 200 rounds of a 50 ms sleep plus a main-looper idle, about 10 seconds, then asserts
	 * once more so a timeout fails as a plain assertion.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
