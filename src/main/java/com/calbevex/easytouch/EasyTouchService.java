package com.calbevex.easytouch;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.root.access.RootAccess;
import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.adapter.MainPanelAdapter;
import com.calbevex.assistivetouch.pink.data.DeviceSettings;
import com.calbevex.assistivetouch.pink.base.KeyInjector;
import com.calbevex.assistivetouch.pink.bean.AppEntry;
import com.calbevex.assistivetouch.pink.bean.AppInfo;
import com.calbevex.assistivetouch.pink.bean.EasyTouchMessage;
import com.calbevex.assistivetouch.pink.bean.PanelItem;
import com.calbevex.assistivetouch.pink.bean.PanelItem2;
import com.calbevex.assistivetouch.pink.broadcastreceiver.ScreenActionReceiver;
import com.calbevex.assistivetouch.pink.camera.main.FullScreenCameraActivity;
import com.calbevex.assistivetouch.pink.camera.main.PanelScreenCameraActivity;
import com.calbevex.assistivetouch.pink.theme.FloatConfig;
import com.calbevex.assistivetouch.pink.theme.PanelController;
import com.calbevex.assistivetouch.pink.theme.ThemeManager;
import com.calbevex.assistivetouch.pink.messagenotification.ui.MessageNotifier;
import com.calbevex.assistivetouch.pink.recenttask.RecentTaskWindow;
import com.calbevex.assistivetouch.pink.ui.CleanMasterAnimationView;
import com.calbevex.assistivetouch.pink.ui.FloatImageButton;
import com.calbevex.assistivetouch.pink.ui.ServiceHolder;
import com.calbevex.assistivetouch.pink.ui.ViewPager;
import com.calbevex.assistivetouch.pink.util.RomUtils;
import com.calbevex.easytouch.watchdog.UninstallInfo;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class EasyTouchService extends Service implements SurfaceHolder.Callback, View.OnClickListener,
		View.OnLongClickListener {
	static final String TAG = EasyTouchService.class.getSimpleName();
	public static ServiceHolder toaster;
	public static List<AppInfo> installedApps;
	public static List<EasyTouchMessage> messages = new ArrayList<EasyTouchMessage>();
	public static final String BUTTON_SHOW_ACTION = EasyTouchService.class
			.getName() + ".BUTTON_SHOW";
	public static final String settingChangedAction = EasyTouchService.class
			.getName() + ".SETTING_CHANGED";
	public static final String animationSettingChangedAction = EasyTouchService.class
			.getName() + ".ANIMATION_SETTING_CHANGED";
	public static final String ACTION_APP_LAUNCHER_CHANGED = EasyTouchService.class
			.getName() + ".APP_LAUNCHER_CHANGED";
	public static final String ACTION_OPEN_TOUCH = EasyTouchService.class
			.getName() + ".OPEN_TOUCH";
	public static final String ACTION_UPDATE_FOREGROUND_NOTIFICATION = EasyTouchService.class
			.getName() + ".ACTION_UPDATE_FOREGROUND_NOTIFICATION";
	public static final String FOREGROUND_NOTIFICATION_CHANGED_ACTION = EasyTouchService.class
			.getName() + ".ACTION_FOREGROUND_NOTIFICATION_CHANGED";
	/**
	 * These actions join the "com.calbevex.assistivetouch.pink." prefix with the full class name,
	 * unlike the ones above. Senders and receivers must use these constants rather than retyping
	 * the string.
	 */
	public static final String themeChangedAction = "com.calbevex.assistivetouch.pink."
			+ EasyTouchService.class.getName() + ".ACTION_THEME_CHANGED";
	public static final String ADD_ICON_ACTION ="com.calbevex.assistivetouch.pink."
			+ EasyTouchService.class.getName() + ".ACTION_ADD_ICON";
	public static final String ACTION_SETTING_ICON_CHANGE = "com.calbevex.assistivetouch.pink."
			+ EasyTouchService.class.getName() + ".ACTION_SETTING_ICON_CHANGE";
	public static final String ACTION_SET_HIDE_FLAG = "com.calbevex.assistivetouch.pink."
			+ EasyTouchService.class.getName() + ".ACTION_SET_HIDE_FLAG";

	public static final String SETTING_ALPHA_CHANGED_ACTION = "com.calbevex.assistivetouch.pink."
			+ EasyTouchService.class.getName() + ".SETTING_ALPHA_CHANGED";
	public static final String SETTING_ALPHA2_CHANGED_ACTION = "com.calbevex.assistivetouch.pink."
			+ EasyTouchService.class.getName() + ".SETTING_ALPHA2_CHANGED";
	public static final String settingSizeChangedAction = "com.calbevex.assistivetouch.pink."
			+ EasyTouchService.class.getName() + ".SETTING_SIZE_CHANGED";
	public static final String showFloatButtonAction = "com.calbevex.assistivetouch.pink."
			+ EasyTouchService.class.getName() + ".SHOW_FLOATBUTTON";
	public static final String HIDE_FLOATBUTTON_ACTION = "com.calbevex.assistivetouch.pink."
			+ EasyTouchService.class.getName() + ".HIDE_FLOATBUTTON";
	public static final String resetFullscreenFlagAction = "com.calbevex.assistivetouch.pink."
			+ EasyTouchService.class.getName() + ".RESET_FULLSCREEN_FLAG";
	public static final String openMiniCameraAction = "com.calbevex.assistivetouch.pink."
			+ EasyTouchService.class.getName() + ".OPEN_MINI_CAMERA";
	public static final String OPEN_FLOAT_DIALOG_ACTION = "com.calbevex.assistivetouch.pink."
			+ EasyTouchService.class.getName() + ".OPEN_FLOAT_DIALOG";
	public static final String ACTION_CLOSE_TOUCH = "com.calbevex.assistivetouch.pink."
			+ EasyTouchService.class.getName() + ".CLOSE_TOUCH";
	public static final String UPDATE_FLOATBUTTON_ACTION = "com.calbevex.assistivetouch.pink."
			+ EasyTouchService.class.getName() + ".UPDATE_FLOATBUTTON";
	public static final String ACTION_EDIT_MAIN_PANEL_ITEM = "com.calbevex.assistivetouch.pink."
			+ EasyTouchService.class.getName() + ".ACTION_EDIT_MAIN_PANEL_ITEM";
	public static final String ACTION_OPEN_PANEL_HIDE_BUTTON = "com.calbevex.assistivetouch.pink."
			+ EasyTouchService.class.getName() + ".OPEN_PANEL_HIDE_BUTTON";
	public static final String HIDE_FLOATBUTTON_APP_ACTION = "com.calbevex.assistivetouch.pink."
			+ EasyTouchService.class.getName() + ".HIDE_FLOATBUTTON_APP";
	public static final String ACTION_RESTART = "com.calbevex.assistivetouch.pink."
			+ EasyTouchService.class.getName() + ".ACTION_RESTART";
	public static boolean running = false;

	public DeviceSettings settings;

	public WindowManager windowManager;
	SurfaceView surfaceView;
	SurfaceHolder previewHolder;
	public View panelView;
	public CleanMasterAnimationView cleanMasterView;

	public ViewPager viewPager;
	public MainPanelAdapter panelAdapter;

	public int currentPanel;
	public FloatConfig floatConfig;

	public EasyTouchMessage currentMessage;
	long lastMessageTime;

	private int orientation;

	MessageNotifier messageNotifier;
	ThemeManager iconLoader;

	ViewGroup rootView;

	FloatImageButton floatButton;

	int currentPanel2;
	private SharedPreferences.OnSharedPreferenceChangeListener prefsChangeListener;
	private SharedPreferences prefs;
	String pendingPackage;
	String pendingActivity;
	PanelController menuController;

	UninstallInfo uninstallInfo;
	int notificationId;
	Notification notification;

	boolean firstRun;
	private Timer timer;
	private PeriodicTask periodicTask;

	private void openFrontCamera() {
		int frontID = -1;

		// Camera.getNumberOfCameras and getCameraInfo exist only from API 9. Below that, only the
		// device names p990 and p999 count as having a front camera.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			int cameraCount = Camera.getNumberOfCameras();
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			for (int i = 0; i < cameraCount; i++) {
				Camera.getCameraInfo(i, cameraInfo);
				if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					frontID = 1;
					break;
				}
			}
		} else if (Build.DEVICE.equals("p990") || Build.DEVICE.equals("p999")) {
			frontID = 1;
		}

		if (frontID != -1) {
			// hidePanel runs first, and panelVisible is then set back to the value it had on
			// entry. The code after the launch therefore sees the panel state from before the
			// camera opened.
			if (panelVisible) {
				hidePanel();
				Intent intent = new Intent(this.getApplicationContext(),
						FullScreenCameraActivity.class);
				// A Service context has no task of its own, so startActivity needs
				// FLAG_ACTIVITY_NEW_TASK.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				panelVisible = true;
			} else {
				hidePanel();
				Intent intent = new Intent(this.getApplicationContext(),
						PanelScreenCameraActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				panelVisible = false;
				// This runs after twice the configured animation duration, so the hide animation
				// can finish first; a 300 ms duration gives a 600 ms delay.
				handler.postDelayed(new CameraLaunchTask(this),
						DeviceSettings.getAnimDuration(getApplicationContext()) * 2);
			}
		} else {
			// Fallback: Try launching the system camera app via implicit intent
			showMessage(getApplicationContext(),
					R.string.camera_cant_find_front_camera);
			try {
				// hidePanel runs only after startActivity returns. If no still-camera app exists
				// the exception is swallowed and the panel stays as it was.
				Intent intentCam = new Intent();
				intentCam.setAction(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
				intentCam.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intentCam);
				hidePanel();
			} catch (Exception e) {
			}
		}
	}

	private void launchVideoCamera() {
		try {
			Intent intent = new Intent();
			intent.setAction(MediaStore.INTENT_ACTION_VIDEO_CAMERA);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			// FLAG_ACTIVITY_CLEAR_TASK only works together with FLAG_ACTIVITY_NEW_TASK. It clears
			// the camera app's existing task so the video camera starts fresh.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
		}
	}

	final void launchStillCamera() {
		try {
			Intent intent = new Intent();
			intent.setAction(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
		}
	}

	// Picks the gallery package by device brand, then falls back to a launcher intent and the media picker
	private void openGallery() {
		try {
			Intent intent = null;
			String pn = "com.android.gallery3d";
			String model = android.os.Build.MODEL;
			// The brand is compared case-insensitively. Only Xiaomi, TCT and the single VIVO model
			// "vivo X710L" (exact, case-sensitive match) map to a package other than
			// com.android.gallery3d.
			if (android.os.Build.BRAND.equalsIgnoreCase("TCT"))
				pn = "com.lewa.gallery3d";
			else if (android.os.Build.BRAND.equalsIgnoreCase("MOTO"))
				pn = "com.android.gallery3d";
			else if (android.os.Build.BRAND.equalsIgnoreCase("samsung"))
				pn = "com.android.gallery3d";
			else if (android.os.Build.BRAND.equalsIgnoreCase("Huawei"))
				pn = "com.android.gallery3d";
			else if (android.os.Build.BRAND.equalsIgnoreCase("Lenovo"))
				pn = "com.android.gallery3d";
			else if (android.os.Build.BRAND.equalsIgnoreCase("Meizu"))
				pn = "com.android.gallery3d";
			else if (android.os.Build.BRAND.equalsIgnoreCase("Xiaomi"))
				pn = "com.miui.gallery";
			else if (android.os.Build.BRAND.equalsIgnoreCase("Coolpad"))
				pn = "com.android.gallery3d";
			else if (android.os.Build.BRAND.equalsIgnoreCase("ZTE"))
				pn = "com.android.gallery3d";
			else if (android.os.Build.BRAND.equalsIgnoreCase("OPPO"))
				pn = "com.android.gallery3d";
			else if (android.os.Build.BRAND.equalsIgnoreCase("VIVO"))
				if (model.equals("vivo X710L"))
					pn = "com.vivo.gallery";
				else
					pn = "com.android.gallery3d";
			else if (android.os.Build.BRAND.equalsIgnoreCase("HTC"))
				pn = "com.android.gallery3d";
			else if (android.os.Build.BRAND.equalsIgnoreCase("HISENSE"))
				pn = "com.android.gallery3d";
			else
				pn = "com.android.gallery3d";
			// getLaunchIntentForPackage returns null when the package has no launcher entry. The
			// addFlags call then throws, which drops into the next fallback: first an explicit
			// MAIN/LAUNCHER intent for the same package, then a VIEW of the external images URI.
			// Every failure is swallowed, so the method never throws.
			try {
				PackageManager packageManager = getPackageManager();
				intent = packageManager.getLaunchIntentForPackage(pn);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				intent = new Intent();
				intent.setAction("android.intent.action.MAIN");
				intent.addCategory("android.intent.category.LAUNCHER");
				intent.setPackage(pn);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(intent);
				} catch (Exception e2) {
					e2.printStackTrace();
					try {
						intent = new Intent("android.intent.action.VIEW",
								android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} catch (Exception e3) {
						e3.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Home
	 */
	final void goHome() {
		// The panel is hidden before the launch, so it is gone even when the home intent fails. A
		// SecurityException and any other failure each post a different recovery task.
		hidePanel();
		try {
			Intent homeIntent = new Intent("android.intent.action.MAIN");
			homeIntent.addCategory("android.intent.category.HOME");
			homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(homeIntent);
		} catch (SecurityException e) {
			e.printStackTrace();
			handler.post(new HomeFallbackTask(this));
		} catch (Exception e) {
			e.printStackTrace();
			handler.post(new HomeRetryTask(this));
		}
	}

	/**
	 * back key
	 */
	final int sendBackKey() {
		int runcontentkey = -1;
		// A result of -2 always means root is unavailable and nothing was injected. Any other
		// value is whatever KeyInjector returned.
		if (!RootAccess.getInstance().isAvailable()) {
			return -2;
		}
		
		try {
			String model = android.os.Build.MODEL;
			String brand = android.os.Build.BRAND;
			// The brand match is case-sensitive and uses contains. On MIUI the key is injected
			// directly; every other Xiaomi ROM uses execKeyEvent.
			if (brand != null && brand.contains("Xiaomi")) {
				if (RomUtils.isMiui()) {
					runcontentkey = KeyInjector.getInstance().injectKeyEvent(KeyEvent.KEYCODE_BACK);
				} else {
					runcontentkey = KeyInjector.getInstance().execKeyEvent(this,"1", KeyEvent.KEYCODE_BACK);
				}
			} else if (model == null
					|| !(model.contains("D816w") || model.contains("Nexus 5")
							|| model.contains("Nexus 4")
							|| model.contains("E601M") || model
								.contains("GN9000"))) {
				runcontentkey = KeyInjector.getInstance().execKeyEvent(this,"1", KeyEvent.KEYCODE_BACK);
			} else {
				runcontentkey = KeyInjector.getInstance().injectKeyEvent(KeyEvent.KEYCODE_BACK);
			}
		} catch (Exception e) {
			e.printStackTrace();
			runcontentkey = KeyInjector.getInstance().execKeyEvent(this,"1", KeyEvent.KEYCODE_BACK);
		}
		return runcontentkey;
	}


	/**
	 * Menu
	 */
	final int sendMenuKey() {
		int runcontentkey = -1;
		if (!RootAccess.getInstance().isAvailable()) {
			runcontentkey = -2;
			return runcontentkey;
		}
		
		try {
			String model = android.os.Build.MODEL;
			String brand = android.os.Build.BRAND;
			if (brand != null && brand.contains("Xiaomi")) {
				if (RomUtils.isMiui())
					runcontentkey = KeyInjector.getInstance().injectKeyEvent(
							KeyEvent.KEYCODE_MENU);
				else {
					runcontentkey = KeyInjector.getInstance().execKeyEvent(this,"1", KeyEvent.KEYCODE_MENU);
				}
			} else if (model == null
					|| !(model.contains("D816w") || model
							.contains("Nexus 5") || model.contains("Nexus 4")
							|| model.contains("E601M") || model
								.contains("GN9000")))
				runcontentkey = KeyInjector.getInstance().execKeyEvent(this,"1", KeyEvent.KEYCODE_MENU);
			else
				runcontentkey = KeyInjector.getInstance().injectKeyEvent(
						KeyEvent.KEYCODE_MENU);
		} catch (Exception e) {
			e.printStackTrace();
			runcontentkey = KeyInjector.getInstance().execKeyEvent(this,"1", KeyEvent.KEYCODE_MENU);
		}
		return runcontentkey;
	}
	/**
	 * power key
	 */
	final int sendPowerKey() {
		int runcontentkey = -1;
		if (!RootAccess.getInstance().isAvailable()) {
			runcontentkey = -2;
			return runcontentkey;
		}
		try {
			String model = android.os.Build.MODEL;
			String brand = android.os.Build.BRAND;
			// Power uses the "2" argument and execKeyEventDirect where back and menu use "1" and
			// injectKeyEvent.
			if (brand != null && brand.contains("Xiaomi"))
				if (RomUtils.isMiui())
					runcontentkey = KeyInjector.getInstance().execKeyEventDirect(this, "2", KeyEvent.KEYCODE_POWER);
				else
					runcontentkey = KeyInjector.getInstance().execKeyEvent(this, "2", KeyEvent.KEYCODE_POWER);
			else if (model == null
					|| !(model.contains("D816w") || model
							.contains("Nexus 5") || model.contains("Nexus 4")
							|| model.contains("E601M") || model
								.contains("GN9000")))
				runcontentkey = KeyInjector.getInstance().execKeyEvent(this, "2", KeyEvent.KEYCODE_POWER);
			else
				runcontentkey = KeyInjector.getInstance().execKeyEventDirect(this, "2", KeyEvent.KEYCODE_POWER);
		} catch (Exception e) {
			e.printStackTrace();
			runcontentkey = KeyInjector.getInstance().execKeyEvent(this, "1", KeyEvent.KEYCODE_MENU);
		}
		return runcontentkey;
	}


	/**
	 * LOLLIPOP is API 21.
	 */
	static boolean isLollipopOrLater() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
	}

	/**
	 * Items with an empty package name are skipped. Each delete button is found by resource name,
	 * so a mapped slot of 3 looks up "btn_app_delete_3". isShown is true only when the button and
	 * all its ancestors are visible.
	 */
	final boolean hasDeletableFavor() {
		boolean result = false;
		List<PanelItem> items = menuItemsByPanel
				.get(R.id.lay_favor);
		for (PanelItem item : items) {
			AppEntry entry = (AppEntry) item.view.getTag();
			String packageName = entry.packageName;
			if (TextUtils.isEmpty(packageName)) {
				continue;
			}
			int slot = favorAppSlot(item.slot);
			int deleteBtnId = getResources().getIdentifier(
					"btn_app_delete_" + slot, "id", getPackageName());
			if (((ImageView) item.view.findViewById(deleteBtnId)).isShown()) {
				result = true;
				break;
			}

		}
		return result;
	}

	/**
	 * In both grids the first index picks the horizontal start (0 → 0.35, 1 → 0, 2 → -0.35) and
	 * the second picks the vertical start in the same order. [1][1] starts in place and only fades
	 * or scales.
	 */
	Animation[][] animations = new Animation[3][3];
	Animation[][] animations2 = new Animation[3][3];


	final void initAnimations() {
		DeviceSettings.getAnimDuration(getApplicationContext());
		Animation a = createTranslateAlphaAnimation(0.35f, 0.35f);
		animations[0][0] = a;
		a = createTranslateAlphaAnimation(0.35f, 0);
		animations[0][1] = a;
		a = createTranslateAlphaAnimation(0.35f, -0.35f);
		animations[0][2] = a;

		a = createTranslateAlphaAnimation(0, 0.35f);
		animations[1][0] = a;
		a = createTranslateAlphaAnimation(0, 0);
		animations[1][1] = a;
		a = createTranslateAlphaAnimation(0, -0.35f);
		animations[1][2] = a;

		a = createTranslateAlphaAnimation(-0.35f, 0.35f);
		animations[2][0] = a;
		a = createTranslateAlphaAnimation(-0.35f, 0);
		animations[2][1] = a;
		a = createTranslateAlphaAnimation(-0.35f, -0.35f);
		animations[2][2] = a;
		a = createSlideFadeAnimation(0.35f, 0.35f);
		animations2[0][0] = a;
		a = createSlideFadeAnimation(0.35f, 0);
		animations2[0][1] = a;
		a = createSlideFadeAnimation(0.35f, -0.35f);
		animations2[0][2] = a;

		a = createSlideFadeAnimation(0, 0.35f);
		animations2[1][0] = a;
		a = createSlideFadeAnimation(0, 0);
		animations2[1][1] = a;
		a = createSlideFadeAnimation(0, -0.35f);
		animations2[1][2] = a;

		a = createSlideFadeAnimation(-0.35f, 0.35f);
		animations2[2][0] = a;
		a = createSlideFadeAnimation(-0.35f, 0);
		animations2[2][1] = a;
		a = createSlideFadeAnimation(-0.35f, -0.35f);
		animations2[2][2] = a;
	}

	final void showBackToScreenNotification() {

		int icon = R.drawable.ic_notification;

		Intent updateFloatButtonIntent = new Intent(BUTTON_SHOW_ACTION);
		// The request code is the current time truncated to int, so each call creates a new
		// PendingIntent instead of reusing an earlier one.
		PendingIntent contentIntent = PendingIntent.getBroadcast(
				getApplicationContext(), (int) System.currentTimeMillis(),
				updateFloatButtonIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);


		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				getApplicationContext());
		builder.setSmallIcon(icon);
		builder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_launcher));
		builder.setContentTitle(getString(R.string.easy_touch_in_here));
		builder.setContentText(getString(R.string.click_here_back_to_screen));
		builder.setContentIntent(contentIntent);
		builder.setPriority(NotificationCompat.PRIORITY_MIN);

		builder.setTicker(getString(R.string.easy_touch_in_here));
		builder.setAutoCancel(false);
		builder.setVibrate(new long[] { 0, 75 });
		updateForeground(10002, builder.build());
		// The hide task runs 200 ms later, but the hide-to-notification flag is stored right away,
		// before that task has run.
		handler.postDelayed(new DelayedHideTask(this), 200);
		DeviceSettings.setHideToNotificationBar(getApplicationContext(), true);
	}

	/**
	 * Returns false when the custom panel has no list. Items of type 0 are never counted.
	 */
	final boolean hasDeletableCustomItem() {
		boolean result = false;
		List<PanelItem> items = menuItemsByPanel
				.get(R.id.lay_main_custom);
		if (items != null) {
			for (PanelItem item : items) {
				PanelItem2 panelItem = (PanelItem2) item.view.getTag();
				if (panelItem.type == 0) {
					continue;
				}
				View deleteBtnView = item.view
						.findViewById(R.id.btn_delete);
				if (((ImageView) deleteBtnView).isShown()) {
					result = true;
					break;
				}

			}
		}
		return result;
	}

	/**
	 * The first argument is the horizontal start offset and the second the vertical one, both as
	 * fractions of the parent's size, and both end at 0, so the view slides into place. For
	 * example, (0.35f, -0.35f) starts 35% of the parent width to the right and 35% of the parent
	 * height above. The alpha fades in from 0 to 1, and the AnimationSet(true) shares its
	 * decelerating interpolator with both parts. The duration is read when the animation is built,
	 * so a later change to the setting only takes effect after the animations are built again.
	 */
	private Animation createTranslateAlphaAnimation(float fromY, float toY) {
		int animDuration = DeviceSettings.getAnimDuration(getApplicationContext());
		AnimationSet set = new AnimationSet(true);
		Interpolator interpolator = new DecelerateInterpolator(1.5f);
		set.setInterpolator(interpolator);

		TranslateAnimation translateAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, toY,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);

		set.addAnimation(translateAnim);
		set.addAnimation(alphaAnim);
		set.setDuration(animDuration);
		return set;
	}

	private int panelIndex = 0;
	private ServiceTask backgroundTask;

	private RecentTaskWindow recentTaskWindow;

	public HashMap<Integer, ArrayList<PanelItem>> menuItemsByPanel = new HashMap<Integer, ArrayList<PanelItem>>();
	public HashMap<Integer, PanelItem> itemViews = new HashMap<Integer, PanelItem>();

	AbsoluteLayout.LayoutParams layoutParams;

	public Handler handler = new PanelHandler(this);

	boolean panelVisible = false;

	ScreenActionReceiver screenReceiver = new ScreenListener(this);

	private BroadcastReceiver serviceReceiver = new ActionReceiver(this);

	private Method cachedMethod;
	private Method startForegroundMethod;
	private Method stopForegroundMethod;
	private final Class<?>[] serviceClasses;
	private final Class<?>[] foregroundArgs;
	private final Class<?>[] booleanArgs;

	/**
	 * foregroundArgs matches the startForeground(int, Notification) signature and booleanArgs
	 * matches stopForeground(boolean), for reflective lookup. The Method fields start as null.
	 */
	public EasyTouchService() {
		firstRun = true;
		timer = new Timer();
		periodicTask = new PeriodicTask(this);
		cachedMethod = null;
		startForegroundMethod = null;
		stopForegroundMethod = null;
		serviceClasses = new Class[] { Boolean.TYPE };
		foregroundArgs = new Class[] { Integer.TYPE, Notification.class };
		booleanArgs = new Class[] { Boolean.TYPE };
	}

	boolean initialized = false;

}
