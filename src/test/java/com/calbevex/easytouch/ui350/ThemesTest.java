/*
 * Robolectric tests that build two theme zips in a temporary folder, serve them over HTTP through
 * StubServer, and drive the my-themes grid, the theme shop and theme sync against them. Before
 * each test, setUp points ThemeManager at a fresh theme folder and writes the server's files; zip
 * and put build the archives, and install unpacks one straight into the theme folder. idle and
 * await pump the main looper so background work and UI updates land before assertions. Blue's
 * images are 30 px wide and red's 40 px, so a bitmap width tells which theme is drawn.
 */
package com.calbevex.easytouch.ui350;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.api.ThemeSyncApi;
import com.calbevex.assistivetouch.pink.model.ThemeInfo;
import com.calbevex.assistivetouch.pink.theme.ThemeManager;
import com.calbevex.assistivetouch.pink.util.ZipUtils;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/** J9 my themes, J10 theme shop, J11 theme sync; two themes made here, served by StubServer. */
@RunWith(RobolectricTestRunner.class)
public class ThemesTest {
	/**
	 * Package names serve as theme folder names, server paths and grid items.
	 */
	static final String BLUE = "com.calbevex.assistivetouch.theme.blue", RED = "com.calbevex.assistivetouch.theme.red";
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	Application app;
	/**
	 * data is the server's root folder; themes is the folder ThemeManager reads installed themes
	 * from.
	 */
	File data, themes;
	StubServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Each test gets its own empty theme folder, and the ThemeManager instance is cleared so
		// state from an earlier test does not carry over.
		ThemeManager.themeDir = tmp.newFolder("easytouch_theme").getPath() + "/";
		ThemeManager.getInstance().clearInstance();
		themes = new File(ThemeManager.getThemeDirectory());
		data = tmp.newFolder("server");
		// Both themes start at version 1; the widths 30 and 40 later tell blue from red on screen.
		zip(new File(data, "themes/" + BLUE + "/theme.zip"), BLUE, 1, 30);
		zip(new File(data, "themes/" + RED + "/theme.zip"), RED, 1, 40);
		// The coin price makes red the paid theme; the shop test expects 50 in the toast.
		Files.write(new File(data, "themes/" + RED + "/theme.properties").toPath(), "coin=50\n".getBytes());
		// Two sorts give the shop two tabs, with "New" second.
		Files.write(new File(data, "sorts.properties").toPath(), "1=Hot\n2=New\n".getBytes());
		// Retries every 200 ms; when the attempt with i == 600 fails, about two minutes of waiting
		// have passed and the BindException is rethrown.
		for (int i = 0; server == null; i++) {
			try {
				server = StubServer.start(data);
			} catch (BindException e) { // another test run holds the ports for a while
				if (i == 600) {
					throw e;
				}
				Thread.sleep(200);
			}
		}
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void myThemesListAppliesAndDeletes() throws Exception {
		install(BLUE);
		install(RED);
		MyThemeActivity activity = Robolectric.buildActivity(MyThemeActivity.class).setup().get();
		idle();
		AdapterView<?> grid = (AdapterView<?>) activity.findViewById(R.id.gv_my_themes);
		// The app's own package comes first, ahead of the installed themes.
		assertEquals(app.getPackageName(), grid.getAdapter().getItem(0));
		assertEquals(new HashSet<Object>(Arrays.asList(app.getPackageName(), BLUE, RED)), items(grid));

		int blue = position(grid, BLUE);
		grid.performItemClick(null, blue, blue);
		// Clicking a theme starts a service; that intent is replayed so the floating panel is
		// built with the new theme.
		Intent start = shadowOf(app).getNextStartedService();
		Robolectric.buildService(EasyTouchService.class, start).create().startCommand(0, 1);
		idle();
		View panel = panel();
		// A 30 px background means blue is drawn; red would give 40.
		assertEquals(30, width(panel.getBackground()));
		// Opens the favourites panel so its icons exist before they are counted.
		app.sendBroadcast(new Intent(EasyTouchService.ACTION_OPEN_TOUCH).putExtra("panel_id", R.id.lay_favor));
		idle();
		assertTrue(themedIcons(panel) > 0);

		activity.findViewById(R.id.my_theme_edit).performClick();
		int red = position(grid, RED);
		grid.getAdapter().getView(red, null, (ViewGroup) grid).findViewById(R.id.theme_delete).performClick();
		// A count of 2 is the app's own entry plus blue.
		await(() -> !new File(themes, RED).exists() && grid.getAdapter().getCount() == 2);
		assertFalse(items(grid).contains(RED));
	}

	@Test
	public void shopListsPagesDownloadsGatesPaidAndFindsUpdate() throws Exception {
		// With one theme per page, the list first holds one theme and a second row at position 1;
		// clicking that row loads the next page, raising the count to 3.
		server.pageSize = 1;
		ThemeShopActivity shop = Robolectric.buildActivity(ThemeShopActivity.class).setup().get();
		ViewGroup tabs = (ViewGroup) shop.findViewById(R.id.shop_tabs);
		await(() -> tabs.getChildCount() == 2 && list(shop) != null && list(shop).getCount() == 2);
		assertEquals("New", ((TextView) tabs.getChildAt(1)).getText().toString());
		ListView list = list(shop);
		list.getAdapter().getView(1, null, list).performClick();
		await(() -> list(shop).getCount() == 3);
		assertEquals(BLUE, ((ThemeInfo) list.getAdapter().getItem(0)).packageName);
		ThemeInfo paid = (ThemeInfo) list.getAdapter().getItem(1);
		assertEquals(RED, paid.packageName);

		action(list, 0);
		await(() -> BLUE.equals(ThemeManager.getThemePackageName(app)));
		assertTrue(ThemeManager.isThemeInstalled(BLUE));

		// Red is paid, so its action shows the 50-coin price and does not install it until the
		// purchase broadcast arrives.
		action(list, 1);
		idle();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("50"));
		assertFalse(ThemeManager.isThemeInstalled(RED));
		app.sendBroadcast(new Intent("com.calbevex.intent.ACTION_THEME_PURCHASE_SUCCESS").putExtra("theme", paid));
		await(() -> ThemeManager.isThemeInstalled(RED));
		action(list, 1);
		await(() -> RED.equals(ThemeManager.getThemePackageName(app)));

		// Version 2 of blue with its diff: My themes' update check of the current theme installs it.
		ThemeManager.saveThemePackageName(app, BLUE);
		// Version 2 of blue plus a diff zip whose images are 50 px wide; the properties list the
		// diff versions 1 and 2.
		zip(new File(data, "themes/" + BLUE + "/theme.zip"), BLUE, 2, 30);
		zip(new File(data, "themes/" + BLUE + "/diff/2.zip"), BLUE, 2, 50);
		Files.write(new File(data, "themes/" + BLUE + "/theme.properties").toPath(), "diff=1, 2\n".getBytes());
		MyThemeActivity mine = Robolectric.buildActivity(MyThemeActivity.class).setup().get();
		idle();
		mine.findViewById(R.id.my_theme_check_update).performClick();
		// The version is read from version.info, so reaching 2 shows the update was installed.
		await(() -> ThemeManager.getThemeVersion(BLUE) == 2);
	}

	@Test
	public void syncUploadsInstalledThemesAndRestoresThemOnFreshInstall() throws Exception {
		install(BLUE);
		install(RED);
		Robolectric.buildActivity(ClientMainActivity.class).setup();
		// Polls the server from the test thread until both installed themes appear in the user's
		// synced list.
		await(() -> {
			ArrayList<String> synced = ThemeSyncApi.fetchUserThemes(app);
			return synced != null && synced.containsAll(Arrays.asList(BLUE, RED));
		});

		// Fresh install on the same device: no theme folders, no app preferences but the device id.
		ThemeManager.deleteFileTree(new File(themes, BLUE));
		ThemeManager.deleteFileTree(new File(themes, RED));
		for (String prefs : new String[] { "config", "theme_bak", "config_paid_theme" }) {
			app.getSharedPreferences(prefs, 0).edit().clear().commit();
		}
		Robolectric.buildActivity(ClientMainActivity.class).setup();
		await(() -> ThemeManager.isThemeInstalled(BLUE) && ThemeManager.isThemeInstalled(RED));
	}

	/**
	 * Builds a new row view for the position, not attached to the list, and clicks its action
	 * button.
	 */
	private void action(ListView list, int position) {
		list.getAdapter().getView(position, null, list).findViewById(R.id.shop_theme_action).performClick();
	}

	/**
	 * Returns null until the fragment exists, which is why the first await checks for null before
	 * reading the count.
	 */
	private static ListView list(ThemeShopActivity shop) {
		android.app.Fragment f = shop.getFragmentManager().findFragmentById(R.id.shop_content);
		return f == null ? null : (ListView) f.getView();
	}

	/**
	 * Searches the windows added through the shadow window manager and returns the lay_easytouch
	 * view of the first one holding it, or null.
	 */
	private View panel() {
		ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		for (View v : wm.getViews()) {
			if (v.findViewById(R.id.lay_easytouch) != null) {
				return v.findViewById(R.id.lay_easytouch);
			}
		}
		return null;
	}

	/**
	 * getCurrent resolves state-list drawables to the drawable for the current state; null or
	 * non-bitmap drawables give -1.
	 */
	private static int width(Drawable d) {
		return d != null && d.getCurrent() instanceof BitmapDrawable ? ((BitmapDrawable) d.getCurrent()).getBitmap().getWidth() : -1;
	}

	/** Icons in the panel that show the applied theme's images (30 px wide). */
	private static int themedIcons(View v) {
		// Walks the view tree recursively; a lone ImageView with a 30 px bitmap counts as 1.
		int n = v instanceof ImageView && width(((ImageView) v).getDrawable()) == 30 ? 1 : 0;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			n += themedIcons(((ViewGroup) v).getChildAt(i));
		}
		return n;
	}

	/**
	 * A set, so order and duplicates in the adapter are ignored.
	 */
	private static HashSet<Object> items(AdapterView<?> grid) {
		HashSet<Object> set = new HashSet<Object>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			set.add(grid.getAdapter().getItem(i));
		}
		return set;
	}

	/**
	 * Returns -1 if the package is not in the grid.
	 */
	private static int position(AdapterView<?> grid, String pkg) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (pkg.equals(grid.getAdapter().getItem(i))) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Skips the download: the zip's top folder pkg/ lands as themes/pkg.
	 */
	private void install(String pkg) throws IOException {
		ZipUtils.unzip(new File(data, "themes/" + pkg + "/theme.zip"), themes.getPath());
	}

	/**
	 * Runs every task queued on the main looper.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Polls up to 300 times at 50 ms, about 15 seconds, running main-looper tasks each pass; the
	 * final assertTrue fails the test if the condition never held.
	 */
	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300 && !done.call(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(done.call());
	}

	/** A theme zip: top folder <pkg>/ with the files ThemeManager reads; every image is width x 8. */
	private static void zip(File file, String pkg, int version, int width) throws IOException {
		file.getParentFile().mkdirs();
		// A blank transparent image; only its width matters to the tests.
		BufferedImage image = new BufferedImage(width, 8, BufferedImage.TYPE_INT_ARGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		// app_name is the last package segment, e.g. "blue".
		String strings = "<resources><string name=\"app_name\">" + pkg.substring(pkg.lastIndexOf('.') + 1) + "</string></resources>";
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(file))) {
			put(z, pkg + "/version.info", "" + version);
			put(z, pkg + "/values/strings.xml", strings);
			put(z, pkg + "/values-zh/strings.xml", strings);
			// The selector names the two PNGs written below.
			put(z, pkg + "/drawable/selector_ic_favor_null.xml", "<selector><item android:state_pressed=\"true\" android:drawable=\"@drawable/theme_btn_pressed\"/>"
					+ "<item android:state_pressed=\"false\" android:drawable=\"@drawable/btn_normal\"/></selector>");
			for (String name : new String[] { "theme_btn_pressed", "btn_normal", "ic_launcher", "bg_touch" }) {
				z.putNextEntry(new ZipEntry(pkg + "/drawable-hdpi/" + name + ".png"));
				z.write(png.toByteArray());
			}
		}
	}

	/**
	 * putNextEntry closes the previous entry, so entries can be written one after another.
	 */
	private static void put(ZipOutputStream z, String name, String text) throws IOException {
		z.putNextEntry(new ZipEntry(name));
		z.write(text.getBytes("UTF-8"));
	}
}
