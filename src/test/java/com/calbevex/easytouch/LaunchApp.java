package com.calbevex.easytouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;

import com.calbevex.easytouch.ui350.ClientMainActivity;
import com.calbevex.easytouch.ui350.MainSplashActivity;
import com.calbevex.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start command (`mvn -B test -Dtest=LaunchApp`): starts the server stand-in and the app as the launcher
 * does, and writes a PNG of each screen and window it reaches to target/screens/. The host only delivers what the app asks for: the
 * launcher intent, the started activity and the started service, and the time that passes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
	private final File dir = new File("target/screens");
	private int shots;
	private final Set<View> shot = new HashSet<View>();
	private StubServer server;

	// The app's servers: the stand-in from stubs/, on an empty data folder (empty lists, no update, no coins).
	@Before
	public void startServer() throws IOException {
		File data = new File("target/stubdata");
		data.mkdirs();
		server = StubServer.start(data);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void launch() throws IOException {
		Application app = RuntimeEnvironment.getApplication();
		ShadowApplication host = shadowOf(app);
		dir.mkdirs();

		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
		assertEquals(1, found.size());
		launcher.setClassName(app, found.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		assertEquals(MainSplashActivity.class.getName(), launcher.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(MainSplashActivity.class, launcher).setup().get();
		shoot(splash);

		// the splash's 2 s pass; it starts the main screen
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = host.getNextStartedActivity();
		assertNotNull("the splash started nothing", next);
		assertEquals(ClientMainActivity.class.getName(), next.getComponent().getClassName());
		Activity main = Robolectric.buildActivity(ClientMainActivity.class, next).setup().get();

		// the service the main screen started
		Intent started;
		while ((started = host.getNextStartedService()) != null) {
			if (EasyTouchService.class.getName().equals(started.getComponent().getClassName())) {
				Robolectric.buildService(EasyTouchService.class, started).create().startCommand(0, 1);
			}
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		shoot(main);

		WindowManager wm = (WindowManager) app.getSystemService(Application.WINDOW_SERVICE);
		for (View window : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			shoot(window.getClass().getSimpleName(), window);
		}
	}

	// A display's frame sets the drawing time the view animations run by; the host has no display, so this does.
	private static void frame(View view, Bitmap bitmap) {
		Object attachInfo = ReflectionHelpers.getField(view, "mAttachInfo");
		if (attachInfo != null) {
			ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
		}
		view.draw(new Canvas(bitmap));
	}

	private void shoot(Activity activity) throws IOException {
		shoot(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
	}

	private void shoot(String name, View view) throws IOException {
		if (view.getWidth() == 0 || view.getHeight() == 0 || view.getVisibility() != View.VISIBLE) {
			System.out.println("LaunchApp: " + name + " not shown (" + view.getWidth() + "x" + view.getHeight() + ")");
			return;
		}
		if (!shot.add(view)) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		// a first frame starts the view animations; the second is drawn once they have run
		frame(view, bitmap);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		bitmap.eraseColor(0);
		frame(view, bitmap);
		File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("LaunchApp: wrote " + file.getAbsolutePath());
	}
}
