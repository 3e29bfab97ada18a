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
import com.calbevex.assistivetouch.pink.recenttask.RecentTaskWindow;
import com.calbevex.assistivetouch.pink.ui.CleanMasterAnimationView;
import com.calbevex.assistivetouch.pink.ui.FloatImageButton;
import com.calbevex.assistivetouch.pink.ui.ViewPager;
import com.calbevex.easytouch.watchdog.UninstallInfo;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.Toast;
import com.analytics.agent.EventAgent;
import com.eventlog.core.EventLogger;
import com.calbevex.assistivetouch.pink.ui.FloatingToast;
import com.calbevex.assistivetouch.pink.util.LaunchUtils;
import com.calbevex.assistivetouch.pink.util.ToastUtils;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.media.AudioManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;
import com.calbevex.assistivetouch.pink.data.RootChecker;
import com.calbevex.assistivetouch.pink.util.LocationUtils;
import com.license.core.LicenseManager;
import java.io.File;
import com.calbevex.assistivetouch.pink.data.ScreenshotController;
import com.calbevex.assistivetouch.pink.messagenotification.ui.MessageNotificationView;
import com.calbevex.assistivetouch.pink.util.ToggleHelper;
import com.calbevex.simpletools.common.util.PrefsHelper;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.CheckBox;
import android.widget.SeekBar;
import com.calbevex.assistivetouch.pink.bean.SettingItem;
import com.calbevex.assistivetouch.pink.messagenotification.settings.NotificationSettings;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import com.calbevex.assistivetouch.pink.util.DeviceUtils;
import com.stats.sdk.StatsTracker;
import com.stats.sdk.util.ChannelReader;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager.LayoutParams;
import com.calbevex.assistivetouch.pink.util.ScreenUtils;
import android.widget.LinearLayout;
import com.calbevex.assistivetouch.pink.messagenotification.ui.EasyTouchNotificationActivity;
import com.calbevex.assistivetouch.pink.messagenotification.ui.GuideNotificationSettingDialog;
import com.calbevex.assistivetouch.pink.ui.BlankActivity;
import com.calbevex.easytouch.ui350.MainSplashActivity;
import com.calbevex.easytouch.ui350.ThemeShopActivity;
import android.app.admin.DevicePolicyManager;
import android.content.IntentFilter;
import android.content.res.Configuration;
import com.analytics.agent.EventTracker;
import com.analytics.agent.SessionTracker;
import com.calbevex.assistivetouch.pink.broadcastreceiver.LockScreenAdmin;
import com.calbevex.assistivetouch.pink.data.PanelConfig;
import com.calbevex.assistivetouch.pink.notification.ForegroundNotificationManager;
import com.calbevex.assistivetouch.pink.util.PanelUtils;

public class EasyTouchService extends Service implements SurfaceHolder.Callback, View.OnClickListener,
		View.OnLongClickListener {
	static final String TAG = EasyTouchService.class.getSimpleName();
	public static List<AppInfo> appList;
	public static boolean appListReady;
	long cacheSize;
	/**
	 * Shared through the static field. refreshPanel shows the red dot on custom-panel clock items
	 * whenever this list holds entries, grid slot type 3 in onClick opens the notification
	 * activity when it is non-empty, and removeMessage deletes entries from it.
	 */
	public static List<EasyTouchMessage> messages = new ArrayList<EasyTouchMessage>();
	/**
	 * Each action in this group is the class's full name followed by a suffix. This one is sent
	 * when the notification posted by showBackToScreenNotification is tapped, and onCreate
	 * registers actionReceiver for it.
	 */
	public static final String BUTTON_SHOW_ACTION = EasyTouchService.class
			.getName() + ".BUTTON_SHOW";
	public static final String settingChangedAction = EasyTouchService.class
			.getName() + ".SETTING_CHANGED";
	/**
	 * onCreate registers actionReceiver for this action, for ACTION_APP_LAUNCHER_CHANGED,
	 * ACTION_OPEN_TOUCH and for the two foreground notification actions below.
	 */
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
	/**
	 * Because the literal prefix is joined to the full class name, the package part of the
	 * resulting string appears twice, once from the literal and once from getName().
	 */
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
	/**
	 * clearMainPanelSlot broadcasts this after emptying a grid slot; this service does not
	 * register for it in onCreate.
	 */
	public static final String ACTION_EDIT_MAIN_PANEL_ITEM = "com.calbevex.assistivetouch.pink."
			+ EasyTouchService.class.getName() + ".ACTION_EDIT_MAIN_PANEL_ITEM";
	public static final String ACTION_OPEN_PANEL_HIDE_BUTTON = "com.calbevex.assistivetouch.pink."
			+ EasyTouchService.class.getName() + ".OPEN_PANEL_HIDE_BUTTON";
	public static final String HIDE_FLOATBUTTON_APP_ACTION = "com.calbevex.assistivetouch.pink."
			+ EasyTouchService.class.getName() + ".HIDE_FLOATBUTTON_APP";
	public static final String ACTION_RESTART = "com.calbevex.assistivetouch.pink."
			+ EasyTouchService.class.getName() + ".ACTION_RESTART";
	public static boolean running = false;

	/**
	 * The DeviceSettings singleton, set in onCreate. Many calls in this class use DeviceSettings'
	 * static methods directly instead, often after a bare getInstance() call whose result is
	 * dropped.
	 */
	public DeviceSettings settings;

	/**
	 * Set in onCreate before initOverlayView adds rootView to it; onDestroy removes both rootView
	 * and floatButton through it, while showFloatButton adds the button through a window manager
	 * it fetches itself.
	 */
	public WindowManager windowManager;
	/**
	 * Holds the sfPreview surface from the overlay layout; initOverlayView registers this service
	 * as the holder callback, and the three surface callbacks at the end of the class do nothing.
	 */
	SurfaceView surfaceView;
	SurfaceHolder previewHolder;
	/**
	 * The lay_easytouch container inside rootView that holds every panel page. showPanel and
	 * onConfigurationChanged move it on screen by writing its AbsoluteLayout x and y.
	 */
	public View panelView;
	/**
	 * Found in rootView by initOverlayView; startCleanAnimation passes it the app list, rootView,
	 * panelView, the panel id and a progress listener.
	 */
	public CleanMasterAnimationView cleanMasterView;

	/**
	 * The lay_main_custom page is itself this ViewPager; panelAdapter supplies its pages, and
	 * setEditMode and enterEditMode move it to the favorites page without animation.
	 */
	public ViewPager viewPager;
	public MainPanelAdapter panelAdapter;

	/**
	 * The panel that switchPanel last moved away from. Back buttons read it to pick their return
	 * target, and 0 means there is none, which makes the show-root back button dismiss the overlay
	 * instead.
	 */
	public int previousPanel;
	public FloatConfig floatConfig;

	/**
	 * When non-null, a single tap on the float button shows this message as a bubble instead of
	 * running the tap action; removeMessage clears it and hides the red dot when the removed
	 * message has the same id.
	 */
	public EasyTouchMessage currentMessage;
	long lastMessageTime;

	/**
	 * The last orientation seen, first read in initOverlayView. onConfigurationChanged compares
	 * the new orientation with it and only rebuilds the recent-task window and moves the panel
	 * when they differ.
	 */
	private int orientation;

	/**
	 * ThemeManager singleton, set in onCreate before initOverlayView, which needs it for the panel
	 * background. Every themed icon, background and color lookup by resource name in this class
	 * goes through it.
	 */
	ThemeManager iconLoader;

	/**
	 * The full-screen overlay inflated from layout_easytouch. Its visibility doubles as the
	 * panel-open state: ensurePanelView only acts when it is not VISIBLE, and
	 * onConfigurationChanged only moves the panel when it is.
	 */
	ViewGroup rootView;

	/**
	 * Created by the first showFloatButton call and afterwards only shown, hidden or rethemed;
	 * hideFloatButton, removeMessage and updateFloatButtonFlags check it for null first.
	 */
	FloatImageButton floatButton;

	/**
	 * Id of the panel page last shown or being left, kept by switchPanel. dismissPanel, hidePanel
	 * and showRecentTaskWindow hide this child along with the container, and
	 * updateCustomPanelClock only writes while it equals lay_main_custom.
	 */
	public int shownPanel;
	String pendingPackage;
	String pendingActivity;
	/**
	 * Built in onCreate with the shared handler. Back from a float button gesture calls
	 * handleBack(false, false), and the back slot of the grid calls handleBack(true, true).
	 */
	PanelController menuController;

	/**
	 * Filled by initUninstallTracking; onCreate reads its enabled flag to decide whether handler
	 * message 11 is sent.
	 */
	UninstallInfo uninstallInfo;
	/**
	 * The id last passed to updateForeground: 10001 for the regular foreground notification and
	 * 10002 while the button is hidden to the notification bar. refreshNotification leaves the
	 * posted notification alone while this is 10002.
	 */
	int notificationId;
	/**
	 * The regular foreground notification, built in onCreate and rebuilt by refreshNotification;
	 * refreshForeground re-posts this stored object with id 10001.
	 */
	Notification notification;

	boolean firstRun;
	private Timer timer;
	private PeriodicTask periodicTask;

	/**
	 * Opens the app's own camera screen when the device reports a front camera, and otherwise
	 * shows a toast and falls back to the system still-camera app. frontID only works as a found
	 * flag: any value other than -1 takes the first branch, and no camera index is passed on.
	 * Which activity starts depends on panelVisible: FullScreenCameraActivity when it is true,
	 * PanelScreenCameraActivity followed by a delayed CameraLaunchTask when it is false.
	 */
	private void openFrontCamera() {
		int frontID = -1;

		// Camera.getNumberOfCameras and Camera.getCameraInfo exist from API 9, so the facing of
		// each camera is only queried there; the loop stops at the first front-facing camera.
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
			// dismissPanel runs first, and panelVisible is then set back to the value it had on
			// entry. The code after the launch therefore sees the panel state from before the
			// camera opened.
			if (panelVisible) {
				dismissPanel();
				Intent intent = new Intent(this.getApplicationContext(),
						FullScreenCameraActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				panelVisible = true;
			} else {
				dismissPanel();
				Intent intent = new Intent(this.getApplicationContext(),
						PanelScreenCameraActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				panelVisible = false;
				// CameraLaunchTask runs after twice the animation duration, so with a 300 ms
				// setting it fires 600 ms after the activity was started.
				handler.postDelayed(new CameraLaunchTask(this),
						DeviceSettings.getAnimDuration(getApplicationContext()) * 2);
			}
		} else {
			// Fallback: Try launching the system camera app via implicit intent
			showMessage(getApplicationContext(),
					R.string.camera_cant_find_front_camera);
			try {
				// dismissPanel runs only after startActivity returns. If no still-camera app exists
				// the exception is swallowed and the panel stays as it was.
				Intent intentCam = new Intent();
				intentCam.setAction(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
				intentCam.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intentCam);
				dismissPanel();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Starts whatever handles the video capture action in a new task; FLAG_ACTIVITY_CLEAR_TASK
	 * clears any existing task of that activity first. A missing handler is swallowed, so callers
	 * go on to close the panel and log the click either way.
	 */
	private void launchVideoCamera() {
		try {
			Intent intent = new Intent();
			intent.setAction(MediaStore.INTENT_ACTION_VIDEO_CAMERA);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * Same pattern as launchVideoCamera for the still-image action, without the default category.
	 * The camera panel, grid slot type 504 and gesture action 12 call it.
	 */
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
			// Most brand branches, and the final else, keep this default package; only three brand
			// or model cases switch to a different gallery package.
			String pn = "com.android.gallery3d";
			String model = android.os.Build.MODEL;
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
			// First try: getLaunchIntentForPackage returns null when the package is missing or has
			// no launcher activity, and the addFlags call on that result then throws, which sends
			// control to the second try.
			try {
				PackageManager packageManager = getPackageManager();
				intent = packageManager.getLaunchIntentForPackage(pn);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				// Second try: an explicit MAIN/LAUNCHER intent limited to the same package, which
				// fails the same way when the package is absent.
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
						// Last resort: view the external images collection, which any installed
						// gallery can handle; a failure here is only printed, and the outer catch
						// swallows anything else.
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
		// The overlay is hidden before the home intent fires and stays hidden even if the start
		// fails. A SecurityException posts HomeFallbackTask and any other failure posts
		// HomeRetryTask, both through the shared handler, so they run after this call has
		// returned.
		dismissPanel();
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
		// Returns -2 without root. Otherwise the value comes from KeyInjector, chosen per device:
		// injectKeyEvent on the one brand when the DeviceUtils check also passes and on a short
		// list of model substrings, execKeyEvent with "1" everywhere else, and execKeyEvent again
		// if any step throws.
		int runcontentkey = -1;
		if (!RootAccess.getInstance().isAvailable()) {
			return -2;
		}
		
		try {
			String model = android.os.Build.MODEL;
			String brand = android.os.Build.BRAND;
			// String.contains is case-sensitive, so only a BRAND value holding that exact spelling
			// takes this branch; a null brand skips it.
			if (brand != null && brand.contains("Xiaomi")) {
				if (DeviceUtils.isMiui()) {
					runcontentkey = KeyInjector.getInstance().injectKeyEvent(KeyEvent.KEYCODE_BACK);
				} else {
					runcontentkey = KeyInjector.getInstance().execKeyEvent(this,"1", KeyEvent.KEYCODE_BACK);
				}
			} else if (model == null
					|| !(model.contains("D816w") || model.contains("Nexus 5")
							|| model.contains("Nexus 4")
							|| model.contains("E601M") || model
								.contains("GN9000"))) {
				// A null model, or one containing none of the listed substrings, lands here; only
				// the listed models reach injectKeyEvent outside the brand branch.
				runcontentkey = KeyInjector.getInstance().execKeyEvent(this,"1", KeyEvent.KEYCODE_BACK);
			} else {
				runcontentkey = KeyInjector.getInstance().injectKeyEvent(KeyEvent.KEYCODE_BACK);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Fallback after any exception, including one thrown by injectKeyEvent; an exception
			// from this call itself propagates to the caller.
			runcontentkey = KeyInjector.getInstance().execKeyEvent(this,"1", KeyEvent.KEYCODE_BACK);
		}
		return runcontentkey;
	}


	/**
	 * Menu
	 */
	final int sendMenuKey() {
		// Same root check and device routing as sendBackKey, sending KEYCODE_MENU; -2 again means
		// root is not available.
		int runcontentkey = -1;
		if (!RootAccess.getInstance().isAvailable()) {
			return -2;
		}
		
		try {
			String model = android.os.Build.MODEL;
			String brand = android.os.Build.BRAND;
			if (brand != null && brand.contains("Xiaomi")) {
				if (DeviceUtils.isMiui())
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
		// Same routing as the other key senders, but with "2" as the string argument and
		// execKeyEventDirect where they use injectKeyEvent; the catch path still uses
		// execKeyEvent.
		int runcontentkey = -1;
		if (!RootAccess.getInstance().isAvailable()) {
			return -2;
		}
		try {
			String model = android.os.Build.MODEL;
			String brand = android.os.Build.BRAND;
			if (brand != null && brand.contains("Xiaomi"))
				if (DeviceUtils.isMiui())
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
			runcontentkey = KeyInjector.getInstance().execKeyEvent(this, "2", KeyEvent.KEYCODE_POWER);
		}
		return runcontentkey;
	}


	/**
	 * Selects which recent-task field is used: recentTaskWindow from API 21, backgroundTask below
	 * it.
	 */
	static boolean isLollipopOrLater() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
	}

	/**
	 * True only when a Vibrator service exists and reports vibrator hardware. It picks the ringer
	 * cycle in handleItemClick and onClick, and the ringer icons that refreshPanel shows.
	 */
	private boolean isVibrateCapable() {
		android.os.Vibrator vibrator = (android.os.Vibrator) getSystemService(VIBRATOR_SERVICE);
		return vibrator != null && vibrator.hasVibrator();
	}

	/**
	 * True as soon as one filled favorites slot has its delete button on screen; slots with an
	 * empty package are skipped. The lay_favor item list must already be loaded, since the loop
	 * dereferences it without a null check.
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
			int slot = favorAppSlot(item.id);
			// The delete button id is looked up by its built name, so the item favor_app_3 gives
			// slot 3 and looks up btn_app_delete_3.
			int deleteBtnId = getResources().getIdentifier(
					"btn_app_delete_" + slot, "id", getPackageName());
			if (item.view.findViewById(deleteBtnId).isShown()) {
				result = true;
				break;
			}

		}
		return result;
	}

	/**
	 * Show animations indexed [panelIndex][itemIndex]. The first index sets the horizontal start
	 * offset (+0.35, 0, -0.35 of the parent) and the second the vertical one, so the item at
	 * [0][2] slides in from 35% to the right and 35% above its place.
	 */
	Animation[][] animations = new Animation[3][3];
	/**
	 * Hide animations in the same layout: each item leaves its place toward the same offset while
	 * fading out, so the item at [0][2] exits toward the right and upward.
	 */
	Animation[][] animations2 = new Animation[3][3];


	final void initAnimations() {
		// The duration read on this line is dropped; each create call reads it again, so the
		// animations keep the duration that was current when this ran, until it runs again.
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
		// The request code is the current time cast to int, which differs between calls made at
		// different milliseconds, and FLAG_UPDATE_CURRENT refreshes the extras of a matching
		// PendingIntent. A tap sends BUTTON_SHOW_ACTION to actionReceiver.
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
		// Auto-cancel is off, so a tap does not remove the notification; it stays until another
		// updateForeground call changes the foreground notification.
		builder.setAutoCancel(false);
		builder.setVibrate(new long[] { 0, 75 });
		// Id 10002 marks the hidden state: refreshNotification skips its update while
		// notificationId is 10002, so this notification is not replaced by the regular one.
		updateForeground(10002, builder.build());
		// The float button is hidden 200 ms later by DelayedHideTask, and the hidden state is
		// stored through DeviceSettings as well; onCreate hides the button again when it finds
		// hide_to_notification_bar set.
		handler.postDelayed(new DelayedHideTask(this), 200);
		DeviceSettings.setHideToNotificationBar(getApplicationContext(), true);
	}

	/**
	 * Looks only at filled slots of the custom panel (PanelItem2 type other than 0); a missing
	 * list gives false. enableEditIfNeeded and disableEditIfNeeded use it to tell whether delete
	 * buttons are already showing.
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
				if (deleteBtnView.isShown()) {
					result = true;
					break;
				}

			}
		}
		return result;
	}

	/**
	 * Builds one entry animation: the item starts offset by (fromX, fromY) times the parent size
	 * and moves to its place while fading from 0 to 1, slowing toward the end with a factor 1.5
	 * decelerator.
	 */
	private Animation createTranslateAlphaAnimation(float fromX, float fromY) {
		int animDuration = DeviceSettings.getAnimDuration(getApplicationContext());
		AnimationSet set = new AnimationSet(true);
		Interpolator interpolator = new DecelerateInterpolator(1.5f);
		set.setInterpolator(interpolator);

		TranslateAnimation translateAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, fromY,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);

		set.addAnimation(translateAnim);
		set.addAnimation(alphaAnim);
		set.setDuration(animDuration);
		return set;
	}

	private int panelIndex = 0;
	/**
	 * Below API 21 the recent-task window lives in backgroundTask, from 21 in recentTaskWindow;
	 * showRecentTaskWindow and onConfigurationChanged choose the field with isLollipopOrLater.
	 */
	private RecentTaskWindow backgroundTask;

	private RecentTaskWindow recentTaskWindow;

	/**
	 * Panel id to the items shown on that panel. switchPanel animates these lists, refreshPanel
	 * rewrites their views, and the edit-mode methods walk the lay_main_custom list.
	 */
	public HashMap<Integer, ArrayList<PanelItem>> menuItemsByPanel = new HashMap<Integer, ArrayList<PanelItem>>();
	/**
	 * View id to item, so click handlers can get from a tapped view to its item, for example a
	 * favorites slot, a toolbox button or a settings button.
	 */
	public HashMap<Integer, PanelItem> itemViews = new HashMap<Integer, PanelItem>();

	/**
	 * The panel's AbsoluteLayout params as last recorded by gesture action 1 or by
	 * onConfigurationChanged. It stays null until then, and onConfigurationChanged recenters the
	 * panel while it is null.
	 */
	AbsoluteLayout.LayoutParams layoutParams;

	/**
	 * Runs every delayed step in this class. Message 8 is the float button fade that
	 * scheduleButtonFade reschedules, and message 11 is sent one second after onCreate when
	 * uninstall tracking is enabled.
	 */
	public Handler handler = new PanelHandler(this);

	/**
	 * Read only by openFrontCamera to choose the camera activity; onCreate starts it at false.
	 */
	boolean panelVisible = false;

	/**
	 * Registered twice in onCreate, once for screen on/off and once for the light change action;
	 * the single unregisterReceiver call in onDestroy removes both registrations.
	 */
	ScreenActionReceiver screenReceiver = new ScreenListener(this);

	/**
	 * Registered with two filters in onCreate: one for the service's own and system actions, one
	 * for package added and removed with the package scheme.
	 */
	private BroadcastReceiver actionReceiver = new ActionReceiver(this);

	/**
	 * Looked up by name in onCreate; a method the platform lacks stays null. updateForeground uses
	 * the start or stop method when it was found and falls back to setForegroundMethod otherwise.
	 */
	private Method setForegroundMethod;
	private Method startForegroundMethod;
	private Method stopForegroundMethod;
	private final Class<?>[] setForegroundArgs;
	private final Class<?>[] startForegroundArgs;
	private final Class<?>[] stopForegroundArgs;

	/**
	 * setForegroundArgs, startForegroundArgs and stopForegroundArgs match the setForeground(boolean),
	 * startForeground(int, Notification) and stopForeground(boolean) signatures, for reflective
	 * lookup. The Method fields start as null.
	 */
	public EasyTouchService() {
		firstRun = true;
		// java.util.Timer starts its own thread when constructed; onDestroy cancels this one.
		timer = new Timer();
		periodicTask = new PeriodicTask(this);
		setForegroundMethod = null;
		startForegroundMethod = null;
		stopForegroundMethod = null;
		setForegroundArgs = new Class[] { Boolean.TYPE };
		startForegroundArgs = new Class[] { Integer.TYPE, Notification.class };
		stopForegroundArgs = new Class[] { Boolean.TYPE };
	}

	boolean initialized = false;


    /**
     * Static so the static showMessage can reach it. It is created in onCreate, so the
     * custom-toast path of showMessage needs a created service.
     */
    public static FloatingToast toaster;
    /**
     * Puts the service in the foreground with the given notification, or takes it out of the
     * foreground when the notification is null.
     */
    private void updateForeground(int notificationId, Notification notification) {
        // Recorded before any branch, so refreshNotification can tell the 10002 hidden state from
        // the regular 10001 state, even on a call that stops the foreground.
        this.notificationId = notificationId;
        if (notification == null) {
            // stopForeground(true) also removes the notification. Without that method the else
            // branch cancels the notification by id and drops foreground status through
            // setForeground(false).
            if (stopForegroundMethod != null) {
                Object[] mStopForegroundSignature = new Object[]{true};
                try {
                    stopForegroundMethod.invoke(this, mStopForegroundSignature);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } else {
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
                Object[] mSetForegroundSignature = new Object[]{false};
                try {
                    setForegroundMethod.invoke(this, mSetForegroundSignature);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        // startForeground takes the id and the notification together and shows the notification
        // itself.
        if (startForegroundMethod != null) {
            Object[] mStartForegroundSignature = new Object[]{notificationId, notification};
            try {
                startForegroundMethod.invoke(this, mStartForegroundSignature);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            // Without startForeground, foreground status comes from setForeground(true) and the
            // notification is then posted separately under the same id.
            Object[] mSetForegroundSignature = new Object[]{true};
            try {
                setForegroundMethod.invoke(this, mSetForegroundSignature);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            if (notification != null) ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, notification);
        }
    }

    /**
     * Restarts the service
     */
    public static void restart(Context context) {
        // Stopping and starting with the same intent runs onDestroy for the current instance and
        // then onCreate for the new one, which rebuilds the overlay, receivers and float button.
        Intent eventIntent = new Intent(context, EasyTouchService.class);
        context.stopService(eventIntent);
        context.startService(eventIntent);
    }

    /**
     * Shows a toast-type notification to the user
     *
     * @param stringId the string id of the string to show
     */

    public static void showMessage(Context context, int stringId) {
        // Uses the shared FloatingToast when ToastUtils asks for the custom toast, otherwise a
        // short system toast with the same text.
        if (ToastUtils.useCustomToast()) {
            toaster.setText(context.getString(stringId)).show();
        } else {
            Toast.makeText(context, context.getString(stringId), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the system settings screen for a long-pressed item and logs the event, either as a
     * main panel click or as a setting click.
     */
    void openSettingByType(boolean isMainPanel, int type) {
        // type uses the handleItemClick ids: 1 display, 2 volume, 4 Bluetooth, 5 data, 6 Wi-Fi, 7
        // location, 8 ringer, 11 sync. Types 3, 9 and 10 fall to default and do nothing, and
        // refreshPanel makes those setting items not long-clickable. From the grid, the type is
        // the slot type minus 1000, so slot 1006 opens the Wi-Fi settings.
        switch (type) {
            case 1:
                try {
                    Intent intent = new Intent(
                            "android.settings.DISPLAY_SETTINGS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If no activity handles the action, startActivity throws. The catch then
                    // skips dismissPanel, afterLaunch and the event logging, so only successful
                    // launches are recorded.
                    startActivity(intent);
                    dismissPanel();
                    LaunchUtils.afterLaunch(getApplicationContext());
                    // isMainPanel only selects the event name: "mainpanel_click" when true,
                    // "setting_click" otherwise. The type label and the count of 1 are the same
                    // either way, and both analytics sinks receive them.
                    if (isMainPanel) {
                        Map<String, String> param = new HashMap<String, String>();
                        param.put("type", "displaylong");
                        EventAgent
                                .onEvent(getApplicationContext(), "mainpanel_click", param);
                        EventLogger.onEvent(getApplicationContext(), "mainpanel_click", "displaylong", 1);
                    } else {
                        Map<String, String> param = new HashMap<String, String>();
                        param.put("type", "displaylong");
                        EventAgent.onEvent(getApplicationContext(), "setting_click", param);
                        EventLogger.onEvent(getApplicationContext(), "setting_click", "displaylong", 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                // Volume shares this screen choice with the ringer case below: any 5.x release
                // gets the general settings screen, two listed models get explicit settings
                // components, and every other device the sound settings action.
                try {
                    String model = android.os.Build.MODEL;
                    String release = Build.VERSION.RELEASE;
                    if (release.startsWith("5.")) {
                        Intent intent = new Intent(
                                "android.settings.SETTINGS");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (model.equals("MX4")) {

                        // An explicit component names one settings activity; if that class does
                        // not exist on the device, startActivity throws and the catch skips the
                        // panel dismissal and logging.
                        ComponentName cn = new ComponentName("com.android.settings",
                                "com.android.settings.SoundSettings");
                        Intent sound = new Intent();
                        sound.setComponent(cn);
                        sound.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(sound);
                    } else if (model.equals("GN9000")) {
                        ComponentName cn = new ComponentName("com.android.settings",
                                "com.android.settings.Settings");
                        Intent sound = new Intent();
                        sound.setComponent(cn);
                        sound.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(sound);
                    } else {
                        Intent intent = new Intent(
                                "android.settings.SOUND_SETTINGS");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    dismissPanel();
                    LaunchUtils.afterLaunch(getApplicationContext());
                    if (isMainPanel) {
                        Map<String, String> param = new HashMap<String, String>();
                        param.put("type", "volumelong");
                        EventAgent
                                .onEvent(getApplicationContext(), "mainpanel_click", param);
                        EventLogger.onEvent(getApplicationContext(), "mainpanel_click", "volumelong", 1);
                    } else {
                        Map<String, String> param = new HashMap<String, String>();
                        param.put("type", "volumelong");
                        EventAgent.onEvent(getApplicationContext(), "setting_click", param);
                        EventLogger.onEvent(getApplicationContext(), "setting_click", "volumelong", 1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The ringer long press picks its screen exactly like volume and differs only in the
            // logged label, ringmodelong.
            case 8:
                try {
                    String model = android.os.Build.MODEL;
                    String release = Build.VERSION.RELEASE;
                    if (release.startsWith("5.")) {
                        Intent intent = new Intent(
                                "android.settings.SETTINGS");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (model.equals("MX4")) {

                        ComponentName cn = new ComponentName("com.android.settings",
                                "com.android.settings.SoundSettings");
                        Intent sound = new Intent();
                        sound.setComponent(cn);
                        sound.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(sound);
                    } else if (model.equals("GN9000")) {
                        ComponentName cn = new ComponentName("com.android.settings",
                                "com.android.settings.Settings");
                        Intent sound = new Intent();
                        sound.setComponent(cn);
                        sound.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(sound);
                    } else {
                        Intent intent = new Intent(
                                "android.settings.SOUND_SETTINGS");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    dismissPanel();
                    LaunchUtils.afterLaunch(getApplicationContext());
                    if (isMainPanel) {
                        Map<String, String> param = new HashMap<String, String>();
                        param.put("type", "ringmodelong");
                        EventAgent
                                .onEvent(getApplicationContext(), "mainpanel_click", param);
                        EventLogger.onEvent(getApplicationContext(), "mainpanel_click", "ringmodelong", 1);
                    } else {
                        Map<String, String> param = new HashMap<String, String>();
                        param.put("type", "ringmodelong");
                        EventAgent.onEvent(getApplicationContext(), "setting_click", param);
                        EventLogger.onEvent(getApplicationContext(), "setting_click", "ringmodelong", 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Bluetooth, sync and Wi-Fi each open their own settings action with no device or
            // release checks.
            case 4:
                try {
                    Intent intent = new Intent(
                            "android.settings.BLUETOOTH_SETTINGS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                    dismissPanel();
                    LaunchUtils.afterLaunch(getApplicationContext());
                    if (isMainPanel) {
                        Map<String, String> param = new HashMap<String, String>();
                        param.put("type", "bluetoothlong");
                        EventAgent
                                .onEvent(getApplicationContext(), "mainpanel_click", param);
                        EventLogger.onEvent(getApplicationContext(), "mainpanel_click", "bluetoothlong", 1);
                    } else {
                        Map<String, String> param = new HashMap<String, String>();
                        param.put("type", "bluetoothlong");
                        EventAgent.onEvent(getApplicationContext(), "setting_click", param);
                        EventLogger.onEvent(getApplicationContext(), "setting_click", "bluetoothlong", 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 7:
                // This case has no try block, so an exception from LocationUtils propagates to the
                // caller. Without root nothing happens at all: no screen, no panel hiding, no log.
                if (DeviceSettings.isRootGranted()) {
                    LocationUtils.openLocationSettings(getApplicationContext());
                    dismissPanel();
                    LaunchUtils.afterLaunch(getApplicationContext());
                    if (isMainPanel) {
                        Map<String, String> param = new HashMap<String, String>();
                        param.put("type", "GPSlong");
                        EventAgent
                                .onEvent(getApplicationContext(), "mainpanel_click", param);
                        EventLogger.onEvent(getApplicationContext(), "mainpanel_click", "GPSlong", 1);
                    } else {
                        Map<String, String> param = new HashMap<String, String>();
                        param.put("type", "GPSlong");
                        EventAgent.onEvent(getApplicationContext(), "setting_click", param);
                        EventLogger.onEvent(getApplicationContext(), "setting_click", "GPSlong", 1);
                    }
                }
                break;
            case 11:
                try {
                    Intent intent = new Intent(
                            "android.settings.SYNC_SETTINGS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    dismissPanel();
                    LaunchUtils.afterLaunch(getApplicationContext());
                    if (isMainPanel) {
                        Map<String, String> param = new HashMap<String, String>();
                        param.put("type", "autosynclong");
                        EventAgent
                                .onEvent(getApplicationContext(), "mainpanel_click", param);
                        EventLogger.onEvent(getApplicationContext(), "mainpanel_click", "autosynclong", 1);
                    } else {
                        Map<String, String> param = new HashMap<String, String>();
                        param.put("type", "autosynclong");
                        EventAgent.onEvent(getApplicationContext(), "setting_click", param);
                        EventLogger.onEvent(getApplicationContext(), "setting_click", "autosynclong", 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                try {
                    Intent intent = new Intent(
                            "android.settings.WIFI_SETTINGS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    dismissPanel();
                    LaunchUtils.afterLaunch(getApplicationContext());
                    if (isMainPanel) {
                        Map<String, String> param = new HashMap<String, String>();
                        param.put("type", "WiFilong");
                        EventAgent
                                .onEvent(getApplicationContext(), "mainpanel_click", param);
                        EventLogger.onEvent(getApplicationContext(), "mainpanel_click", "WiFilong", 1);
                    } else {
                        Map<String, String> param = new HashMap<String, String>();
                        param.put("type", "WiFilong");
                        EventAgent.onEvent(getApplicationContext(), "setting_click", param);
                        EventLogger.onEvent(getApplicationContext(), "setting_click", "WiFilong", 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                // The data settings screen opens only with airplane mode off and a ready SIM;
                // otherwise the method returns with no screen, no panel change and no log.
                if (DeviceSettings.isAirplaneModeOn(getApplication()) || !DeviceSettings.isSimReady(getApplication())) {
                    return;
                }
                try {
                    Intent intent = new Intent(
                            "android.settings.DATA_ROAMING_SETTINGS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    dismissPanel();
                    LaunchUtils.afterLaunch(getApplicationContext());
                    if (isMainPanel) {
                        Map<String, String> param = new HashMap<String, String>();
                        param.put("type", "APNlong");
                        EventAgent
                                .onEvent(getApplicationContext(), "mainpanel_click", param);
                        EventLogger.onEvent(getApplicationContext(), "mainpanel_click", "APNlong", 1);
                    } else {
                        Map<String, String> param = new HashMap<String, String>();
                        param.put("type", "APNlong");
                        EventAgent.onEvent(getApplicationContext(), "setting_click", param);
                        EventLogger.onEvent(getApplicationContext(), "setting_click", "APNlong", 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    // id: 1 lightness, 2 volume, 3 rotation, 4 bluetooth, 5 APN, 6 WiFi, 7 GPS,
    // 8 ringer mode, 9 airplane mode, 10 screen light, 11 auto sync
    private void handleItemClick(boolean isMainPanel, View itemView, int id) {
        // Toggle cases read the current state from itemView.isSelected() rather than from the
        // device, so they rely on the selection that refreshPanel set when the panel was shown.
        // The event labels name the state before the tap, so switching Wi-Fi off records WiFion.
        switch (id) {
        case 1: {
            // Case 1 opens the brightness page from lay_setting and logs only under setting_click,
            // and case 2 opens the volume page with no log. Grid slots do not reach either, since
            // onClick sends slot types 1001 and 1002 straight to switchPanel.
            switchPanel(R.id.lay_setting, R.id.lay_screen_lightness);
            HashMap<String, String> event = new HashMap();
            event.put("type", "displayclick");
            EventTracker.onEvent(getApplicationContext(), "setting_click", event);
            StatsTracker.logEvent(getApplicationContext(), "setting_click", "displayclick", 1);
            break;
        }
        case 2:
            switchPanel(R.id.lay_setting, R.id.lay_volumn);
            break;

        case 3: {
            // Rotation changes synchronously: the new value goes to the system setting and the
            // view selection flips in the same call.
            boolean wasRotationOn = itemView.isSelected();
            DeviceSettings.setAutoRotation(getApplicationContext(), !wasRotationOn);
            itemView.setSelected(!wasRotationOn);
            if (isMainPanel) {
                if (wasRotationOn) {
                    HashMap<String, String> event = new HashMap();
                    event.put("type", "rotationon");
                    EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                    StatsTracker.logEvent(getApplicationContext(), "mainpanel_click", "rotationon", 1);
                } else {
                    HashMap<String, String> event = new HashMap();
                    event.put("type", "rotationoff");
                    EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                    StatsTracker.logEvent(getApplicationContext(), "mainpanel_click", "rotationoff", 1);
                }
            } else if (wasRotationOn) {
                HashMap<String, String> event = new HashMap();
                event.put("type", "rotationon");
                EventTracker.onEvent(getApplicationContext(), "setting_click", event);
                StatsTracker.logEvent(getApplicationContext(), "setting_click", "rotationon", 1);
            } else {
                HashMap<String, String> event = new HashMap();
                event.put("type", "rotationoff");
                EventTracker.onEvent(getApplicationContext(), "setting_click", event);
                StatsTracker.logEvent(getApplicationContext(), "setting_click", "rotationoff", 1);
            }
            break;
        }

        case 4: {
            boolean wasBluetoothOn = itemView.isSelected();
            // The toggle runs on a new thread that gets the old state and the view; this method
            // does not change the view's selection, and the event is logged before the thread
            // finishes.
            new Thread(new BluetoothToggleRunnable(this, wasBluetoothOn, itemView)).start();
            if (isMainPanel) {
                if (wasBluetoothOn) {
                    HashMap<String, String> event = new HashMap();
                    event.put("type", "bluetoothon");
                    EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                    StatsTracker.logEvent(getApplicationContext(), "mainpanel_click", "bluetoothon", 1);
                } else {
                    HashMap<String, String> event = new HashMap();
                    event.put("type", "bluetoothoff");
                    EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                    StatsTracker.logEvent(getApplicationContext(), "mainpanel_click", "bluetoothoff", 1);
                }
            } else if (wasBluetoothOn) {
                HashMap<String, String> event = new HashMap();
                event.put("type", "bluetoothon");
                EventTracker.onEvent(getApplicationContext(), "setting_click", event);
                StatsTracker.logEvent(getApplicationContext(), "setting_click", "bluetoothon", 1);
            } else {
                HashMap<String, String> event = new HashMap();
                event.put("type", "bluetoothoff");
                EventTracker.onEvent(getApplicationContext(), "setting_click", event);
                StatsTracker.logEvent(getApplicationContext(), "setting_click", "bluetoothoff", 1);
            }
            break;
        }

        case 5: {
            boolean wasAPNOn = itemView.isSelected();
            // Mobile data uses the same threaded pattern as Bluetooth, with
            // MobileDataToggleRunnable.
            new Thread(new MobileDataToggleRunnable(this, wasAPNOn, itemView)).start();
            if (isMainPanel) {
                if (wasAPNOn) {
                    HashMap<String, String> event = new HashMap();
                    event.put("type", "APNon");
                    EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                    StatsTracker.logEvent(getApplicationContext(), "mainpanel_click", "APNon", 1);
                } else {
                    HashMap<String, String> event = new HashMap();
                    event.put("type", "APNoff");
                    EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                    StatsTracker.logEvent(getApplicationContext(), "mainpanel_click", "APNoff", 1);
                }
            } else if (wasAPNOn) {
                HashMap<String, String> event = new HashMap();
                event.put("type", "APNon");
                EventTracker.onEvent(getApplicationContext(), "setting_click", event);
                StatsTracker.logEvent(getApplicationContext(), "setting_click", "APNon", 1);
            } else {
                HashMap<String, String> event = new HashMap();
                event.put("type", "APNoff");
                EventTracker.onEvent(getApplicationContext(), "setting_click", event);
                StatsTracker.logEvent(getApplicationContext(), "setting_click", "APNoff", 1);
            }
            break;
        }

        case 6: {
            boolean wasWifiOn = itemView.isSelected();
            // Wi-Fi uses the same threaded pattern as Bluetooth, with WifiToggleRunnable.
            new Thread(new WifiToggleRunnable(this, wasWifiOn, itemView)).start();
            if (isMainPanel) {
                if (wasWifiOn) {
                    HashMap<String, String> event = new HashMap();
                    event.put("type", "WiFion");
                    EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                    StatsTracker.logEvent(getApplicationContext(), "mainpanel_click", "WiFion", 1);
                } else {
                    HashMap<String, String> event = new HashMap();
                    event.put("type", "WiFioff");
                    EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                    StatsTracker.logEvent(getApplicationContext(), "mainpanel_click", "WiFioff", 1);
                }
            } else if (wasWifiOn) {
                HashMap<String, String> event = new HashMap();
                event.put("type", "WiFion");
                EventTracker.onEvent(getApplicationContext(), "setting_click", event);
                StatsTracker.logEvent(getApplicationContext(), "setting_click", "WiFion", 1);
            } else {
                HashMap<String, String> event = new HashMap();
                event.put("type", "WiFioff");
                EventTracker.onEvent(getApplicationContext(), "setting_click", event);
                StatsTracker.logEvent(getApplicationContext(), "setting_click", "WiFioff", 1);
            }
            break;
        }

        case 7: {
            boolean wasGpsOn = itemView.isSelected();
            // setGpsEnabled reports whether the direct write worked, and only then is the view
            // flipped here. Otherwise a root thread takes over when /system/bin/settings exists
            // and LicenseManager reports root, or the location settings screen opens and the panel
            // closes.
            boolean gpsSet = DeviceSettings.setGpsEnabled(getApplicationContext(), !wasGpsOn);
            if(!gpsSet) {
            	Context context = getApplicationContext();
            	boolean enable = !wasGpsOn;
            	if (new File("/system/bin/settings").exists() && LicenseManager.getInstance().isRootAvailable()) {
            		new Thread(new LocationProviderToggleRunnable(this, enable, itemView)).start();
            	}else {
            		LocationUtils.openLocationSettings(context);
            		dismissPanel();
            	}
            }else {
            	// On a direct success the view flips here at once; the thread path leaves the view
            	// to LocationProviderToggleRunnable.
            	itemView.setSelected(!wasGpsOn);
            }
            
            if (isMainPanel) {
                if (wasGpsOn) {
                    HashMap<String, String> event = new HashMap();
                    event.put("type", "GPSon");
                    EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                    StatsTracker.logEvent(getApplicationContext(), "mainpanel_click", "GPSon", 1);
                } else {
                    HashMap<String, String> event = new HashMap();
                    event.put("type", "GPSoff");
                    EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                    StatsTracker.logEvent(getApplicationContext(), "mainpanel_click", "GPSoff", 1);
                }
            } else if (wasGpsOn) {
                HashMap<String, String> event = new HashMap();
                event.put("type", "GPSon");
                EventTracker.onEvent(getApplicationContext(), "setting_click", event);
                StatsTracker.logEvent(getApplicationContext(), "setting_click", "GPSon", 1);
            } else {
                HashMap<String, String> event = new HashMap();
                event.put("type", "GPSoff");
                EventTracker.onEvent(getApplicationContext(), "setting_click", event);
                StatsTracker.logEvent(getApplicationContext(), "setting_click", "GPSoff", 1);
            }
            break;
        }

        // The ringer cycles through modes. With silent skipped it goes normal → vibrate → normal,
        // and a current mode of silent goes to normal. Otherwise it goes
        // normal → vibrate → silent → normal. All ringer events go to setting_click whatever the
        // value of isMainPanel.
        case 8: {
            TextView textView = (TextView) itemView;
            int mode = DeviceSettings.getRingerMode(getApplicationContext());
            // The icon is applied with setTextViewBackgroundOrFallback because setting-page items
            // are TextViews that carry the icon as their background, unlike grid slots, which use
            // an ImageView.
            if (isVibrateCapable()) {
                switch (mode) {
                case AudioManager.RINGER_MODE_SILENT:
                case AudioManager.RINGER_MODE_VIBRATE: {
                    DeviceSettings.setRingerMode(getApplicationContext(), AudioManager.RINGER_MODE_NORMAL);
                    iconLoader.setTextViewBackgroundOrFallback(textView, getApplicationContext(), "drawable", "selector_ic_ringer_normal");
                    textView.setText(R.string.normal);
                    HashMap<String, String> event = new HashMap();
                    event.put("type", "ringmoderinging");
                    EventTracker.onEvent(getApplicationContext(), "setting_click", event);
                    StatsTracker.logEvent(getApplicationContext(), "setting_click", "ringmoderinging", 1);
                    break;
                }

                case AudioManager.RINGER_MODE_NORMAL: {
                    DeviceSettings.setRingerMode(getApplicationContext(), AudioManager.RINGER_MODE_VIBRATE);
                    iconLoader.setTextViewBackgroundOrFallback(textView, getApplicationContext(), "drawable", "selector_ic_ringer_vibration");
                    textView.setText(R.string.vibration);
                    HashMap<String, String> event = new HashMap();
                    event.put("type", "ringmodevibration");
                    EventTracker.onEvent(getApplicationContext(), "setting_click", event);
                    StatsTracker.logEvent(getApplicationContext(), "setting_click", "ringmodevibration", 1);
                    break;
                }

                }
            } else {
                switch (mode) {
                case AudioManager.RINGER_MODE_SILENT: {
                    DeviceSettings.setRingerMode(getApplicationContext(), AudioManager.RINGER_MODE_NORMAL);
                    iconLoader.setTextViewBackgroundOrFallback(textView, getApplicationContext(), "drawable", "selector_ic_ringer_normal");
                    textView.setText(R.string.normal);
                    HashMap<String, String> event = new HashMap();
                    event.put("type", "ringmoderinging");
                    EventTracker.onEvent(getApplicationContext(), "setting_click", event);
                    StatsTracker.logEvent(getApplicationContext(), "setting_click", "ringmoderinging", 1);
                    break;
                }

                case AudioManager.RINGER_MODE_VIBRATE: {
                    DeviceSettings.setRingerMode(getApplicationContext(), AudioManager.RINGER_MODE_SILENT);
                    iconLoader.setTextViewBackgroundOrFallback(textView, getApplicationContext(), "drawable", "selector_ic_ringer_silent");
                    textView.setText(R.string.silent);
                    HashMap<String, String> event = new HashMap();
                    event.put("type", "ringmodesilent");
                    EventTracker.onEvent(getApplicationContext(), "setting_click", event);
                    StatsTracker.logEvent(getApplicationContext(), "setting_click", "ringmodesilent", 1);
                    break;
                }

                case AudioManager.RINGER_MODE_NORMAL: {
                    DeviceSettings.setRingerMode(getApplicationContext(), AudioManager.RINGER_MODE_VIBRATE);
                    iconLoader.setTextViewBackgroundOrFallback(textView, getApplicationContext(), "drawable", "selector_ic_ringer_vibration");
                    textView.setText(R.string.vibration);
                    HashMap<String, String> event = new HashMap();
                    event.put("type", "ringmodevibration");
                    EventTracker.onEvent(getApplicationContext(), "setting_click", event);
                    StatsTracker.logEvent(getApplicationContext(), "setting_click", "ringmodevibration", 1);
                    break;
                }

                }
            }
            break;
        }

        case 9: {
            boolean wasAirplaneOn = itemView.isSelected();
            // setAirplaneMode returns whether the direct write worked; the events below are logged
            // before that result is acted on, and the view flips only when it succeeded.
            boolean airplaneSet = DeviceSettings.setAirplaneMode(getApplicationContext(), !wasAirplaneOn);
            if (isMainPanel) {
                if (wasAirplaneOn) {
                    HashMap<String, String> event = new HashMap();
                    event.put("type", "airplaneon");
                    EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                    StatsTracker.logEvent(getApplicationContext(), "mainpanel_click", "airplaneon", 1);
                } else {
                    HashMap<String, String> event = new HashMap();
                    event.put("type", "airplaneoff");
                    EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                    StatsTracker.logEvent(getApplicationContext(), "mainpanel_click", "airplaneoff", 1);
                }
            } else if (wasAirplaneOn) {
                HashMap<String, String> event = new HashMap();
                event.put("type", "airplaneon");
                EventTracker.onEvent(getApplicationContext(), "setting_click", event);
                StatsTracker.logEvent(getApplicationContext(), "setting_click", "airplaneon", 1);
            } else {
                HashMap<String, String> event = new HashMap();
                event.put("type", "airplaneoff");
                EventTracker.onEvent(getApplicationContext(), "setting_click", event);
                StatsTracker.logEvent(getApplicationContext(), "setting_click", "airplaneoff", 1);
            }

            if(!airplaneSet) {
            	boolean enable = !wasAirplaneOn;
            	// Unlike the GPS fallback, which asks LicenseManager, the root check here is
            	// RootChecker.hasRoot.
            	if (new File("/system/bin/settings").exists() && RootChecker.hasRoot()) {
            		new Thread(new AirplaneModeToggleRunnable(this, enable, itemView)).start();
            	}else {
            		LocationUtils.openAirplaneSettings(getApplicationContext());
            		dismissPanel();
            	}
            }else {
            	itemView.setSelected(!wasAirplaneOn);
            }
            break;
        }

        case 10: {
            // Screen light toggles on whether ScreenLightActivity is the top activity: if it is
            // not, the panel closes and the activity starts; if it is, the view is deselected and
            // an ExitApp broadcast is sent.
            if (!isScreenLightActivityTop()) {
                itemView.setSelected(true);
                dismissPanel();
                Intent it = new Intent(this, ScreenLightActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it);
            } else {
                itemView.setSelected(false);
                Intent intent = new Intent();
                intent.setAction("ExitApp");
                sendBroadcast(intent);
            }
            if (isMainPanel) {
                HashMap<String, String> event = new HashMap();
                event.put("type", "screenlight");
                EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                StatsTracker.logEvent(getApplicationContext(), "mainpanel_click", "screenlight", 1);
            } else {
                HashMap<String, String> event = new HashMap();
                event.put("type", "screenlight");
                EventTracker.onEvent(getApplicationContext(), "setting_click", event);
                StatsTracker.logEvent(getApplicationContext(), "setting_click", "screenlight", 1);
            }
            break;
        }

        case 11: {
            boolean wasSyncOn = DeviceSettings.isAutoSyncEnabled();
            boolean syncOn = !wasSyncOn;
            // When the sync call fails, the item keeps showing the state it had.
            try {
                // setMasterSyncAutomatically switches sync for all accounts; wasSyncOn comes from
                // DeviceSettings, not from the view, so this case also corrects a stale selection.
                ContentResolver.setMasterSyncAutomatically(syncOn);
            } catch (Exception e) {
                syncOn = wasSyncOn;
            }
            itemView.setSelected(syncOn);
            if (isMainPanel) {
                if (syncOn) {
                    HashMap<String, String> event = new HashMap();
                    event.put("type", "autosyncon");
                    EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                    StatsTracker.logEvent(getApplicationContext(), "mainpanel_click", "autosyncon", 1);
                } else {
                    HashMap<String, String> event = new HashMap();
                    event.put("type", "autosyncoff");
                    EventTracker.onEvent(getApplicationContext(), "mainpanel_click", event);
                    StatsTracker.logEvent(getApplicationContext(), "mainpanel_click", "autosyncoff", 1);
                }
            } else if (syncOn) {
                HashMap<String, String> event = new HashMap();
                event.put("type", "autosyncon");
                EventTracker.onEvent(getApplicationContext(), "setting_click", event);
                StatsTracker.logEvent(getApplicationContext(), "setting_click", "autosyncon", 1);
            } else {
                HashMap<String, String> event = new HashMap();
                event.put("type", "autosyncoff");
                EventTracker.onEvent(getApplicationContext(), "setting_click", event);
                StatsTracker.logEvent(getApplicationContext(), "setting_click", "autosyncoff", 1);
            }
            break;
        }

        default:
            break;
        }
        // Every call, including ids that match no case, ends by broadcasting the KILL_MYSELF
        // action through the application context.
        Context appContext = getApplicationContext();
        Intent it = new Intent();
        it.setAction("com.calbevex.intent.action.KILL_MYSELF");
        appContext.sendBroadcast(it);
    }

    /**
     * Without root, shows either the root explanation page or a toast, chosen by the
     * show_root_datail_explain preference, which defaults to true. From a panel, the explanation
     * opens on top of the custom grid or the root group so back returns there; from a gesture
     * (isMainPanel false) the pager is hidden and the no-back variant shown with previousPanel 0.
     * With root, RootMenuThread starts and the panel closes at once.
     */
    private void rootMenuAction(boolean custom, boolean isMainPanel) {
        if (!RootChecker.hasRoot()) {
            if (PrefsHelper.getBoolean(getApplicationContext(), "show_root_datail_explain", true)) {
                if (isMainPanel) {
                    if (custom) {
                        switchPanel(R.id.lay_main_custom, R.id.lay_show_root);
                    } else {
                        switchPanel(R.id.lay_root, R.id.lay_show_root);
                    }
                } else {
                    viewPager.setVisibility(View.GONE);
                    showPanel(R.id.lay_show_noback_root);
                    previousPanel = 0;
                }
            } else {
                showMessage(getApplicationContext(), R.string.toast_error_root_not_has_root);
            }
        } else {
            new RootMenuThread(this, custom).start();

            dismissPanel();
        }
    }

    /**
     * svcName must be a fully qualified class name, such as EasyTouchService.class.getName(),
     * since it is compared with ComponentName.getClassName of up to 100 running services; no
     * match, or an empty list, gives false.
     */
    public static boolean isServiceRunning(Context ctx, String svcName) {
        boolean isRunning = false;
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(100);
        if (services.size() > 0) {
            for (int i = 0; i < services.size(); i++) {
                if (services.get(i).service.getClassName().equals(svcName)) {
                    isRunning = true;
                    break;
                }
            }
        }
        return isRunning;
    }

    /**
     * Maps the eight favorites view ids to slots 1 to 8; any other id gives 0. The slot number is
     * what builds the ids iv_app_icon_N, btn_app_delete_N and tv_app_name_N and the favor_N
     * preference keys.
     */
    private static int favorAppSlot(int resId) {
        int slot = 0;
        switch (resId) {
        case R.id.favor_app_1:
            slot = 1;
            break;

        case R.id.favor_app_2:
            slot = 2;
            break;

        case R.id.favor_app_3:
            slot = 3;
            break;

        case R.id.favor_app_4:
            slot = 4;
            break;

        case R.id.favor_app_5:
            slot = 5;
            break;

        case R.id.favor_app_6:
            slot = 6;
            break;

        case R.id.favor_app_7:
            slot = 7;
            break;

        case R.id.favor_app_8:
            slot = 8;
            break;
        }
        return slot;
    }

    /**
     * Builds one exit animation: the item moves from its place by (toX, toY) times the parent size
     * while fading to 0, speeding up with a factor 1.5 accelerator. fillAfter keeps the item in
     * its faded end state, so a later show must replace or clear the animation, as switchPanel
     * does.
     */
    private Animation createSlideFadeAnimation(float toX, float toY) {
        int time = DeviceSettings.getAnimDuration(getApplicationContext());
        AnimationSet animSet = new AnimationSet(true);
        animSet.setInterpolator(new AccelerateInterpolator(1.5F));
        TranslateAnimation translateAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT,
                toX, Animation.RELATIVE_TO_PARENT, 0.0F,
                Animation.RELATIVE_TO_PARENT, toY);
        translateAnim.setFillAfter(true);
        translateAnim.setDuration(time);
        AlphaAnimation alphaAnim = new AlphaAnimation(1, 0.0F);
        alphaAnim.setFillAfter(true);
        alphaAnim.setDuration(time);
        animSet.addAnimation(translateAnim);
        animSet.addAnimation(alphaAnim);
        animSet.setFillAfter(true);
        animSet.setDuration(time);
        return animSet;
    }

    /**
     * Created with the first bubble that performGestureAction shows and dismissed in onDestroy.
     */
    MessageNotificationView messageNotifier;
    /**
     * Opens the notification shade through the status bar system service by reflection: the method
     * expand up to API 16, expandNotificationsPanel above it. Any failure, such as a missing
     * method or permission, is printed and otherwise ignored, so callers close the panel either
     * way.
     */
    private static void expandStatusBar(Context context) {
        try {
            Object statusBarManager = context
                    .getSystemService("statusbar");
            Method expand = null;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                expand = statusBarManager.getClass().getMethod("expand");
                // Builds a description of every declared method; the result is not used.
                Method[] declaredMethods = statusBarManager.getClass().getDeclaredMethods();
                for (int i = 0; i < declaredMethods.length; i++) {
                    Class[] parameterTypes = declaredMethods[i].getParameterTypes();
                    new StringBuilder().append(declaredMethods[i].getName()).append(" canshu:")
                            .append(parameterTypes != null ? 0 : parameterTypes.length).toString();
                }
            } else
                expand = statusBarManager.getClass().getMethod(
                        "expandNotificationsPanel");
            expand.setAccessible(true);
            expand.invoke(statusBarManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the view's current selection to FlashlightToggleRunnable on a new thread; the view is
     * not changed here.
     */
    private void toggleFlashlight(View view) {
        boolean isSelected = view.isSelected();
        Runnable selectRunnable = new FlashlightToggleRunnable(this,
                isSelected, view);
        Thread selectThread = new Thread(selectRunnable);
        selectThread.start();
    }

    /**
     * Runs the action configured for a float button gesture, looked up through
     * DeviceSettings.getClickAction with the gesture number. Actions: 1 panel, 2 hide to
     * notification bar, 3 recent task window, 4 toggle recents, 5 lock, 6 app launcher, 7 home, 8
     * back, 9 root menu, 10 ToggleHelper switch, 11 flashlight, 12 camera, 13 memory clean, 14
     * root screenshot; other values do nothing.
     */
    static void performGestureAction(EasyTouchService service, int gesture) {
        // A single tap first shows a pending message bubble, if there is one.
        if (gesture == 1) {
            if (service.currentMessage != null) {
                // The bubble is placed from the float button's window x and y and its width.
                WindowManager.LayoutParams buttonParams =
                        (WindowManager.LayoutParams) service.floatButton.getLayoutParams();
                int x = buttonParams.x;
                int y = buttonParams.y;
                if (service.messageNotifier == null) {
                    service.messageNotifier = new MessageNotificationView(service);
                }
                service.messageNotifier.show(x, y,
                        service.floatButton.getWidth(), service.currentMessage);
                service.floatButton.setRedDotVisible(false);
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "bubble");
                com.d.a.b_2.a(service.getApplicationContext(), "notice", map);
                com.e.a.a_2.a(service.getApplicationContext(), "notice", "bubble", 1);
                return;
            }
            // Without a pending message, the tap still clears any red dot before running the
            // configured action.
            service.floatButton.setRedDotVisible(false);
        }
        DeviceSettings.getInstance();
        // The getInstance result on the line above is dropped; the action number comes from the
        // click action stored for this gesture.
        switch (DeviceSettings.getClickAction(service.getApplicationContext(), gesture).action) {
            case 1:
                service.showPanel(R.id.lay_main_custom);
                // Apart from onConfigurationChanged itself, only this path records the panel
                // params in layoutParams, which onConfigurationChanged later maps to the new
                // orientation.
                service.layoutParams = (AbsoluteLayout.LayoutParams) service.panelView.getLayoutParams();
                break;
            case 2:
                service.showBackToScreenNotification();
                break;
            case 3:
                service.showRecentTaskWindow(false);
                break;
            case 4:
                try {
                    ScreenshotController.getInstance();
                    ScreenshotController.toggleRecentApps();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                ScreenshotController.getInstance().lockScreen(service);
                break;
            case 6:
                ScreenshotController.getInstance();
                ScreenshotController.startAppLauncher(service);
                break;
            case 7:
                service.goHome();
                break;
            case 8:
                // A back gesture passes false, false to handleBack, while the back slot of the
                // grid passes true, true.
                service.menuController.handleBack(false, false);
                break;
            case 9:
                service.rootMenuAction(false, false);
                break;
            case 10:
                // Action 10 flips ToggleHelper to the opposite of its current state.
                if (ToggleHelper.isEnabled(service.getApplicationContext())) {
                    ToggleHelper.disable(service.getApplicationContext());
                } else {
                    ToggleHelper.enable(service.getApplicationContext());
                }
                break;
            case 11:
                // Flashlight and memory clean run on threads of their own.
                new Thread(new FlashlightGestureRunnable(service)).start();
                break;
            case 12:
                service.launchStillCamera();
                break;
            case 13:
                new CleanMemoryGestureThread(service).start();
                break;
            case 14:
                service.rootScreenshotAction(false, false);
                break;
            default:
                break;
        }
    }

    /**
     * Takes a screenshot when RootChecker.isRootGranted is true, by the path the screenshot mode
     * setting selects: 0 a ScreenshotThread, 1 a scheduled power+home capture, 2 a scheduled
     * power+volume capture; other modes do nothing, not even hide the button. Without root it
     * behaves like the no-root branch of rootMenuAction.
     */
    private void rootScreenshotAction(boolean custom, boolean isMainPanel) {
        if (RootChecker.isRootGranted()) {
            DeviceSettings.getInstance();
            int screenshotMode = DeviceSettings.getScreenshotMode(getApplicationContext());
            // Each mode hides the float button and the panel, without hide animations, before its
            // capture path starts.
            if (screenshotMode == 0) {
                hideFloatButton();
                hidePanel(false);
                new ScreenshotThread(this,
                        custom).start();
            } else if (screenshotMode == 1) {
                hideFloatButton();
                hidePanel(false);
                ScreenshotController.getInstance()
                        .schedulePowerHomeScreenshot(this);
            } else if (screenshotMode == 2) {
                hideFloatButton();
                hidePanel(false);
                ScreenshotController.getInstance().
                        schedulePowerVolumeScreenshot(this);
            }
        } else if (PrefsHelper.getBoolean(getApplicationContext(),
                "show_root_datail_explain", true)) {
            // The unbraced else pairs with custom. The braced else belongs to isMainPanel.
            if (isMainPanel)
                if (custom)
                    switchPanel(R.id.lay_main_custom,
                            R.id.lay_show_root);
                else
                    switchPanel(R.id.lay_root, R.id.lay_show_root);
            else {
                viewPager.setVisibility(View.GONE);
                showPanel(R.id.lay_show_noback_root);
                previousPanel = 0;
            }
        } else {
            showMessage(
                    getApplicationContext(), R.string.toast_error_root_not_has_root);
        }
    }

	/**
	 * Created by the first custom-panel refresh and then reused for later tasks; onDestroy cancels
	 * it.
	 */
	private Timer refreshTimer;
	/**
	 * The one scheduled ClockRefreshTask, or null. dismissPanel, hidePanel, startCleanAnimation
	 * and refreshes of any other panel cancel and clear it.
	 */
	private ClockRefreshTask refreshTask;
	/**
	 * Writes current device and preference state into the views of one panel; switchPanel calls it
	 * each time a panel is shown. The clock task is managed first, then a switch on the panel id
	 * rebuilds labels, theme icons and selection from live values; ids with no case change
	 * nothing.
	 */
	void refreshPanel(final int position) {

		// Only the custom panel keeps a repeating refresh: the first run comes 1 s after it opens,
		// then one every 3 s. Any other panel cancels the task, but the Timer thread itself is
		// kept and reused. A fresh task is built on every call because java.util.Timer refuses to
		// schedule a TimerTask that was already scheduled or cancelled; the one it replaces is
		// cancelled first, so only one runs.
		if (position == R.id.lay_main_custom) {
			if (refreshTask != null) {
				refreshTask.cancel();
			}
			refreshTask = new ClockRefreshTask(this);
			if (null == refreshTimer) {
				refreshTimer = new Timer();
			}
			refreshTimer.schedule(refreshTask, 1000, 3000);
		} else {
			if (refreshTask != null) {
				refreshTask.cancel();
				refreshTask = null;
			}
		}

		switch (position) {
		case R.id.lay_main_custom: {
			// Custom panel items are updated by the PanelItem2 type in each view's tag: 3 clock,
			// 14 battery, and the 1001 to 1011 and 902 toggles; views without a tag are skipped.
			if (menuItemsByPanel.get(R.id.lay_main_custom) != null
					&& menuItemsByPanel.get(R.id.lay_main_custom).size() > 0) {
				for (final PanelItem item : menuItemsByPanel
						.get(R.id.lay_main_custom)) {
					final PanelItem2 dialItem = (PanelItem2) item.view.getTag();
					if (dialItem == null)
						continue;
					if (dialItem.type == 3) {
						SimpleDateFormat dateFormat = new SimpleDateFormat(
								"HH:mm");
						String dateTime = dateFormat.format(new Date());
						TextView clockTxt = (TextView) item.view
								.findViewById(R.id.label_time);
						ImageView hongdianIv = (ImageView) item.view
								.findViewById(R.id.iv_hongdian);
						clockTxt.setText(dateTime);

						// The red dot shows when messages are queued; otherwise it hides when the
						// pending index is -1 or the message was viewed, and shows in every other
						// case. For example, no queued messages, index 2 and not viewed gives a
						// visible dot.
						int badge = NotificationSettings.getPendingMessageIndex(getApplicationContext());
						boolean f = NotificationSettings.isMessageViewed(getApplicationContext());

						if (messages != null && messages.size() > 0) {
							hongdianIv.setVisibility(View.VISIBLE);
							hongdianIv.setImageResource(R.drawable.redpoint2);
						} else if (badge == -1 || f) {
							hongdianIv.setVisibility(View.GONE);
						} else {
							hongdianIv.setVisibility(View.VISIBLE);
							hongdianIv.setImageResource(R.drawable.redpoint2);
						}

					} else if (dialItem.type == 14) {
						// The label is the battery level that ActionReceiver stores with setBatteryLevel,
						// with "%" appended; for example, 50 shows "50%".
						int batteryLevel = ScreenshotController.getInstance()
								.getBatteryLevel();
						String batteryTxt = batteryLevel + "%";
						TextView batteryTxtView = (TextView) item.view
								.findViewById(R.id.label);
						batteryTxtView.setText(batteryTxt);

					} else {
						int type = dialItem.type;
						View view = item.view;
						TextView label = (TextView) view.findViewById(R.id.label);
						ImageView iv = (ImageView) view.findViewById(R.id.icon);
						switch (type) {
						case 1003:
							iconLoader.setImageBackground(iv, getApplicationContext(),
									"drawable",
									"selector_ic_auto_orientation");
							label.setText(R.string.auto_orientation);
							// Toggle items take their selection from the device, for example
							// auto-rotation on selects the view, and the selected color state list
							// then colors the label to match.
							view.setSelected(settings
									.isAutoRotationOn(getApplicationContext()));
							label.setTextColor(iconLoader
									.createSelectedColorStateList(
											getApplicationContext(), "color",
											"selector_color_icon_switch",
											"values", "stylecolors", "colors"));
							break;

						case 902:
							iconLoader.setImageBackground(iv, getApplicationContext(),
									"drawable", "selector_ic_flashlight");
							label.setText(R.string.flashlight);
							if (settings.isFlashlightOn()) {
								view.setSelected(true);
							} else {
								view.setSelected(false);
							}

							label.setTextColor(iconLoader
									.createSelectedColorStateList(
											getApplicationContext(), "color",
											"selector_color_icon_switch",
											"values", "stylecolors", "colors"));
							break;
						case 1001:
							iconLoader.setImageBackgroundAt(iv,
									getApplicationContext(), "drawable",
									"selector_ic_screen_lightness", 1);
							// Brightness and volume are always selected and long-clickable, so
							// they always show the active icon and a long press reaches
							// openSettingByType.
							view.setLongClickable(true);
							label.setText(R.string.screen_lightness);
							view.setSelected(true);
							break;
						case 1002:
							iconLoader.setImageBackgroundAt(iv,
									getApplicationContext(), "drawable",
									"selector_ic_volume_up", 1);
							view.setLongClickable(true);
							label.setText(R.string.volume);
							view.setSelected(true);
							break;
						case 1004:
							iconLoader.setImageBackground(iv, getApplicationContext(),
									"drawable", "selector_ic_bluetooth");
							label.setText(R.string.blue_tooth);
							view.setLongClickable(true);
							view.setSelected(settings.isBluetoothEnabled());
							label.setTextColor(iconLoader
									.createSelectedColorStateList(
											getApplicationContext(), "color",
											"selector_color_icon_switch",
											"values", "stylecolors", "colors"));
							break;
						case 1005:
							iconLoader.setImageBackground(iv, getApplicationContext(),
									"drawable", "selector_ic_mobile_network");
							label.setText(R.string.moblie_network);
							view.setLongClickable(true);
							view.setSelected(settings
									.isMobileDataEnabled(getApplicationContext()));
							label.setTextColor(iconLoader
									.createSelectedColorStateList(
											getApplicationContext(), "color",
											"selector_color_icon_switch",
											"values", "stylecolors", "colors"));
							break;
						case 1006:
							iconLoader.setImageBackground(iv, getApplicationContext(),
									"drawable", "selector_ic_wifi");
							label.setText(R.string.wifi);
							view.setLongClickable(true);
							view.setSelected(settings
									.isWifiEnabled(getApplicationContext()));
							label.setTextColor(iconLoader
									.createSelectedColorStateList(
											getApplicationContext(), "color",
											"selector_color_icon_switch",
											"values", "stylecolors", "colors"));
							break;
						// The location icon depends on root: with root granted the _h drawable is
						// used, otherwise the plain one.
						case 1007:
							if (settings.isRootGranted()) {
								iconLoader.setImageBackground(iv,
										getApplicationContext(), "drawable",
										"selector_ic_gps_h");
							} else {
								iconLoader.setImageBackground(iv,
										getApplicationContext(), "drawable",
										"selector_ic_gps");
							}
							label.setText(R.string.gps);
							view.setSelected(settings
									.isGpsEnabled(getApplicationContext()));
							label.setTextColor(iconLoader
									.createSelectedColorStateList(
											getApplicationContext(), "color",
											"selector_color_icon_switch",
											"values", "stylecolors", "colors"));
							break;
						case 1008:
							int ringerMode2 = settings
									.getRingerMode(getApplicationContext());
							// The icon set follows the same split as the ringer toggle:
							// vibrate-capable devices have icons only for vibrate and normal,
							// others for all three modes.
							if (isVibrateCapable()) {
								switch (ringerMode2) {
								case AudioManager.RINGER_MODE_VIBRATE: {
									iconLoader.setImageBackgroundAt(iv,
											getApplicationContext(), "drawable",
											"selector_ic_ringer_vibration", 1);
									label.setText(R.string.vibration);
									break;
								}
								case AudioManager.RINGER_MODE_NORMAL: {
									iconLoader.setImageBackgroundAt(iv,
											getApplicationContext(), "drawable",
											"selector_ic_ringer_normal", 1);
									label.setText(R.string.normal);
									break;
								}
								}
							} else {
								switch (ringerMode2) {
								case AudioManager.RINGER_MODE_SILENT: {
									iconLoader.setImageBackgroundAt(iv,
											getApplicationContext(), "drawable",
											"selector_ic_ringer_silent", 1);
									label.setText(R.string.silent);
									break;
								}
								case AudioManager.RINGER_MODE_VIBRATE: {
									iconLoader.setImageBackgroundAt(iv,
											getApplicationContext(), "drawable",
											"selector_ic_ringer_vibration", 1);
									label.setText(R.string.vibration);
									break;
								}
								case AudioManager.RINGER_MODE_NORMAL: {
									iconLoader.setImageBackgroundAt(iv,
											getApplicationContext(), "drawable",
											"selector_ic_ringer_normal", 1);
									label.setText(R.string.normal);
									break;
								}
								}
							}
							view.setLongClickable(true);
							view.setSelected(true);
							break;
						case 1009:
							iconLoader.setImageBackground(iv, getApplicationContext(),
									"drawable", "selector_ic_airplane");
							label.setText(R.string.airplane_mode);
							view.setSelected(settings
									.isAirplaneModeOn(getApplicationContext()));
							label.setTextColor(iconLoader
									.createSelectedColorStateList(
											getApplicationContext(), "color",
											"selector_color_icon_switch",
											"values", "stylecolors", "colors"));
							break;
						case 1010:
							iconLoader.setImageBackground(iv, getApplicationContext(),
									"drawable", "selector_ic_screen_light");
							label.setText(R.string.screen_light);
							view.setSelected(isScreenLightActivityTop());
							label.setTextColor(iconLoader
									.createSelectedColorStateList(
											getApplicationContext(), "color",
											"selector_color_icon_switch",
											"values", "stylecolors", "colors"));
							break;

						case 1011:
							iconLoader.setImageBackground(iv, getApplicationContext(),
									"drawable", "selector_ic_sync");
							boolean autoSync = settings.isAutoSyncEnabled();
							view.setLongClickable(true);
							label.setText(R.string.auto_sync);
							view.setSelected(autoSync);
							label.setTextColor(iconLoader
									.createSelectedColorStateList(
											getApplicationContext(), "color",
											"selector_color_icon_switch",
											"values", "stylecolors", "colors"));
							break;

						}
					}

				}
			}

			break;
		}
		case R.id.lay_favor: {
			// Favorites come from the config preferences: favor_N holds the package and
			// favor_acname_N an optional activity, with N from favorAppSlot. Each refresh builds a
			// new AppEntry and stores it as the view tag, which the click and long-click handlers
			// read.
			SharedPreferences preferences = getSharedPreferences("config",
					MODE_PRIVATE);
			String pkg;
			PackageManager manager = getPackageManager();
			ActivityInfo activityInfo;
			for (PanelItem item : this.menuItemsByPanel
					.get(R.id.lay_favor)) {

				View view = item.view;
				int slot = favorAppSlot(item.id);

				pkg = preferences.getString("favor_" + slot, "");
				String actName = preferences.getString("favor_acname_" + slot,
						"");

				AppEntry appEntry = new AppEntry();
				appEntry.slot = slot;
				appEntry.packageName = pkg;
				appEntry.activityName = actName;

				ImageView iv = (ImageView) view
						.findViewById(getResources()
								.getIdentifier("iv_app_icon_" + slot, "id",
										getPackageName()));
				ImageView ivDel = (ImageView) view
						.findViewById(getResources()
								.getIdentifier("btn_app_delete_" + slot, "id",
										getPackageName()));
				TextView tvName = (TextView) view
						.findViewById(getResources()
								.getIdentifier("tv_app_name_" + slot, "id",
										getPackageName()));
				// Every delete button is hidden on refresh, so reopening the favorites page ends
				// delete mode.
				ivDel.setVisibility(View.GONE);
				Drawable icon = null;
				if (!pkg.equals("")) {
					// A package counts only while it still has a launch intent. A stale package is
					// cleared in the AppEntry but stays in the preferences, so the same check runs
					// again on every refresh.
					if (manager.getLaunchIntentForPackage(pkg) != null) {
						try {
							String label = "";
							// An empty activity name shows the app's own icon and label; otherwise
							// the named activity's icon and label are used.
							if (TextUtils.isEmpty(appEntry.activityName)) {
								ApplicationInfo appinfo = manager.getApplicationInfo(pkg, 0);
								 icon = appinfo.loadIcon(manager);
								 label = appinfo.loadLabel(manager).toString();
							} else {
								activityInfo = manager.getActivityInfo(new ComponentName(pkg,
										actName), 0);
								 icon = activityInfo.loadIcon(manager);
								 label = activityInfo.loadLabel(manager).toString();
							}
							appEntry.icon = icon;
							appEntry.label = label;
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
							pkg = "";
							appEntry.packageName = pkg;
							appEntry.icon = null;
							appEntry.label = null;
							icon = null;
						}//end try
					} else {
						pkg = "";
						appEntry.packageName = pkg;
						appEntry.icon = null;
						appEntry.label = null;
						icon = null;
					}
				}//end if

				if (!pkg.equals("")) {
					iv.setBackgroundDrawable(null);
					// The icon is bounded to a 40 dp square, in pixels from iconLoader.dp2px,
					// before it is set on the ImageView.
					icon.setBounds(0, 0,
							iconLoader.dp2px(getApplicationContext(), 40.0F),
							iconLoader.dp2px(getApplicationContext(), 40.0F));
					iv.setImageDrawable(icon);
					tvName.setText(appEntry.label);
				} else {
					tvName.setText("");
					iconLoader.setImageBackgroundAt(iv,
							getApplicationContext(), "drawable",
							"selector_ic_favor_null", 1);
				}
				item.view.setTag(appEntry);
			}
			break;
		}
		case R.id.lay_setting: {
			int index = 0;
			// Setting items are matched to views by order: the index-th SettingItem goes to the
			// index-th view of lay_setting, so there must be at least as many items as views.
			ArrayList<SettingItem> settingItems = DeviceSettings
					.getSettingItems(getApplicationContext());
			for (PanelItem item : this.menuItemsByPanel
					.get(R.id.lay_setting)) {

				SettingItem settingItem = settingItems.get(index);
				item.view.setTag(settingItem);
				TextView textView = (TextView) item.view;
				switch (settingItem.type) {
				case 1:
					iconLoader.setTextViewBackgroundOrFallback(textView,
							getApplicationContext(), "drawable",
							"selector_ic_screen_lightness");

					// Long-click flags follow openSettingByType: types 3, 9 and 10 have no screen
					// there and are not long-clickable, and location is long-clickable only with
					// root, matching the root check of its long-press case.
					textView.setLongClickable(true);
					textView.setText(R.string.screen_lightness);
					textView.setSelected(true);
					break;
				case 2:
					iconLoader.setTextViewBackgroundOrFallback(textView,
							getApplicationContext(), "drawable",
							"selector_ic_volume_up");

					textView.setLongClickable(true);
					textView.setText(R.string.volume);
					textView.setSelected(true);
					break;
				case 3:
					iconLoader.setTextViewBackground(textView,
							getApplicationContext(), "drawable",
							"selector_ic_auto_orientation");

					textView.setText(R.string.auto_orientation);
					textView.setLongClickable(false);
					textView.setSelected(settings
							.isAutoRotationOn(getApplicationContext()));
					break;
				case 6:
					iconLoader.setTextViewBackground(textView,
							getApplicationContext(), "drawable",
							"selector_ic_wifi");
					textView.setText(R.string.wifi);
					textView.setLongClickable(true);
					textView.setSelected(settings
							.isWifiEnabled(getApplicationContext()));
					break;
				case 5:
					iconLoader.setTextViewBackground(textView,
							getApplicationContext(), "drawable",
							"selector_ic_mobile_network");
					textView.setText(R.string.moblie_network);
					textView.setLongClickable(true);
					textView.setSelected(settings
							.isMobileDataEnabled(getApplicationContext()));
					break;
				case 8:
					int ringerMode = settings
							.getRingerMode(getApplicationContext());
					if (isVibrateCapable()) {
						switch (ringerMode) {
						case AudioManager.RINGER_MODE_VIBRATE:
							iconLoader.setTextViewBackgroundOrFallback(
									textView, getApplicationContext(), "drawable",
									"selector_ic_ringer_vibration");
							textView.setText(R.string.vibration);
							break;
						case AudioManager.RINGER_MODE_NORMAL:
							iconLoader.setTextViewBackgroundOrFallback(
									textView, getApplicationContext(), "drawable",
									"selector_ic_ringer_normal");
							textView.setText(R.string.normal);
							break;
						}
					} else {
						switch (ringerMode) {
						case AudioManager.RINGER_MODE_SILENT:
							iconLoader.setTextViewBackgroundOrFallback(
									textView, getApplicationContext(), "drawable",
									"selector_ic_ringer_silent");
							textView.setText(R.string.silent);
							break;
						case AudioManager.RINGER_MODE_VIBRATE:
							iconLoader.setTextViewBackgroundOrFallback(
									textView, getApplicationContext(), "drawable",
									"selector_ic_ringer_vibration");
							textView.setText(R.string.vibration);
							break;
						case AudioManager.RINGER_MODE_NORMAL:
							iconLoader.setTextViewBackgroundOrFallback(
									textView, getApplicationContext(), "drawable",
									"selector_ic_ringer_normal");
							textView.setText(R.string.normal);
							break;
						}
					}
					textView.setLongClickable(true);
					textView.setSelected(true);
					break;
				case 4:
					iconLoader.setTextViewBackground(textView,
							getApplicationContext(), "drawable",
							"selector_ic_bluetooth");
					textView.setText(R.string.blue_tooth);
					textView.setLongClickable(true);
					textView.setSelected(settings.isBluetoothEnabled());
					break;
				case 9:
					iconLoader.setTextViewBackground(textView,
							getApplicationContext(), "drawable",
							"selector_ic_airplane");
					textView.setText(R.string.airplane_mode);
					textView.setLongClickable(false);
					textView.setSelected(settings
							.isAirplaneModeOn(getApplicationContext()));
					break;
				case 10:
					iconLoader.setTextViewBackground(textView,
							getApplicationContext(), "drawable",
							"selector_ic_screen_light");
					textView.setText(R.string.screen_light);
					textView.setLongClickable(false);
					textView.setSelected(isScreenLightActivityTop());
					break;
				case 11:
					iconLoader.setTextViewBackground(textView,
							getApplicationContext(), "drawable",
							"selector_ic_sync");
					boolean autoSync = settings.isAutoSyncEnabled();
					textView.setLongClickable(true);
					textView.setText(R.string.auto_sync);
					textView.setSelected(autoSync);
					break;
				case 7:
					if (settings.isRootGranted()) {
						iconLoader.setTextViewBackground(textView,
								getApplicationContext(), "drawable",
								"selector_ic_gps_h");
						textView.setLongClickable(true);
					} else {
						iconLoader.setTextViewBackground(textView,
								getApplicationContext(), "drawable",
								"selector_ic_gps");
						textView.setLongClickable(false);
					}
					textView.setText(R.string.gps);
					textView.setSelected(settings
							.isGpsEnabled(getApplicationContext()));

					break;
				}
				index++;
			}

			break;
		}
		case R.id.lay_volumn: {
			AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			SeekBar sb = (SeekBar) this.panelView
					.findViewById(R.id.sb_volumn_media);
			// Each bar's maximum was set from getStreamMaxVolume in initOverlayView, so the raw
			// stream volume can be used as the progress.
			sb.setProgress(audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC));
			sb = (SeekBar) this.panelView.findViewById(R.id.sb_volumn_ringer);

			sb.setProgress(audioManager
					.getStreamVolume(AudioManager.STREAM_RING));

			sb = (SeekBar) this.panelView
					.findViewById(R.id.sb_volumn_voice_call);
			sb.setProgress(audioManager
					.getStreamVolume(AudioManager.STREAM_VOICE_CALL));

			sb = (SeekBar) this.panelView.findViewById(R.id.sb_volumn_alarm);
			sb.setProgress(audioManager
					.getStreamVolume(AudioManager.STREAM_ALARM));
			break;
		}
		case R.id.lay_screen_lightness: {
			// 自动调整屏幕亮度
			CheckBox checkBox = (CheckBox) this.panelView.findViewById(R.id.cb_auto_screen_lightness);
			SeekBar sb = (SeekBar) this.panelView.findViewById(R.id.sb_screen_lightness);

			int progress = settings.getBrightness(getApplicationContext());

			checkBox.setChecked(settings
					.isAutoBrightnessOn(getApplicationContext()));
			// The bar covers brightness 10 to 255 as progress 0 to 245, so brightness 128 shows as
			// 118 and anything at or below 10 shows as 0.
			sb.setMax(255 - 10);
			sb.setProgress((progress - 10) <= 0 ? 0 : progress - 10);

			AlphaAnimation anim = new AlphaAnimation(0, 1);
			anim.setInterpolator(new AccelerateInterpolator(1));
			anim.setFillAfter(true);
			anim.setDuration(settings.getAnimDuration(getApplicationContext()));
			this.panelView.findViewById(R.id.lay_screen_lightness_operation)
					.startAnimation(anim);

			SeekBar sb_timeout = (SeekBar) this.panelView.findViewById(R.id.sb_screen_timeout);
			int timeout = settings.getScreenOffTimeout(getApplicationContext());
			// step index: 15s, 30s, 1min, 2min, ... doubling up to 6 steps
			int index = 0;
			// The first step whose limit is at least the timeout wins: 60000 ms passes 15000 and
			// 30000 and stops at 60000, giving index 2. Anything above 480000 ms runs all six
			// steps and gives 6, the bar maximum set in initOverlayView.
			for (int i = 0, d = 15000; i < 6; i++, d *= 2) {
				if (timeout <= d)
					break;
				index++;
			}

			sb_timeout.setProgress(index);
			// Under a minute the label shows seconds; otherwise whole minutes by integer division,
			// so 90000 ms reads as 1 minute.
			String timeoutStr = timeout < 60 * 1000 ? getString(
					R.string.screen_timeout_second, timeout / 1000)
					: getString(R.string.screen_timeout_minutes,
							timeout / (60 * 1000));
			TextView tv_timeout = (TextView) this.panelView.findViewById(R.id.tv_screen_timeout);
			tv_timeout.setText(timeoutStr);
			tv_timeout.setTextColor(iconLoader.createPressedColorStateList(getApplicationContext(),
					"color", "selector_color_icon", "values", "colors",
					"stylecolors"));

			break;
		}
		case R.id.lay_show_noback_root: {
			this.panelView.findViewById(R.id.tv_show_noback_root_title);
			TextView tv = (TextView) this.panelView.findViewById(R.id.tv_show_noback_root_summary);
			String showAppDesc = getString(R.string.str_what_is_root).toString();
			// All three spans cover the whole text: underline, the root text color, and the span
			// that handles taps; LinkMovementMethod is what routes touches in a TextView to
			// clickable spans.
			SpannableString appStr = new SpannableString(
					showAppDesc);
			UnderlineSpan us = new UnderlineSpan();
			appStr.setSpan(us, 0, showAppDesc.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			int myColor = this.getResources().getColor(R.color.text_root_color);
			appStr.setSpan(new ForegroundColorSpan(myColor), 0,
					showAppDesc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			appStr.setSpan(new RootGuideSpan(this), 0, showAppDesc.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv.setText(appStr);
			tv.setMovementMethod(LinkMovementMethod.getInstance());

			// The detail block fades in over the configured animation duration and keeps its final
			// alpha through fillAfter.
			AlphaAnimation anim = new AlphaAnimation(0, 1);
			anim.setInterpolator(new AccelerateInterpolator(1));
			anim.setFillAfter(true);
			anim.setDuration(settings.getAnimDuration(getApplicationContext()));
			this.panelView
					.findViewById(R.id.lay_show_noback_root_detail)
					.startAnimation(anim);
			break;
		}
		case R.id.lay_show_root: {
			this.panelView.findViewById(R.id.tv_show_root_title);
			TextView tv = (TextView) this.panelView.findViewById(R.id.tv_show_root_summary);
			String showAppDesc = getString(R.string.str_what_is_root).toString();
			SpannableString appStr = new SpannableString(
					showAppDesc);
			UnderlineSpan us = new UnderlineSpan();
			appStr.setSpan(us, 0, showAppDesc.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			int myColor = this.getResources().getColor(R.color.text_root_color);
			appStr.setSpan(new ForegroundColorSpan(myColor), 0,
					showAppDesc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Same text and styling as the no-back page, but with RootDetailSpan handling the tap.
			appStr.setSpan(new RootDetailSpan(this), 0, showAppDesc.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv.setText(appStr);
			tv.setMovementMethod(LinkMovementMethod.getInstance());

			AlphaAnimation anim = new AlphaAnimation(0, 1);
			anim.setInterpolator(new AccelerateInterpolator(1));
			anim.setFillAfter(true);
			anim.setDuration(settings.getAnimDuration(getApplicationContext()));
			this.panelView.findViewById(R.id.lay_show_root_detail)
					.startAnimation(anim);
			break;
		}
		case R.id.lay_camera_group: {

			// The camera, root, toolbox and telephone pages only reapply the theme: text, pressed
			// or selected colors and background icons for each known button id; ids outside the
			// cases are left as they are.
			for (PanelItem item : this.menuItemsByPanel
					.get(R.id.lay_camera_group)) {

				switch (item.id) {
				case R.id.btn_camera_selfie: {
					TextView btn_setting = (TextView) item.view;
					btn_setting.setText(R.string.str_camera_selfie);
					btn_setting.setTextColor(iconLoader.createPressedColorStateList(
							getApplicationContext(), "color",
							"selector_color_icon", "values", "colors",
							"stylecolors"));

					iconLoader.setTextViewBackgroundOrFallback(btn_setting,
							getApplicationContext(), "drawable",
							"selector_ic_selfile");
					break;
				}
				case R.id.btn_camera_video: {
					TextView btn_setting = (TextView) item.view;
					btn_setting.setText(R.string.str_camera_video);
					btn_setting.setTextColor(iconLoader.createPressedColorStateList(
							getApplicationContext(), "color",
							"selector_color_icon", "values", "colors",
							"stylecolors"));

					iconLoader.setTextViewBackgroundOrFallback(btn_setting,
							getApplicationContext(), "drawable",
							"selector_ic_video");
					break;
				}
				case R.id.btn_camera_photograph: {
					TextView btn_setting = (TextView) item.view;
					btn_setting.setText(R.string.str_camera_photograph);
					btn_setting.setTextColor(iconLoader.createPressedColorStateList(
							getApplicationContext(), "color",
							"selector_color_icon", "values", "colors",
							"stylecolors"));

					iconLoader.setTextViewBackgroundOrFallback(btn_setting,
							getApplicationContext(), "drawable",
							"selector_ic_camera");
					break;
				}
				case R.id.btn_camera_album: {
					TextView btn_setting = (TextView) item.view;
					btn_setting.setText(R.string.str_camera_album);
					btn_setting.setTextColor(iconLoader.createPressedColorStateList(
							getApplicationContext(), "color",
							"selector_color_icon", "values", "colors",
							"stylecolors"));

					iconLoader.setTextViewBackgroundOrFallback(btn_setting,
							getApplicationContext(), "drawable",
							"selector_ic_album");
					break;
				}

				}
			}
			break;

		}
		case R.id.lay_root: {

			for (PanelItem item : this.menuItemsByPanel
					.get(R.id.lay_root)) {

				switch (item.id) {
				// 返回按钮
				case R.id.btn_root_back: {
					TextView btn_root = (TextView) item.view;
					btn_root.setText(R.string.str_root_back);
					btn_root.setTextColor(iconLoader.createPressedColorStateList(
							getApplicationContext(), "color",
							"selector_color_icon", "values", "colors",
							"stylecolors"));
					iconLoader.setTextViewBackgroundOrFallback(btn_root,
							getApplicationContext(), "drawable",
							"selector_ic_back_key");
					break;
				}
				case R.id.btn_root_menu: {
					TextView btn_root = (TextView) item.view;

					btn_root.setText(R.string.str_root_menu);
					btn_root.setTextColor(iconLoader.createPressedColorStateList(
							getApplicationContext(), "color",
							"selector_color_icon", "values", "colors",
							"stylecolors"));

					iconLoader.setTextViewBackgroundOrFallback(btn_root,
							getApplicationContext(), "drawable",
							"selector_ic_menu");
					break;
				}
				case R.id.btn_root_power: {
					TextView btn_root = (TextView) item.view;
					btn_root.setText(R.string.str_root_power);
					btn_root.setTextColor(iconLoader.createPressedColorStateList(
							getApplicationContext(), "color",
							"selector_color_icon", "values", "colors",
							"stylecolors"));

					iconLoader.setTextViewBackgroundOrFallback(btn_root,
							getApplicationContext(), "drawable",
							"selector_ic_power");
					break;
				}
				//截屏
				case R.id.btn_root_screenshot: {
					TextView btn_root = (TextView) item.view;
					btn_root.setText(R.string.str_root_screenshot);
					btn_root.setTextColor(iconLoader.createPressedColorStateList(
							getApplicationContext(), "color",
							"selector_color_icon", "values", "colors",
							"stylecolors"));

					iconLoader.setTextViewBackgroundOrFallback(btn_root,
							getApplicationContext(), "drawable",
							"selector_ic_screenshot");
					break;
				}
				}
			}
			break;
		}

		case R.id.lay_toolbox: {

			for (PanelItem item : this.menuItemsByPanel
					.get(R.id.lay_toolbox)) {

				switch (item.id) {
				case R.id.btn_toolbox_flashlight: {
					TextView btn_setting = (TextView) item.view;
					btn_setting.setText(R.string.str_toolbox_flashlight);
					iconLoader.setTextViewBackground(btn_setting,
							getApplicationContext(), "drawable",
							"selector_ic_flashlight");

					btn_setting.setTextColor(iconLoader.createSelectedColorStateList(
							getApplicationContext(), "color",
							"selector_color_icon_switch", "values", "colors",
							"stylecolors"));

					// The flashlight button is the only toolbox item with a state, read from
					// settings.isFlashlightOn.
					if (settings.isFlashlightOn()) {
						btn_setting.setSelected(true);
					} else {
						btn_setting.setSelected(false);
					}

					break;
				}
				case R.id.btn_toolbox_calculator: {
					TextView btn_setting = (TextView) item.view;
					btn_setting.setText(R.string.str_toolbox_calculator);
					iconLoader.setTextViewBackgroundOrFallback(btn_setting,
							getApplicationContext(), "drawable",
							"selector_ic_calculator");

					btn_setting.setTextColor(iconLoader.createPressedColorStateList(
							getApplicationContext(), "color",
							"selector_color_icon", "values", "colors",
							"stylecolors"));

					break;
				}
				case R.id.btn_toolbox_calendar: {
					TextView btn_setting = (TextView) item.view;
					btn_setting.setText(R.string.str_toolbox_calendar);
					iconLoader.setTextViewBackgroundOrFallback(btn_setting,
							getApplicationContext(), "drawable",
							"selector_ic_calendar");

					btn_setting.setTextColor(iconLoader.createPressedColorStateList(
							getApplicationContext(), "color",
							"selector_color_icon", "values", "colors",
							"stylecolors"));
					break;
				}
				case R.id.btn_toolbox_alarmclock: {
					TextView btn_setting = (TextView) item.view;
					btn_setting.setText(R.string.str_toolbox_alarmclock);
					iconLoader.setTextViewBackgroundOrFallback(btn_setting,
							getApplicationContext(), "drawable",
							"selector_ic_alarmclock");

					btn_setting.setTextColor(iconLoader.createPressedColorStateList(
							getApplicationContext(), "color",
							"selector_color_icon", "values", "colors",
							"stylecolors"));

					break;
				}
				}
			}
			break;

		}

		case R.id.lay_telephone: {

			for (PanelItem item : this.menuItemsByPanel
					.get(R.id.lay_telephone)) {

				switch (item.id) {
				// dial
				case R.id.btn_telephone_dial: {
					TextView btn_dial = (TextView) item.view;

					btn_dial.setText(R.string.str_telephone_dial);
					btn_dial.setTextColor(iconLoader.createPressedColorStateList(
							getApplicationContext(), "color",
							"selector_color_icon", "values", "colors",
							"stylecolors"));

					iconLoader.setTextViewBackgroundOrFallback(btn_dial,
							getApplicationContext(), "drawable",
							"selector_ic_dial");
					break;
				}
				// 联系人
				case R.id.btn_telephone_contacts: {
					TextView btn_contacts = (TextView) item.view;
					btn_contacts.setText(R.string.str_telephone_contacts);
					btn_contacts.setTextColor(iconLoader.createPressedColorStateList(
							getApplicationContext(), "color",
							"selector_color_icon", "values", "colors",
							"stylecolors"));

					iconLoader.setTextViewBackgroundOrFallback(btn_contacts,
							getApplicationContext(), "drawable",
							"selector_ic_contacts");
					break;
				}
				// 通话记录
				case R.id.btn_telephone_calls: {
					TextView btn_calls = (TextView) item.view;
					btn_calls.setText(R.string.str_telephone_calls);
					btn_calls.setTextColor(iconLoader.createPressedColorStateList(
							getApplicationContext(), "color",
							"selector_color_icon", "values", "colors",
							"stylecolors"));
					iconLoader.setTextViewBackgroundOrFallback(btn_calls,
							getApplicationContext(), "drawable",
							"selector_ic_calls");
					break;
				}
				// 短信
				case R.id.btn_telephone_sms: {
					TextView btn_sms = (TextView) item.view;
					btn_sms.setText(R.string.str_telephone_sms);
					btn_sms.setTextColor(iconLoader.createPressedColorStateList(
							getApplicationContext(), "color",
							"selector_color_icon", "values", "colors",
							"stylecolors"));

					iconLoader.setTextViewBackgroundOrFallback(btn_sms,
							getApplicationContext(), "drawable", "selector_ic_sms");
					break;
				}
				}
			}
			break;

		}

		}
	}

	

    // Refreshes the time labels of the clock items on the custom main panel
    static void updateCustomPanelClock(EasyTouchService service) {
        // Runs only while the custom panel is the current one and has items. Only items whose
        // PanelItem2 type is 3 get the time, formatted like "09:05".
        if (service.shownPanel == R.id.lay_main_custom
                && service.menuItemsByPanel.get(R.id.lay_main_custom) != null
                && service.menuItemsByPanel.get(R.id.lay_main_custom).size() > 0) {
            // Only the time label changes here; the red dot and the other items keep what
            // refreshPanel last wrote.
            for (PanelItem item : service.menuItemsByPanel.get(R.id.lay_main_custom)) {
                PanelItem2 tag = (PanelItem2) item.view.getTag();
                if (tag != null && tag.type == 3) {
                    String time = new SimpleDateFormat("HH:mm").format(new Date());
                    ((TextView) item.view.findViewById(R.id.label_time)).setText(time);
                }
            }
        }
    }

    /**
     * The power action hides the panel once the root thread starts. rootBackAction leaves the
     * panel open.
     */
    private void rootPowerAction(boolean custom) {
        // Without root, the explanation page or the toast is chosen by the same preference the
        // other root actions use.
        if (RootChecker.isRootGranted()) {
            new RootPowerThread(this, custom).start();
            dismissPanel();
        } else {
            if (PrefsHelper.getBoolean(getApplicationContext(), "show_root_datail_explain", true)) {
                if (custom) {
                    switchPanel(R.id.lay_main_custom, R.id.lay_show_root);
                } else {
                    switchPanel(R.id.lay_root, R.id.lay_show_root);
                }
            } else {
                showMessage(getApplicationContext(), R.string.toast_error_root_not_has_root);
            }
        }
    }

    /**
     * Starts RootBackThread when root is granted and leaves the panel open; without root, shows
     * the same explanation page or toast as rootPowerAction.
     */
    private void rootBackAction(boolean custom) {
        if (RootChecker.isRootGranted()) {
            new RootBackThread(this, custom).start();
        } else {
            if (PrefsHelper.getBoolean(getApplicationContext(), "show_root_datail_explain", true)) {
                if (custom) {
                    switchPanel(R.id.lay_main_custom, R.id.lay_show_root);
                } else {
                    switchPanel(R.id.lay_root, R.id.lay_show_root);
                }
            } else {
                showMessage(getApplicationContext(), R.string.toast_error_root_not_has_root);
            }
        }
    }

    /**
     * Shows or hides the delete button of every filled favorites slot; empty slots keep their
     * button as it is. A favorites long press calls it with true, and the ways out of delete mode
     * call it with false.
     */
    final void setFavorDeleteButtons(boolean show) {
        ArrayList<PanelItem> favorites = menuItemsByPanel.get(R.id
                .lay_favor);
        for (final PanelItem itemPanel : favorites) {
            AppEntry info = (AppEntry) itemPanel.view.getTag();
            if (!TextUtils.isEmpty(info.packageName)) {
                ImageView delete = (ImageView) itemPanel.view
                        .findViewById(getResources().getIdentifier(
                                "btn_app_delete_"
                                        + favorAppSlot(itemPanel.id), "id",
                                getPackageName()));
                delete.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Rebuilds the foreground notification and re-posts it with id 10001, unless the button is
     * hidden to the notification bar (id 10002); then only the stored object changes, and
     * refreshForeground posts it later.
     */
    static void refreshNotification(EasyTouchService service) {
        service.notification = ForegroundNotificationManager.getInstance(service.getApplicationContext()).buildNotification();
        if (service.notificationId != 10002) {
            service.updateForeground(10001, service.notification);
        }
    }

    /**
     * Reapplies the float button window flags from the smart displacement setting.
     * FLAG_ALT_FOCUSABLE_IM together with FLAG_NOT_FOCUSABLE makes the window count as interacting
     * with the input method, so the window manager places it relative to the soft keyboard; it is
     * applied only to TYPE_SYSTEM_ALERT windows, as in showFloatButton.
     */
    static void updateFloatButtonFlags(EasyTouchService service) {
        if (service.floatButton != null) {
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) service.floatButton
                    .getLayoutParams();
            DeviceSettings.getInstance();
            if (DeviceSettings.isSmartDisplacementOn(service.getApplicationContext())
                    && layoutParams.type == WindowManager.LayoutParams.TYPE_SYSTEM_ALERT) {
                layoutParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            } else {
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            }
            ((WindowManager) service.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
                    .updateViewLayout(service.floatButton, layoutParams);
        }
    }

    /**
     * Starts the StatsTracker session, sets the channel and sends a report. It runs from onCreate
     * and again from every showPanel, so the setup and the report repeat each time the panel
     * opens.
     */
    private void initAnalytics() {
        StatsTracker.init();
        StatsTracker.enableReport();
        StatsTracker.setServerUrl("http://sum.app.example/analysis/index.php?");
        StatsTracker.startSession(this);
        StatsTracker.setChannel(this, ChannelReader
                .getChannel(this));
        StatsTracker.sendReport(this);
    }

    /**
     * Static entry point for code that holds a service reference; same as
     * setFavorDeleteButtons(false).
     */
    static void hideFavorDeleteButtons(EasyTouchService service) {
        service.setFavorDeleteButtons(false);
    }

    /**
     * Fills uninstallInfo when tracking is enabled, which is only below API 21 on devices
     * DeviceUtils does not mark restricted. It stores the first activation time, the Android user
     * id, the app version from the parallel arrays, channel, locale, device, version name and a
     * new-or-upgrade label, then builds extraArg and picks a browser activity.
     */
    private void initUninstallTracking() {
        uninstallInfo = new UninstallInfo();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && !DeviceUtils.isRestricted()) {
            uninstallInfo.enabled = true;
        } else {
            uninstallInfo.enabled = false;

        }
        if (uninstallInfo.enabled) {//非5.0
            uninstallInfo.running = false;
            uninstallInfo.activateSeconds = 0;
            uninstallInfo.activateSeconds = getApplicationContext().getSharedPreferences("UninstallBean", MODE_PRIVATE).getLong("ActivateSeconds", 0);
            // The activation time in seconds is written once, on the first run, and read back on
            // every later run.
            if (uninstallInfo.activateSeconds == 0) {
                uninstallInfo.activateSeconds = System.currentTimeMillis() / 1000;
                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("UninstallBean", MODE_PRIVATE).edit();
                editor.putLong("ActivateSeconds", uninstallInfo.activateSeconds);
                editor.commit();
            }
            uninstallInfo.state = 0;
            uninstallInfo.packageName = getPackageName();
            uninstallInfo.processDir = getClass().getName();
            // The Android user this app runs as (UserHandle.PER_USER_RANGE uids per user).
            uninstallInfo.userId = String.valueOf(android.os.Process.myUid() / 100000);

            // packageNames and versions are parallel arrays; the version is taken from the index
            // whose package equals this app's, and stays unset when none matches.
            for (int i = 0; i < uninstallInfo.packageNames.length; i++) {
                if (uninstallInfo.packageName.equals(uninstallInfo.packageNames[i])) {
                    uninstallInfo.version = uninstallInfo.versions[i];
                }
            }
            uninstallInfo.channel = ThemeManager.getUmengChannel(getApplicationContext());
            ThemeManager.getInstance();
            uninstallInfo.language = ThemeManager.getLocaleCode();
            uninstallInfo.device = Build.DEVICE;

            try {
                uninstallInfo.versionName = getPackageManager().getPackageInfo(uninstallInfo.packageName, 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                uninstallInfo.versionName = "";
            }
            boolean mUpgrade = getApplicationContext().getSharedPreferences("UninstallBean", MODE_PRIVATE).getBoolean("Upgrade", false);
            String oldVersion = getApplicationContext().getSharedPreferences("UninstallBean", MODE_PRIVATE).getString("VersionName", "");
            // Upgrade detection: the first run only stores the version name. A later run with a
            // different name sets the Upgrade flag, which nothing here clears, so every later run
            // reports upgrade. For example stored 1.0 and current 1.1 gives upgrade; a fresh
            // install gives new.
            if (!uninstallInfo.versionName.equals("")) {
                if (oldVersion.equals("")) {
                    UninstallInfo.saveVersionName(getApplicationContext(), uninstallInfo.versionName);
                } else {
                    if (!uninstallInfo.versionName.equals(oldVersion)) {
                        if (!mUpgrade) {
                            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("UninstallBean", MODE_PRIVATE).edit();
                            editor.putBoolean("Upgrade", true);
                            editor.commit();
                            mUpgrade = true;
                        }
                        UninstallInfo.saveVersionName(getApplicationContext(), uninstallInfo.versionName);

                    }
                }
            }

            if (mUpgrade) {
                uninstallInfo.userType = "upgrade";
            } else {
                uninstallInfo.userType = "new";
            }

            // extraArg carries the collected values as query parameters and ends with an uninstall
            // parameter that has no value yet.
            uninstallInfo.extraArg = "http://feedback.app.example:8089/api/uninstall/index?channel=" + uninstallInfo.channel + "&version=" + uninstallInfo.version + "&lang=" + uninstallInfo.language + "&mobile=" + uninstallInfo.device + "&versionname=" + uninstallInfo.versionName + "&usertype=" + uninstallInfo.userType + "&activate=" + uninstallInfo.activateSeconds + "&uninstall=";
            Uri uri = Uri.parse("http://feedback.app.example:8089/api/uninstall/index");
            android.content.Intent it = new android.content.Intent(android.content.Intent.ACTION_VIEW, uri);
            // The browser is the first activity that resolves a default VIEW intent for the same
            // web address, stored as package/activity; with none, browserComponent keeps its
            // previous value.
            List<ResolveInfo> list = getPackageManager().queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                uninstallInfo.browserComponent = list.get(0).activityInfo.packageName + "/" + list.get(0).activityInfo.name;
            }


        }
    }

    /**
     * Builds the full-screen overlay and adds it to the window hidden. It needs windowManager,
     * settings and iconLoader, which onCreate sets before calling it. Then every panel button gets
     * this service as click listener, and the brightness, timeout and volume controls get their
     * own listeners.
     */
    private void initOverlayView() {
        rootView = (ViewGroup) LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.layout_easytouch, null);

        surfaceView = (SurfaceView) rootView.findViewById(R.id.sfPreview);
        previewHolder = surfaceView.getHolder();
        previewHolder.addCallback(this);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // TYPE_SYSTEM_ERROR is chosen when the show-on-screen setting is on, otherwise
        // TYPE_SYSTEM_ALERT; showFloatButton makes the same choice for the button window.
        if (settings.shouldShowWhenScreenOn(getApplicationContext())) {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // FLAG_NOT_FOCUSABLE leaves key input with the app underneath, and FLAG_NOT_TOUCH_MODAL
        // lets touches outside the window's area reach other windows.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // A value of 0 means no window animation, and BRIGHTNESS_OVERRIDE_NONE leaves the
        // brightness to the system.
        params.windowAnimations = 0;
        params.format = PixelFormat.TRANSLUCENT;
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        rootView.setLayoutParams(params);
        // A tap on the overlay outside the panel goes to OverlayClickListener; panelView gets its
        // own listener in showPanel.
        rootView.setOnClickListener(new OverlayClickListener(this));
        cleanMasterView = (CleanMasterAnimationView) rootView
                .findViewById(R.id.iv_cleanmaster);
        panelView = rootView.findViewById(R.id.lay_easytouch);
        iconLoader.setViewBackground(panelView, getApplicationContext(), "drawable-hdpi",
                "bg_touch");
        rootView.setVisibility(View.GONE);

        windowManager.addView(rootView, params);
        // The starting orientation is stored so the first onConfigurationChanged has a value to
        // compare with.
        orientation = this.getResources().getConfiguration().orientation;
        viewPager = (ViewPager) panelView
                .findViewById(R.id.lay_main_custom);
        viewPager.setOnClickListener(this);

        panelAdapter = new MainPanelAdapter(this);
        viewPager.setAdapter(panelAdapter);
        viewPager.setOnPageChangeListener(new PanelSelectListener(this));

        panelView.findViewById(R.id.lay_setting).setOnClickListener(this);
        panelView.findViewById(R.id.btn_back_setting).setOnClickListener(this);
        panelView.findViewById(R.id.btn_setting_1).setOnClickListener(this);
        panelView.findViewById(R.id.btn_setting_1).setOnLongClickListener(this);
        panelView.findViewById(R.id.btn_setting_2).setOnClickListener(this);
        panelView.findViewById(R.id.btn_setting_2).setOnLongClickListener(this);
        panelView.findViewById(R.id.btn_setting_3).setOnClickListener(this);
        panelView.findViewById(R.id.btn_setting_3).setOnLongClickListener(this);
        panelView.findViewById(R.id.btn_setting_4).setOnClickListener(this);
        panelView.findViewById(R.id.btn_setting_4).setOnLongClickListener(this);
        panelView.findViewById(R.id.btn_setting_5).setOnClickListener(this);
        panelView.findViewById(R.id.btn_setting_5).setOnLongClickListener(this);
        panelView.findViewById(R.id.btn_setting_6).setOnClickListener(this);
        panelView.findViewById(R.id.btn_setting_6).setOnLongClickListener(this);
        panelView.findViewById(R.id.btn_setting_7).setOnClickListener(this);
        panelView.findViewById(R.id.btn_setting_7).setOnLongClickListener(this);
        panelView.findViewById(R.id.btn_setting_8).setOnClickListener(this);
        panelView.findViewById(R.id.btn_setting_8).setOnLongClickListener(this);

        panelView.findViewById(R.id.lay_favor).setOnClickListener(this);
        panelView.findViewById(R.id.btn_back_favor).setOnClickListener(this);

        Resources res = getResources();
        String pkg = getPackageName();
        // Favorites views are found by the built names favor_app_1 to favor_app_8, and each one's
        // btn_app_delete_N is wired to the same onClick.
        for (int i = 1; i < 9; i++) {
            View favor = panelView.findViewById(res.getIdentifier("favor_app_"
                    + i, "id", pkg));
            favor.setOnClickListener(this);
            favor.setLongClickable(true);
            favor.setOnLongClickListener(this);
            favor.findViewById(
                    res.getIdentifier("btn_app_delete_" + i, "id", pkg))
                    .setOnClickListener(this);
        }

        panelView.findViewById(R.id.lay_telephone).setOnClickListener(this);
        panelView.findViewById(R.id.btn_back_telephone)
                .setOnClickListener(this);
        panelView.findViewById(R.id.btn_telephone_dial)
                .setOnClickListener(this);
        panelView.findViewById(R.id.btn_telephone_sms).setOnClickListener(this);
        panelView.findViewById(R.id.btn_telephone_contacts)
                .setOnClickListener(this);
        panelView.findViewById(R.id.btn_telephone_calls).setOnClickListener(
                this);

        panelView.findViewById(R.id.lay_toolbox).setOnClickListener(this);
        panelView.findViewById(R.id.btn_back_toolbox).setOnClickListener(this);
        panelView.findViewById(R.id.btn_toolbox_calculator).setOnClickListener(
                this);
        panelView.findViewById(R.id.btn_toolbox_alarmclock).setOnClickListener(
                this);
        panelView.findViewById(R.id.btn_toolbox_flashlight).setOnClickListener(
                this);
        panelView.findViewById(R.id.btn_toolbox_calendar).setOnClickListener(
                this);

        panelView.findViewById(R.id.lay_root).setOnClickListener(this);
        panelView.findViewById(R.id.btn_back_root).setOnClickListener(this);
        panelView.findViewById(R.id.btn_root_back).setOnClickListener(this);
        panelView.findViewById(R.id.btn_root_menu).setOnClickListener(this);
        panelView.findViewById(R.id.btn_root_power).setOnClickListener(this);
        panelView.findViewById(R.id.btn_root_screenshot).setOnClickListener(
                this);

        panelView.findViewById(R.id.lay_camera_group).setOnClickListener(this);
        panelView.findViewById(R.id.btn_back_camera_group).setOnClickListener(
                this);
        panelView.findViewById(R.id.btn_camera_album).setOnClickListener(this);
        panelView.findViewById(R.id.btn_camera_video).setOnClickListener(this);
        panelView.findViewById(R.id.btn_camera_photograph).setOnClickListener(
                this);
        panelView.findViewById(R.id.btn_camera_selfie).setOnClickListener(this);

        panelView.findViewById(R.id.lay_screen_lightness).setOnClickListener(
                this);
        panelView.findViewById(R.id.btn_back_screen_lightness)
                .setOnClickListener(this);
        panelView.findViewById(R.id.btn_back_screen_lightness_layout)
                .setOnClickListener(this);
        ((CheckBox) panelView.findViewById(R.id.cb_auto_screen_lightness))
                .setOnCheckedChangeListener(new LightnessToggleListener(this));
        ((SeekBar) panelView.findViewById(R.id.sb_screen_lightness))
                .setOnSeekBarChangeListener(new LightnessSeekListener(this));
        ((SeekBar) panelView.findViewById(R.id.sb_screen_timeout)).setMax(6);
        ((SeekBar) panelView.findViewById(R.id.sb_screen_timeout))
                .setOnSeekBarChangeListener(new TimeoutSeekListener(this));

        panelView.findViewById(R.id.lay_show_root).setOnClickListener(this);
        panelView.findViewById(R.id.btn_show_root_back).setOnClickListener(
                this);

        panelView.findViewById(R.id.lay_volumn).setOnClickListener(this);
        panelView.findViewById(R.id.btn_back_volumn).setOnClickListener(this);
        panelView.findViewById(R.id.btn_back_volumn_layout).setOnClickListener(
                this);

        // One listener serves all four volume bars; each bar's maximum is its stream's own
        // maximum, which refreshPanel relies on when it copies the raw volume into the progress.
        VolumeSeekListener volumeSeekListener = new VolumeSeekListener(this);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        SeekBar sb_media = (SeekBar) panelView
                .findViewById(R.id.sb_volumn_media);
        sb_media.setMax(audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        sb_media.setOnSeekBarChangeListener(volumeSeekListener);
        SeekBar sb_ringer = (SeekBar) panelView
                .findViewById(R.id.sb_volumn_ringer);
        sb_ringer.setMax(audioManager
                .getStreamMaxVolume(AudioManager.STREAM_RING));
        sb_ringer.setOnSeekBarChangeListener(volumeSeekListener);
        SeekBar sb_voice = (SeekBar) panelView
                .findViewById(R.id.sb_volumn_voice_call);
        sb_voice.setMax(audioManager
                .getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL));
        sb_voice.setOnSeekBarChangeListener(volumeSeekListener);
        SeekBar sb_alarm = (SeekBar) panelView
                .findViewById(R.id.sb_volumn_alarm);
        sb_alarm.setMax(audioManager
                .getStreamMaxVolume(AudioManager.STREAM_ALARM));
        sb_alarm.setOnSeekBarChangeListener(volumeSeekListener);
    }

    /**
     * Starts PanelLoadTask on its own thread. onCreate also calls its run() directly first, so one
     * load happens on the main thread before the threaded one.
     */
    private void startPanelLoadTask() {
        new PanelLoadTask(this).start();
    }

    /**
     * Starts AppListLoader on its own thread.
     */
    final void startSyncTask() {
        new AppListLoader(this).start();
    }

    /**
     * Shows the call log through a VIEW intent with the calls MIME type; a failure is printed, and
     * callers close the panel themselves.
     */
    private void openCallLog() {
        try {
            Intent calllogIntent = new Intent(Intent.ACTION_VIEW);
            calllogIntent.setType(CallLog.Calls.CONTENT_TYPE);
            calllogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(calllogIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the contacts list the same way, with the contacts MIME type.
     */
    private void openContacts() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


	/**
	 * When true, grid slots behave as in edit mode and startCleanAnimation does nothing.
	 */
	boolean busy;
	/**
	 * Opens the dialer with no number filled in.
	 */
	private void dialPhone() {
		try {
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Opens the messaging app through the MMS/SMS directory MIME type with ACTION_MAIN.
	 */
	private void openMessages() {
		try {
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_MAIN);
			sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
			sendIntent.setType("vnd.android-dir/mms-sms");
			sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(sendIntent);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Going by the event labels in onClick, index 0 of ThemeManager's system apps is the
	 * calculator, 1 the calendar and 2 the alarm clock; each of these launchers closes the panel
	 * afterwards.
	 */
	private void launchFirstSystemApp() {
		ThemeManager.getInstance();
		ThemeManager.launchSystemApp(this, 0);
		dismissPanel();
	}

	private void launchSecondSystemApp() {
		ThemeManager.getInstance();
		ThemeManager.launchSystemApp(this, 1);
		dismissPanel();
	}

	private void launchThirdSystemApp() {
		ThemeManager.getInstance();
		ThemeManager.launchSystemApp(this, 2);
		dismissPanel();
	}

	/**
	 * Returns the shared show animation for the item's grid position and points its listener at
	 * this item. Items with the same indexes share one Animation object, so each call replaces the
	 * listener set by the previous one.
	 */
	public final Animation createPanelAnimation(PanelItem c) {
		Animation animation = animations[c.panelIndex][c.itemIndex];
		if (animation != null)
			animation.setAnimationListener(new PanelShowAnimationListener(this,
					c));
		return animation;
	}

	/**
	 * Closes the panel: cancels the clock task, hides the overlay and the shown panel page, shows
	 * the float button again, which restarts its fade timer, and pauses both analytics trackers.
	 * panelVisible is not changed.
	 */
	public final void dismissPanel() {
		if (refreshTask != null) {
			refreshTask.cancel();
			refreshTask = null;
		}
		if (rootView != null) {
			rootView.setVisibility(View.GONE);
			if (rootView.findViewById(shownPanel) != null)
				rootView.findViewById(shownPanel).setVisibility(View.GONE);
		}

		showFloatButton();
		EventTracker.onPause(getApplicationContext());
		StatsTracker.onPause(getApplicationContext());

	}

	/**
	 * Places the panel, shows the overlay and switches straight to the panel id without an exit
	 * animation. With smart displacement the panel is centered on the float button and then pushed
	 * inside the screen; otherwise it is centered on the screen.
	 */
	public final void showPanel(int id) {
		// Center the panel on the float button, kept inside the screen
		DeviceSettings.getInstance();
		if (DeviceSettings.isSmartDisplacementOn(getApplicationContext())) {
			WindowManager.LayoutParams wm = (LayoutParams) floatButton
					.getLayoutParams();
			int x = wm.x;
			int y = wm.y;
			int[] metrics = ScreenUtils.getScreenSize(getApplicationContext());
			int statusbarheight = 0;
			Resources rh = Resources.getSystem();
			int resourceId = rh.getIdentifier("status_bar_height", "dimen",
					"android");
			// The status bar height comes from the platform dimen status_bar_height in the system
			// resources.
			statusbarheight = rh.getDimensionPixelSize(resourceId);
			// The button's window position is clamped to the screen first, then the panel is
			// centered on the button's middle and kept within [0, width-size] and [0,
			// height-size-statusbar]. Example: 1080x1920 screen, 600 px panel, button at x 1000
			// with width 100: middle 1050, left 750, and 750+600 passes 1080, so x becomes 480.
			x = x < 0 ? 0 : (x >= metrics[0] ? metrics[0] : x);
			y = y < 0 ? 0 : (y >= metrics[1] ? metrics[1] : y);
			int x2 = x + wm.width / 2;
			int y2 = y + wm.height / 2;
			int size = getResources().getDimensionPixelSize(
					R.dimen.size_dialog);
			x2 = (x2 - size / 2);
			y2 = (y2 - size / 2);
			x2 = (x2 < 0 ? 0 : x2);
			x2 = x2 + size >= metrics[0] ? metrics[0] - size : x2;
			y2 = (y2 < 0 ? 0 : y2);
			y2 = (y2 + size) >= (metrics[1] - statusbarheight) ? metrics[1]
					- size - statusbarheight : y2;
			AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) panelView
					.getLayoutParams();
			lp.x = x2;
			lp.y = y2;
			panelView.setLayoutParams(lp);
		} else {
			int[] metrics = ScreenUtils.getScreenSize(getApplicationContext());
			int size = getResources().getDimensionPixelSize(
					R.dimen.size_dialog);
			// Centered: a 1080 px wide screen with a 600 px panel gives x 240.
			int x2 = (metrics[0] - size) / 2;
			int y2 = (metrics[1] - size) / 2;
			AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) panelView
					.getLayoutParams();
			lp.x = x2;
			lp.y = y2;
			panelView.setLayoutParams(lp);
		}

		// The swipe tip shows until the second page has been selected once, and only when the
		// adapter has exactly two pages.
		if (id == R.id.lay_main_custom
				&& !PrefsHelper.getBoolean(getApplicationContext(), "selected_second_panel", false)) {
			if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() == 2) {
				showMessage(getApplicationContext(),
						R.string.tips_swipe_change_panel);
			}
		}

		// A new PanelClickListener is set on every show.
		panelView.setOnClickListener(new PanelClickListener(this));
		
		hideFloatButton();
		rootView.setVisibility(View.VISIBLE);
		Drawable bg = panelView.getBackground();
		// The panel background alpha comes from the second alpha setting and is applied again on
		// every show.
		bg.setAlpha(DeviceSettings.getAlpha2(getApplicationContext()));
		panelView.invalidate();
		if (id == R.id.lay_main_custom) {
			viewPager.setVisibility(View.VISIBLE);
		}

		// A from value of 0 makes switchPanel show the page at once and run refreshPanel for it.
		switchPanel(0, id);
		EventTracker.onResume(getApplicationContext());
		initAnalytics();
		StatsTracker.onResume(getApplicationContext());
		StatsTracker.onPageStart(getApplicationContext());
	}

	/**
	 * A from value of 0 shows `to` right away. A nonzero from first plays the hide animations on
	 * from's items, then shows `to` after the configured delay. A `to` value of 0 only hides.
	 * shownPanel keeps the last nonzero panel id, so hidePanel and dismissPanel know which
	 * child view to hide.
	 */
	public final void switchPanel(int from, int to) {
		if (to > 0) {
			shownPanel = to;
		} else if (from > 0) {
			shownPanel = from;
		}
		// previousPanel is written even when from is 0, so showPanel resets it to 0.
		previousPanel = from;
		if (from > 0) {
			ArrayList<PanelItem> items = menuItemsByPanel.get(from);
			if (items != null && items.size() > 0) {
				for (PanelItem panelItem : items) {
					// Each leaving item gets the shared hide animation for its grid position, and
					// PanelHideAnimationListener receives the item when it ends.
					Animation animation2 = animations2[panelItem.panelIndex][panelItem.itemIndex];
					if (animation2 != null)
						animation2
								.setAnimationListener(new PanelHideAnimationListener(
										this, panelItem));
					if (animation2 != null)
						panelItem.view.startAnimation(animation2);
				}
			}

			if (to > 0) {
				// The next page appears after one animation duration, when the hide animations
				// have run; ShowPanelRunnable carries the target id.
				handler.postDelayed(new ShowPanelRunnable(this, to),
						DeviceSettings.getAnimDuration(getApplicationContext()));
			}
		} else {
			if (to > 0) {
				// The target is made visible and refreshed before its items animate in, so they
				// animate with current labels and states.
				panelView.findViewById(to).setVisibility(View.VISIBLE);
				refreshPanel(to);
				ArrayList<PanelItem> items = menuItemsByPanel.get(to);
				if (items != null && items.size() > 0) {
					for (PanelItem panelItem : items) {
						if (to == R.id.lay_main_custom) {
							//For favor panel icon don't need any animation
							panelItem.view.setVisibility(View.VISIBLE);
							// clearAnimation drops any fillAfter exit state left by an earlier
							// hide, which would otherwise keep the item faded out.
							panelItem.view.clearAnimation();
							continue;
						}
						Animation animation1 = createPanelAnimation(panelItem);
						if (animation1 != null)
							panelItem.view.startAnimation(animation1);
					}
				}
			}
		}
	}

	/**
	 * Empties one main-grid slot: sets its action to 0, saves that under
	 * main_panel_<page>_<position> in the config preferences (page 1, position 3 gives
	 * main_panel_1_3), resets the view to the empty look, refreshes the adapter and broadcasts
	 * ACTION_EDIT_MAIN_PANEL_ITEM.
	 */
	public final void clearMainPanelSlot(View v) {
		PanelItem2 panelItem2 = (PanelItem2) v.getTag();
		SharedPreferences preferences = getApplicationContext().getSharedPreferences(
				"config", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		panelItem2.action = 0;
		editor.putInt("main_panel_" + viewPager.getCurrentItem() + "_" + panelItem2.position,
				panelItem2.action).commit();

		TextView label = (TextView) v.findViewById(R.id.label);
		ImageView icon = (ImageView) v.findViewById(R.id.icon);
		ImageView deleteView = (ImageView) v.findViewById(R.id.btn_delete);
		TextView time = (TextView) v.findViewById(R.id.label_time);

		iconLoader.setImageBackgroundAt(icon, this, "drawable",
				"selector_ic_favor_null", 1);

		v.setOnClickListener(this);
		label.setText("");
		deleteView.setVisibility(View.GONE);
		time.setVisibility(View.GONE);
		// The adapter refresh makes the pager redraw the emptied slot on its page.
		viewPager.getAdapter().notifyDataSetChanged();

		Intent i = new Intent();
		i.setAction(ACTION_EDIT_MAIN_PANEL_ITEM);
		sendBroadcast(i);
	}

	/**
	 * Drops a message. currentMessage is cleared, and the red dot hidden, only when its id equals
	 * the given message's id; the list removal uses the message's equals. A null message does
	 * nothing.
	 */
	public final void removeMessage(EasyTouchMessage message) {
		if (message != null) {
			if (currentMessage != null
					&& currentMessage.id.equals(message.id)) {
				currentMessage = null;
				if (floatButton != null)
					floatButton.setRedDotVisible(false);
			}
			if(messages != null)
				messages.remove(message);
		}
	}

	/**
	 * Runs the cleaning animation over the given list on top of the panel, unless busy. The clock
	 * task is cancelled first, analytics pause as in dismissPanel, and the accelerate click is
	 * logged.
	 */
	public final void startCleanAnimation(List<String> list, int panel,
			boolean uninstall) {
		if (!busy) {
			if (refreshTask != null) {
				refreshTask.cancel();
				refreshTask = null;
			}
			cleanMasterView.show(list, rootView, panelView, panel,
					new CleanProgressListener(this), uninstall);

			EventTracker.onPause(getApplicationContext());
			StatsTracker.onPause(getApplicationContext());

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("type", "accelerate");
			EventTracker.onEvent(getApplicationContext(), "mainpanel_click",
					map);
			StatsTracker.onEvent(getApplicationContext(),
					"mainpanel_click", "accelerate", 1);
		}
	}

	/**
	 * Hides the panel, but not the float button, and opens a new RecentTaskWindow after dismissing
	 * any one already open. The window gets the dialog flag and shownPanel; onConfigurationChanged
	 * calls this again to rebuild it after rotation.
	 */
	public final void showRecentTaskWindow(boolean dialog) {
		if (rootView != null) {
			rootView.setVisibility(View.GONE);
			if (rootView.findViewById(shownPanel) != null) {
				rootView.findViewById(shownPanel).setVisibility(View.GONE);
			}
		}
		if (isLollipopOrLater()) {
			if (recentTaskWindow != null) {
				recentTaskWindow.dismiss();
				recentTaskWindow = null;
			}
			recentTaskWindow = new RecentTaskWindow(this, dialog, shownPanel);
			recentTaskWindow.showWindow();
		} else {
			if (backgroundTask != null) {
				backgroundTask.dismiss();
				backgroundTask = null;
			}
			backgroundTask = new RecentTaskWindow(this, dialog, shownPanel);
			backgroundTask.showWindow();
		}
	}

	public final void hideFloatButton() {
		if (floatButton != null)
			floatButton.setVisibility(View.GONE);
	}

	/**
	 * Runs ScreenshotMediaInserter for the file path on a new thread.
	 */
	public final void insertScreenshotMedia(Context context, String path) {
		new Thread(new ScreenshotMediaInserter(this, context, path)).start();
	}

	/**
	 * Hides the panel like dismissPanel but leaves the float button and analytics alone;
	 * rootScreenshotAction calls it with false right after hiding the button.
	 */
	public final void hidePanel(boolean animate) {
		if (refreshTask != null) {
			refreshTask.cancel();
			refreshTask = null;
		}
		// If animate is true, hide animations for the current panel are started before the container
		// is hidden.
		if (animate)
			switchPanel(shownPanel, 0);

		if (rootView != null) {
			rootView.setVisibility(View.GONE);
			if (rootView.findViewById(shownPanel) != null) {
				rootView.findViewById(shownPanel).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Reverses showBackToScreenNotification: makes sure the float button is showing, re-posts the
	 * stored 10001 notification and clears the hidden flag.
	 */
	public final void refreshForeground() {
		ensurePanelView();
		updateForeground(10001, notification);
		DeviceSettings.setHideToNotificationBar(getApplicationContext(), false);
	}

	/**
	 * Turns edit mode on or off for the custom grid. Empty slots other than position 8 show the
	 * plus icon while editing and no icon otherwise; filled slots show a delete button with
	 * ItemRemoveClickListener while editing. A missing item list returns before the adapter
	 * refresh and the page jump.
	 */
	public final void setEditMode(boolean enable) {
		ThemeManager manager = ThemeManager.getInstance();
		panelAdapter.editMode = enable;

		ArrayList<PanelItem> items = menuItemsByPanel
				.get(R.id.lay_main_custom);
		if (items == null) {
			return;
		}
		for (PanelItem panelItem : items) {
			PanelItem2 panelItem2 = (PanelItem2) panelItem.view.getTag();
			int id = panelItem2.position;
			int tag = panelItem2.action;
			TextView label = (TextView) panelItem.view.findViewById(R.id.label);
			ImageView btnView = (ImageView) panelItem.view.findViewById(R.id.icon);
			ImageView deleteView = (ImageView) panelItem.view
					.findViewById(R.id.btn_delete);
			if (tag == 0) {
				//empty favorite slot: plus button in edit mode, no icon otherwise
				if (id != 8) {
					if (enable) {
						manager.setImageBackgroundAt(btnView,
								EasyTouchService.this, "drawable",
								"selector_ic_favor_null", 1);
					} else {
						btnView.setImageDrawable(null);
					}
					deleteView.setVisibility(View.GONE);
				}
			} else {
				if (enable) {
					//clear the favorites slot action 
					deleteView.setOnClickListener(new ItemRemoveClickListener(this));
				} else {
					deleteView.setOnClickListener(null);
				}
				deleteView.setVisibility(enable ? View.VISIBLE : View.GONE);
			}
		}
		panelAdapter.notifyDataSetChanged();
		if (enable && panelAdapter.hasFavorPanel) {
			// Edit mode jumps to the favorites page: page 0 when it comes first, as in enterEditMode.
			viewPager.setCurrentItem(panelAdapter.favorPanelFirst ? 0 : 1, false);
		}
	}

	/**
	 * Creates and adds the float button window on first use, otherwise rethemes and shows the
	 * existing one. Both paths end in scheduleButtonFade, so the 5 s fade restarts on every call.
	 */
	public final void showFloatButton() {
		if (floatButton == null) {
			WindowManager wm = (WindowManager) getApplicationContext()
					.getSystemService("window");
			DeviceSettings.getInstance();
			LayoutParams params = new LayoutParams();

			// Same window type choice as the overlay in initOverlayView.
			if (DeviceSettings.shouldShowWhenScreenOn(getApplicationContext())) {
				params.type = LayoutParams.TYPE_SYSTEM_ERROR;
			} else {
				params.type = LayoutParams.TYPE_SYSTEM_ALERT;
			}

			DeviceSettings.getInstance();
			if (DeviceSettings.isSmartDisplacementOn(getApplicationContext())
					&& params.type == LayoutParams.TYPE_SYSTEM_ALERT) {
				params.flags = LayoutParams.FLAG_ALT_FOCUSABLE_IM
						| LayoutParams.FLAG_NOT_TOUCH_MODAL
						| LayoutParams.FLAG_NOT_FOCUSABLE;
			} else {
				params.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
						| LayoutParams.FLAG_NOT_FOCUSABLE;
			}


			floatButton = new FloatImageButton(this);
			// hitboxOffset is half the button dimension plus the size setting, and the window adds
			// the button margin on each side. With a 60 px dimension, size 20 and margin 8,
			// hitboxOffset is 50 and the window 66 px square.
			int hitboxOffset = getResources().getDimensionPixelSize(
					R.dimen.size_float_button)
					/ 2 + DeviceSettings.getSize(this);
			params.width = hitboxOffset + floatButton.getMargin() * 2;
			params.height = hitboxOffset + floatButton.getMargin() * 2;
			params.format = PixelFormat.TRANSLUCENT;
			params.gravity = Gravity.TOP | Gravity.LEFT;
			// Animation_Toast gives the button window the platform toast fade when it is added or
			// removed.
			params.windowAnimations = android.R.style.Animation_Toast;

			SharedPreferences preferences = getSharedPreferences("config", MODE_PRIVATE);
			// The saved position uses -1 for never saved; the default applies only when both
			// coordinates are -1.
			int viewPosX = preferences.getInt("float_button_x", -1);
			int viewPosY = preferences.getInt("float_button_y", -1);
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);

			// No saved position yet: start at the right edge, vertically centered
			if (viewPosX == -1 && viewPosY == -1) {
				// The default sits hitboxOffset from the right edge and hitboxOffset above the
				// vertical middle: on a 1080x1920 screen with hitboxOffset 50 that is (1030, 910),
				// and with an edge margin of 10 the clamp below moves x to 1020.
				viewPosX = dm.widthPixels - hitboxOffset;
				viewPosY = dm.heightPixels / 2 - hitboxOffset;
			}

			int screenMaxWidth = dm.widthPixels - hitboxOffset
					- floatButton.getEdgeMargin();
			int screenMaxHeight = dm.heightPixels - hitboxOffset - floatButton.getEdgeMargin() - floatButton.getStatusBarHeight();
			if (viewPosX < floatButton.getEdgeMargin()) {
				viewPosX = floatButton.getEdgeMargin();
			} else if (viewPosX > screenMaxWidth) {
				viewPosX = screenMaxWidth;
			}
			if (viewPosY < floatButton.getEdgeMargin()) {
				viewPosY = floatButton.getEdgeMargin();
			} else if (viewPosY > screenMaxHeight) {
				viewPosY = screenMaxHeight;
			}
			// A second y clamp applies the button margin, keeping y between one margin and
			// screenMaxHeight minus two margins.
			if (viewPosY < floatButton.getMargin()) {
				viewPosY = floatButton.getMargin();
			} else if (viewPosY > screenMaxHeight - floatButton.getMargin()*2) {
				viewPosY = screenMaxHeight - floatButton.getMargin()*2;
			}
			
			params.x = viewPosX;
			params.y = viewPosY;

			iconLoader.setImageBackgroundAt(floatButton.getButton(),
					getApplicationContext(), "drawable",
					"selector_btn_assistive", 0);

			// Long press, double click and click each get their own listener object holding this
			// service.
			floatButton.setLongPressListener(new FloatButtonLongPressListener(this));
			floatButton.setDoubleClickListener(new FloatButtonDoubleClickListener(this));
			floatButton.setClickListener(new FloatButtonClickListener(this));

			wm.addView(floatButton, params);
		} else {
			iconLoader.setImageBackgroundAt(floatButton.getButton(),
					getApplicationContext(), "drawable",
					"selector_btn_assistive", 0);
			floatButton.setVisibility(View.VISIBLE);

		}
		scheduleButtonFade();
	}

	/**
	 * Needs floatButton to exist; showFloatButton creates it before calling this.
	 */
	public final void scheduleButtonFade() {
		// Make the button fully opaque and restart the delayed message 8
		handler.removeMessages(8);
		floatButton.getButton().getBackground().setAlpha(255);
		// Removing the pending message 8 first means the button fades 5 s after the latest show,
		// not after the first one.
		handler.sendEmptyMessageDelayed(8, 5000L);
	}

	/**
	 * Reloads theme and panels: reshows the float button, rethemes the panel background, starts a
	 * new panel load and replaces the pager adapter.
	 */
	public final void reloadPanels() {
		showFloatButton();
		if (panelView != null) {
			iconLoader.setViewBackground(panelView, getApplicationContext(),
					"drawable-hdpi", "bg_touch");
			panelView.invalidate();

			startPanelLoadTask();

			panelAdapter = new MainPanelAdapter(this);
			viewPager.setAdapter(panelAdapter);
			viewPager.invalidate();
		}
	}

	/**
	 * Redraws the pager pages without reloading any items.
	 */
	public final void refreshPanelAdapter() {
		viewPager.getAdapter().notifyDataSetChanged();
		viewPager.invalidate();
	}

	/**
	 * When the overlay is not visible, makes sure the float button is showing and posts
	 * PanelVisibilityRunnable 200 ms later; a visible overlay makes it do nothing.
	 */
	public final void ensurePanelView() {
		if (rootView == null) {
			LayoutInflater inflater = LayoutInflater
					.from(getApplicationContext());
			rootView = (ViewGroup) inflater.inflate(
					R.layout.layout_easytouch, null);
		}
		boolean show = rootView.getVisibility() != View.VISIBLE;
		if (show) {
			if (floatButton == null
					|| floatButton.getVisibility() != View.VISIBLE) {
				showFloatButton();
			}
			handler.postDelayed(new PanelVisibilityRunnable(this), 200);
		}
	}

	/**
	 * Asks actionReceiver, through showFloatButtonAction, to show the button, with force_show set
	 * to 1.
	 */
	public final void requestShowFloatButton() {
		Intent i = new Intent();
		i.setAction(showFloatButtonAction);
		i.putExtra("force_show", 1);
		sendBroadcast(i);
	}

	/**
	 * True only when the top task's top activity is ScreenLightActivity; any failure, such as an
	 * empty task list, gives false.
	 */
	public final boolean isScreenLightActivityTop() {
		try {
			ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> taskInfo = am
					.getRunningTasks(1);
			String className = taskInfo.get(0).topActivity.getClassName();
			if (className.equals("com.calbevex.easytouch.ScreenLightActivity"))
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Turns edit mode on like setEditMode(true), but installs ItemDeleteClickListener on filled
	 * slots, and when the item list is missing first starts a panel load and a new adapter in edit
	 * mode.
	 */
	public final void enterEditMode() {
		ThemeManager manager = ThemeManager.getInstance();
		panelAdapter.editMode = true;
		ArrayList<PanelItem> items = menuItemsByPanel
				.get(R.id.lay_main_custom);
		if (items == null) {
			startPanelLoadTask();

			panelAdapter = new MainPanelAdapter(this);
			panelAdapter.editMode = true;
			viewPager.setAdapter(panelAdapter);
			items = menuItemsByPanel.get(R.id.lay_main_custom);
		}
		for (PanelItem panelItem : items) {
			PanelItem2 panelItem2 = (PanelItem2) panelItem.view.getTag();
			int id = panelItem2.position;
			int tag = panelItem2.action;
			TextView label = (TextView) panelItem.view.findViewById(R.id.label);
			ImageView btnView = (ImageView) panelItem.view.findViewById(R.id.icon);
			ImageView deleteView = (ImageView) panelItem.view
					.findViewById(R.id.btn_delete);
			if (tag == 0) {
				//if editmode and the favorite slot is empty show plus button
				if (id != 8) {
					manager.setImageBackgroundAt(btnView, EasyTouchService.this,
							"drawable", "selector_ic_favor_null", 1);
					deleteView.setVisibility(View.GONE);
				}
			} else {
				//clear the favorites slot action 
				deleteView.setOnClickListener(new ItemDeleteClickListener(this));
				
				deleteView.setVisibility(View.VISIBLE);
			}
		}
		panelAdapter.notifyDataSetChanged();
		// The pager moves to the favorites page without animation: page 0 when it comes first,
		// page 1 otherwise; without a favorites page it stays where it is.
		if (panelAdapter.hasFavorPanel && panelAdapter.favorPanelFirst) {
			viewPager.setCurrentItem(0, false);
		} else if (panelAdapter.hasFavorPanel) {
			viewPager.setCurrentItem(1, false);
		}
	}

	public final void enableEditIfNeeded() {
		// setEditMode(true) runs only when hasDeletableCustomItem() is false and edit mode is not
		// already on.
		boolean enable = hasDeletableCustomItem()
				|| panelAdapter.editMode;
		if (!enable) {
			setEditMode(true);
		}
	}

	public final void disableEditIfNeeded() {
		// setEditMode(false) runs when either hasDeletableCustomItem() is true or edit mode is already
		// on.
		boolean enable = hasDeletableCustomItem()
				|| panelAdapter.editMode;
		if (enable) {
			setEditMode(false);
		}
	}

	/**
	 * Returns null, so clients cannot bind to the service; it is driven through startService and
	 * broadcasts.
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

    // Whether the blank activity is relaunched once the click has been handled
    boolean shouldRefresh;
    /**
     * Dispatches panel clicks by view id. Group backgrounds and their back buttons return to a
     * parent page, action buttons run their action and mostly close the panel, grid slots dispatch
     * on their PanelItem2 type, and unmatched ids are tried as favorites slots. shouldRefresh
     * starts true and cases that stay in the panel set it false; it is read once at the end.
     */
    @Override public void onClick(final View v) {
        shouldRefresh = true;

        switch (v.getId()) {
            case R.id.lay_camera_group:
            case R.id.btn_back_camera_group:
                // A tap on the camera group background or its back button returns to the main
                // grid.
                switchPanel(R.id.lay_camera_group, R.id.lay_main_custom);
                shouldRefresh = false;
                break;
            case R.id.btn_camera_photograph:
            case R.id.btn_camera_video:
            case R.id.btn_camera_selfie:
            case R.id.btn_camera_album:
                // The inner switch repeats the outer ids so all four actions share the dismissPanel
                // call and keep shouldRefresh true.
                switch (v.getId()) {
                    case R.id.btn_camera_photograph:
                        launchStillCamera();
                        HashMap<String, String> map1 = new HashMap<String, String>();
                        map1.put("type", "photo");
                        EventTracker.onEvent(this.getApplicationContext(), "camera_click", map1);
                        StatsTracker.onEvent(this.getApplicationContext(), "camera_click",
                                      map1.get("type"), 1);
                        break;
                    case R.id.btn_camera_video:
                        launchVideoCamera();
                        HashMap<String, String> map2 = new HashMap<String, String>();
                        map2.put("type", "video");
                        EventTracker.onEvent(this.getApplicationContext(), "camera_click", map2);
                        StatsTracker.onEvent(this.getApplicationContext(), "camera_click",
                                      map2.get("type"), 1);
                        break;
                    case R.id.btn_camera_selfie:
                        openFrontCamera();
                        HashMap<String, String> map3 = new HashMap<String, String>();
                        map3.put("type", "selfshot");
                        EventTracker.onEvent(this.getApplicationContext(), "camera_click", map3);
                        StatsTracker.onEvent(this.getApplicationContext(), "camera_click",
                                      map3.get("type"), 1);
                        break;
                    case R.id.btn_camera_album:
                        openGallery();
                        HashMap<String, String> map4 = new HashMap<String, String>();
                        map4.put("type", "gallery");
                        EventTracker.onEvent(this.getApplicationContext(), "camera_click", map4);
                        StatsTracker.onEvent(this.getApplicationContext(), "camera_click",
                                      map4.get("type"), 1);
                        break;
                }
                dismissPanel();
                break;

            case R.id.lay_show_root:
            case R.id.btn_show_root_back:
                // The show-root sub-panel returns to whichever panel opened it: main custom or the
                // root group. When previousPanel is 0 the overlay closes instead. This branch keeps
                // shouldRefresh true even when it only switches panels.
                if (previousPanel == R.id.lay_main_custom) {
                    switchPanel(R.id.lay_show_root, R.id.lay_main_custom);
                } else if (previousPanel == 0) {
                    dismissPanel();
                } else {
                    switchPanel(R.id.lay_show_root, R.id.lay_root);
                }
                break;

            case R.id.lay_root:
            case R.id.btn_back_root:
                // The root group background and its back button return to the main grid.
                switchPanel(R.id.lay_root, R.id.lay_main_custom);
                shouldRefresh = false;
                break;
            case R.id.btn_root_back:
            case R.id.btn_root_menu:
            case R.id.btn_root_screenshot:
            case R.id.btn_root_power:
                switch (v.getId()) {
                    case R.id.btn_root_back:
                        rootBackAction(false);
                        HashMap<String, String> map1 = new HashMap<String, String>();
                        map1.put("type", "back");
                        EventTracker.onEvent(this.getApplicationContext(), "root_click", map1);
                        StatsTracker.onEvent(this.getApplicationContext(), "root_click",
                                      map1.get("type"), 1);
                        break;
                    case R.id.btn_root_menu:
                        rootMenuAction(false, true);
                        HashMap<String, String> map2 = new HashMap<String, String>();
                        map2.put("type", "rootmenu");
                        EventTracker.onEvent(this.getApplicationContext(), "root_click", map2);
                        StatsTracker.onEvent(this.getApplicationContext(), "root_click",
                                      map2.get("type"), 1);
                        break;
                    case R.id.btn_root_screenshot:
                        rootScreenshotAction(false, true);
                        HashMap<String, String> map3 = new HashMap<String, String>();
                        map3.put("type", "screenshots");
                        EventTracker.onEvent(this.getApplicationContext(), "root_click", map3);
                        StatsTracker.onEvent(this.getApplicationContext(), "root_click",
                                      map3.get("type"), 1);
                        break;
                    case R.id.btn_root_power:
                        rootPowerAction(false);
                        HashMap<String, String> map4 = new HashMap<String, String>();
                        map4.put("type", "power");
                        EventTracker.onEvent(this.getApplicationContext(), "root_click", map4);
                        StatsTracker.onEvent(this.getApplicationContext(), "root_click",
                                      map4.get("type"), 1);
                        break;
                }
                // Root actions can switch to the explanation page instead of closing, so
                // shouldRefresh is cleared after all four.
                shouldRefresh = false;
                break;

            case R.id.lay_favor:
            case R.id.btn_back_favor:
                // While hasDeletableFavor() is true, the back button or a tap on the favor group turns
                // the delete buttons off. The favor panel is left only when hasDeletableFavor() is
                // false.
                if (hasDeletableFavor()) {
                    setFavorDeleteButtons(false);
                } else {
                    switchPanel(R.id.lay_favor, R.id.lay_main_custom);
                }

                shouldRefresh = false;
                break;
            case R.id.btn_app_delete_1:
            case R.id.btn_app_delete_2:
            case R.id.btn_app_delete_3:
            case R.id.btn_app_delete_4:
            case R.id.btn_app_delete_5:
            case R.id.btn_app_delete_6:
            case R.id.btn_app_delete_7:
            case R.id.btn_app_delete_8:
                try {
                    // The delete button sits two levels inside the slot layout, whose id finds the
                    // PanelItem in itemViews. The slot is cleared in its entry and in the saved
                    // favorites, and its icon, name and delete button are reset; a failed cast or
                    // lookup is printed.
                    LinearLayout favorLayout = (LinearLayout) v.getParent().getParent();
                    if (favorLayout != null) {
                        int id = favorLayout.getId();
                        PanelItem favorItem = itemViews.get(id);
                        if (favorItem != null) {
                            AppEntry appEntry = (AppEntry) favorItem.view.getTag();
                            appEntry.packageName = "";
                            settings.saveFavor(getApplicationContext(), appEntry.slot, "", "");

                            ImageView iconView = (ImageView) favorItem.view.findViewById(
                                    getResources().getIdentifier(
                                            "iv_app_icon_" + appEntry.slot, "id",
                                            getPackageName()
                                    )
                            );
                            ImageView deleteButton = (ImageView) favorItem.view.findViewById(
                                    getResources().getIdentifier(
                                            "btn_app_delete_" + appEntry.slot, "id",
                                            getPackageName()
                                    )
                            );
                            TextView nameView = (TextView) favorItem.view.findViewById(
                                    getResources().getIdentifier(
                                            "tv_app_name_" + appEntry.slot, "id", getPackageName()
                                    )
                            );
                            nameView.setText("");

                            iconLoader.setImageBackgroundAt(iconView, getApplicationContext(),
                                                            "drawable",
                                                            "selector_ic_favor_null",
                                                            1);
                            deleteButton.setVisibility(View.GONE);
                        }
                    }
                    break;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.btn_back_setting:
            case R.id.lay_setting:
                switchPanel(R.id.lay_setting, R.id.lay_main_custom);
                shouldRefresh = false;
                break;
            case R.id.btn_back_telephone:
            case R.id.lay_telephone:
                switchPanel(R.id.lay_telephone, R.id.lay_main_custom);
                shouldRefresh = false;
                break;
            case R.id.btn_telephone_dial:
            case R.id.btn_telephone_sms:
            case R.id.btn_telephone_calls:
            case R.id.btn_telephone_contacts:
                switch (v.getId()) {
                    case R.id.btn_telephone_contacts:
                        openContacts();
                        HashMap<String, String> map1 = new HashMap<String, String>();
                        map1.put("type", "contacts");
                        EventTracker.onEvent(this.getApplicationContext(), "phone_click", map1);
                        StatsTracker.onEvent(this.getApplicationContext(), "phone_click",
                                      map1.get("type"), 1);
                        break;
                    case R.id.btn_telephone_calls:
                        openCallLog();
                        HashMap<String, String> map2 = new HashMap<String, String>();
                        map2.put("type", "callrecords");
                        EventTracker.onEvent(this.getApplicationContext(), "phone_click", map2);
                        StatsTracker.onEvent(this.getApplicationContext(), "phone_click",
                                      map2.get("type"), 1);
                        break;
                    case R.id.btn_telephone_sms:
                        openMessages();
                        HashMap<String, String> map3 = new HashMap<String, String>();
                        map3.put("type", "sms");
                        EventTracker.onEvent(this.getApplicationContext(), "phone_click", map3);
                        StatsTracker.onEvent(this.getApplicationContext(), "phone_click",
                                      map3.get("type"), 1);
                        break;
                    case R.id.btn_telephone_dial:
                        dialPhone();
                        HashMap<String, String> map4 = new HashMap<String, String>();
                        map4.put("type", "dial");
                        EventTracker.onEvent(this.getApplicationContext(), "phone_click", map4);
                        StatsTracker.onEvent(this.getApplicationContext(), "phone_click",
                                      map4.get("type"), 1);
                        break;
                }
                dismissPanel();
                break;
            case R.id.btn_back_toolbox:
            case R.id.lay_toolbox:
                this.switchPanel(R.id.lay_toolbox, R.id.lay_main_custom);
                this.shouldRefresh = false;
                break;
            case R.id.btn_toolbox_calculator:
            case R.id.btn_toolbox_flashlight:
            case R.id.btn_toolbox_calendar:
            case R.id.btn_toolbox_alarmclock:
                int id = v.getId();
                // The toolbox item's view comes from itemViews; the flashlight case passes it to
                // toggleFlashlight.
                View viewItem = this.itemViews.get(id).view;
                switch (id) {
                    case R.id.btn_toolbox_calculator:
                        this.launchFirstSystemApp();
                        HashMap<String, String> map1 = new HashMap<String, String>();
                        map1.put("type", "calculator");
                        EventTracker.onEvent(this.getApplicationContext(), "toolbox_click", map1);
                        StatsTracker.onEvent(this.getApplicationContext(), "toolbox_click",
                                      map1.get("type"), 1);
                        break;
                    case R.id.btn_toolbox_flashlight:
                        this.toggleFlashlight(viewItem);
                        HashMap<String, String> map2 = new HashMap<String, String>();
                        map2.put("type", "flashlight");
                        EventTracker.onEvent(this.getApplicationContext(), "toolbox_click", map2);
                        StatsTracker.onEvent(this.getApplicationContext(), "toolbox_click",
                                      map2.get("type"), 1);
                        break;
                    case R.id.btn_toolbox_calendar:
                        this.launchSecondSystemApp();
                        HashMap<String, String> map3 = new HashMap<String, String>();
                        map3.put("type", "calendar");
                        EventTracker.onEvent(this.getApplicationContext(), "toolbox_click", map3);
                        StatsTracker.onEvent(this.getApplicationContext(), "toolbox_click",
                                      map3.get("type"), 1);
                        break;
                    case R.id.btn_toolbox_alarmclock:
                        this.launchThirdSystemApp();
                        HashMap<String, String> map4 = new HashMap<String, String>();
                        map4.put("type", "alarm");
                        EventTracker.onEvent(this.getApplicationContext(), "toolbox_click", map4);
                        StatsTracker.onEvent(this.getApplicationContext(), "toolbox_click",
                                      map4.get("type"), 1);
                        break;
                }
                break;
            case R.id.btn_back_screen_lightness:
            case R.id.btn_back_screen_lightness_layout:
                // The brightness and volume sub-panels open from the main grid (types 1001 and
                // 1002) or from settings. Back returns to settings only when previousPanel is
                // lay_setting at tap time.
                if (this.previousPanel == R.id.lay_setting) {
                    this.switchPanel(R.id.lay_screen_lightness, R.id.lay_setting);
                } else {
                    this.switchPanel(R.id.lay_screen_lightness, R.id.lay_main_custom);
                }
                this.shouldRefresh = false;
                break;
            case R.id.btn_back_volumn:
            case R.id.btn_back_volumn_layout:
            case R.id.lay_volumn:
                if (this.previousPanel == R.id.lay_setting) {
                    this.switchPanel(R.id.lay_volumn, R.id.lay_setting);
                } else {
                    this.switchPanel(R.id.lay_volumn, R.id.lay_main_custom);
                }
                this.shouldRefresh = false;
                break;

            case R.id.btn_main_panel_0:
            case R.id.btn_main_panel_1:
            case R.id.btn_main_panel_2:
            case R.id.btn_main_panel_3:
            case R.id.btn_main_panel_4:
            case R.id.btn_main_panel_5:
            case R.id.btn_main_panel_6:
            case R.id.btn_main_panel_7:
            case R.id.btn_second_panel_0:
            case R.id.btn_second_panel_1:
            case R.id.btn_second_panel_2:
            case R.id.btn_second_panel_3:
            case R.id.btn_second_panel_4:
            case R.id.btn_second_panel_5:
            case R.id.btn_second_panel_6:
            case R.id.btn_second_panel_7:
                shouldRefresh = false;
                // Grid slots read their PanelItem2 tag. While busy or editing, only an empty slot
                // (type 0) reacts, opening MainPanelSelectActivity with the slot entry, the
                // current page and from_where 1.
                int type = ((PanelItem2) v.getTag()).type;
                if (busy || panelAdapter.editMode) {
                    PanelItem2 entry = (PanelItem2) v.getTag();
                    getApplicationContext().getSharedPreferences("config", MODE_PRIVATE).edit();
                    // Only an empty slot opens the item picker while editing
                    if (entry.type == 0) {
                        Intent intent = new Intent();
                        intent.setComponent(
                                new ComponentName(this.getPackageName(),
                                                  MainPanelSelectActivity.class.getName())
                        );
                        intent.putExtra("main_panel_bean", entry);
                        intent.putExtra("panel", this.viewPager.getCurrentPanel());
                        intent.putExtra("from_where", 1);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        this.startActivity(intent);
                        // On a locked screen, a blank activity starts now and again one second
                        // later through BlankActivityStarter. shouldRefresh stays false, so the
                        // block at the end of onClick does not start them a second time.
                        if (ScreenshotController.getInstance().isScreenLocked(
                                getApplicationContext())) {
                            BlankActivity.show(getApplicationContext(), false);
                            this.handler.postDelayed(new BlankActivityStarter(this), 1000L);
                        }
                        dismissPanel();
                    }
                } else {
                    // Type codes: 1 favorites page, 2 lock, 3 notifications, 4 phone page, 5
                    // camera page, 6 back, 7 home, 8 clean, 9 toolbox page, 10 settings page, 11
                    // root page, 12 recent apps, 13 app launcher, 14 battery, 15 main screen, 16
                    // theme shop, 401-404 phone, 501-504 camera, 901-904 tools, 1001-1011 quick
                    // settings, 1101-1104 root actions. Most launching types set shouldRefresh
                    // true; page switches, root actions, back, home, recent apps and the
                    // flashlight leave it false.
                    switch (type) {
                        case 1:
                            this.switchPanel(R.id.lay_main_custom, R.id.lay_favor);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("type", "common");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            break;
                        case 401:
                            this.openContacts();
                            this.dismissPanel();
                            map = new HashMap<String, String>();
                            map.put("type", "contacts");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            this.shouldRefresh = true;
                            break;
                        case 402:
                            this.dialPhone();
                            this.dismissPanel();
                            map = new HashMap<String, String>();
                            map.put("type", "dial");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            this.shouldRefresh = true;
                            break;
                        case 403:
                            this.openMessages();
                            this.dismissPanel();
                            map = new HashMap<String, String>();
                            map.put("type", "sms");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            this.shouldRefresh = true;
                            break;
                        case 404:
                            this.openCallLog();
                            this.dismissPanel();
                            map = new HashMap<String, String>();
                            map.put("type", "callrecords");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            this.shouldRefresh = true;
                            break;
                        case 501:
                            this.openGallery();
                            this.dismissPanel();
                            map = new HashMap<String, String>();
                            map.put("type", "gallery");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            this.shouldRefresh = true;
                            break;
                        case 502:
                            this.launchVideoCamera();
                            this.dismissPanel();
                            map = new HashMap<String, String>();
                            map.put("type", "video");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            this.shouldRefresh = true;
                            break;
                        case 503:
                            this.openFrontCamera();
                            this.dismissPanel();
                            map = new HashMap<String, String>();
                            map.put("type", "selfshot");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            this.shouldRefresh = true;
                            break;
                        case 504:
                            this.launchStillCamera();
                            this.dismissPanel();
                            map = new HashMap<String, String>();
                            map.put("type", "photo");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            this.shouldRefresh = true;
                            break;
                        case 901:
                            this.launchThirdSystemApp();
                            map = new HashMap<String, String>();
                            map.put("type", "alarm");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            this.shouldRefresh = true;
                            break;
                        case 902:
                            toggleFlashlight(this.itemViews.get(v.getId()).view);
                            map = new HashMap<String, String>();
                            map.put("type", "flashlight");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            break;
                        case 903:
                            this.launchSecondSystemApp();
                            map = new HashMap<String, String>();
                            map.put("type", "calendar");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            this.shouldRefresh = true;
                            break;
                        case 904:
                            this.launchFirstSystemApp();
                            map = new HashMap<String, String>();
                            map.put("type", "calculator");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            this.shouldRefresh = true;
                            break;

                        case 1101:
                            rootPowerAction(true);
                            map = new HashMap<String, String>();
                            map.put("type", "rootpower");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            break;
                        case 1102:
                            rootBackAction(true);
                            map = new HashMap<String, String>();
                            map.put("type", "rootback");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            break;
                        case 1103:
                            rootMenuAction(true, true);
                            map = new HashMap<String, String>();
                            map.put("type", "menu");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            break;
                        case 1104:
                            rootScreenshotAction(true, true);
                            map = new HashMap<String, String>();
                            map.put("type", "rootscreenshots");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            break;

                        case 1001:
                            this.switchPanel(R.id.lay_main_custom, R.id.lay_screen_lightness);
                            map = new HashMap<String, String>();
                            map.put("type", "displayclick");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            break;
                        case 1002:
                            this.switchPanel(R.id.lay_main_custom, R.id.lay_volumn);
                            map = new HashMap<String, String>();
                            map.put("type", "volumeclick");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            break;
                        case 1003:
                        case 1004:
                        case 1005:
                        case 1006:
                        case 1007:
                        case 1009:
                        case 1010:
                        case 1011:
                            // Types 1003 to 1011, except 1008, reuse handleItemClick with the type
                            // minus 1000, so 1006 becomes Wi-Fi id 6; the item view comes from
                            // itemViews.
                            this.handleItemClick(true, this.itemViews.get(v.getId()).view,
                                                 type - 1001 + 1);
                            break;
                        case 1008:
                            TextView textViewName = (TextView) v.findViewById(R.id.label);
                            ImageView imageViewIcon = (ImageView) v.findViewById(R.id.icon);
                            // The grid ringer repeats handleItemClick's ring cycle here, but sets
                            // the icon on the slot's ImageView and logs under mainpanel_click.
                            int mode = settings.getRingerMode(getApplicationContext());
                            // With vibrate capability, the toggle only swaps between vibrate and
                            // normal, and silent goes to normal. Without it, the cycle is normal
                            // to vibrate, vibrate to silent,
                            // and silent to normal.
                            if (isVibrateCapable()) {
                                switch (mode) {
                                    case AudioManager.RINGER_MODE_SILENT:
                                    case AudioManager.RINGER_MODE_VIBRATE:
                                        settings.setRingerMode(getApplicationContext(),
                                                               AudioManager.RINGER_MODE_NORMAL);
                                        iconLoader.setImageBackgroundAt(imageViewIcon,
                                                                        this.getApplicationContext(),
                                                                        "drawable",
                                                                        "selector_ic_ringer_normal",
                                                                        1);
                                        textViewName.setText(R.string.normal);
                                        map = new HashMap<String, String>();
                                        map.put("type", "ringmoderinging");
                                        EventTracker.onEvent(this.getApplicationContext(),
                                                       "mainpanel_click", map);
                                        StatsTracker.onEvent(
                                                this.getApplicationContext(), "mainpanel_click",
                                                map.get("type"), 1
                                        );
                                        break;
                                    case AudioManager.RINGER_MODE_NORMAL:
                                        settings.setRingerMode(getApplicationContext(),
                                                         AudioManager.RINGER_MODE_VIBRATE);
                                        iconLoader.setImageBackgroundAt(imageViewIcon,
                                                                        this.getApplicationContext(),
                                                                        "drawable",
                                                                        "selector_ic_ringer_vibration",
                                                                        1);
                                        textViewName.setText(R.string.vibration);
                                        map = new HashMap<String, String>();
                                        map.put("type", "ringmodevibration");
                                        EventTracker.onEvent(this.getApplicationContext(),
                                                       "mainpanel_click", map);
                                        StatsTracker.onEvent(
                                                this.getApplicationContext(), "mainpanel_click",
                                                map.get("type"), 1
                                        );
                                        break;
                                }
                            } else {
                                switch (mode) {
                                    case AudioManager.RINGER_MODE_VIBRATE:
                                        settings.setRingerMode(getApplicationContext(),
                                                         AudioManager.RINGER_MODE_SILENT);
                                        iconLoader.setImageBackgroundAt(imageViewIcon,
                                                                        this.getApplicationContext(),
                                                                        "drawable",
                                                                        "selector_ic_ringer_silent",
                                                                        1);
                                        textViewName.setText(R.string.silent);
                                        map = new HashMap<String, String>();
                                        map.put("type", "ringmodesilent");
                                        EventTracker.onEvent(this.getApplicationContext(),
                                                       "mainpanel_click", map);
                                        StatsTracker.onEvent(
                                                this.getApplicationContext(), "mainpanel_click",
                                                map.get("type"), 1
                                        );
                                        break;
                                    case AudioManager.RINGER_MODE_SILENT:
                                        settings.setRingerMode(getApplicationContext(),
                                                               AudioManager.RINGER_MODE_NORMAL);
                                        iconLoader.setImageBackgroundAt(imageViewIcon,
                                                                        this.getApplicationContext(),
                                                                        "drawable",
                                                                        "selector_ic_ringer_normal",
                                                                        1);
                                        textViewName.setText(R.string.normal);
                                        map = new HashMap<String, String>();
                                        map.put("type", "ringmoderinging");
                                        EventTracker.onEvent(this.getApplicationContext(),
                                                       "mainpanel_click", map);
                                        StatsTracker.onEvent(
                                                this.getApplicationContext(), "mainpanel_click",
                                                map.get("type"), 1
                                        );
                                        break;
                                    case AudioManager.RINGER_MODE_NORMAL:
                                        settings.setRingerMode(getApplicationContext(),
                                                         AudioManager.RINGER_MODE_VIBRATE);
                                        iconLoader.setImageBackgroundAt(imageViewIcon,
                                                                        this.getApplicationContext(),
                                                                        "drawable",
                                                                        "selector_ic_ringer_vibration",
                                                                        1);
                                        textViewName.setText(R.string.vibration);
                                        map = new HashMap<String, String>();
                                        map.put("type", "ringmodevibration");
                                        EventTracker.onEvent(this.getApplicationContext(),
                                                       "mainpanel_click", map);
                                        StatsTracker.onEvent(
                                                this.getApplicationContext(), "mainpanel_click",
                                                map.get("type"), 1
                                        );
                                        break;
                                }
                            }
                            break;
                        case 14:
                            map = new HashMap<String, String>();
                            map.put("type", "batteryclick");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            // Opens the battery usage screen; if no activity handles it, the
                            // failure is only printed, and the panel closes either way.
                            Context applicationContext = this.getApplicationContext();
                            try {
                                Intent batteryIntent = new Intent(
                                        "android.intent.action.POWER_USAGE_SUMMARY");
                                batteryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                applicationContext.startActivity(batteryIntent);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            dismissPanel();
                            shouldRefresh = true;
                            break;
                        case 11:
                            this.switchPanel(R.id.lay_main_custom, R.id.lay_root);
                            map = new HashMap<String, String>();
                            map.put("type", "root");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            break;
                        case 10:
                            this.switchPanel(R.id.lay_main_custom, R.id.lay_setting);
                            map = new HashMap<String, String>();
                            map.put("type", "settingclick");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            break;
                        case 9:
                            this.switchPanel(R.id.lay_main_custom, R.id.lay_toolbox);
                            map = new HashMap<String, String>();
                            map.put("type", "toolbox");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            break;
                        case 8:
                            shouldRefresh = true;
                            map = new HashMap<String, String>();
                            map.put("type", "accelerate");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            // Cleaning runs on CacheCleanThread; the panel is not closed here.
                            CacheCleanThread cacheCleanThread = new CacheCleanThread(this);
                            cacheCleanThread.start();
                            break;
                        case 6:
                            map = new HashMap<String, String>();
                            map.put("type", "back");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            menuController.handleBack(true, true);
                            break;
                        case 7:
                            map = new HashMap<String, String>();
                            map.put("type", "homeclick");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            goHome();
                            break;
                        case 5:
                            this.switchPanel(R.id.lay_main_custom, R.id.lay_camera_group);
                            map = new HashMap<String, String>();
                            map.put("type", "camera");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            break;
                        case 4:
                            this.switchPanel(R.id.lay_main_custom, R.id.lay_telephone);
                            map = new HashMap<String, String>();
                            map.put("type", "phone");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            break;
                        case 3:
                            this.shouldRefresh = true;
                            int unreadCount = NotificationSettings.getUnreadCount(
                                    this.getApplicationContext());
                            boolean guideShown = NotificationSettings.isGuideShown(
                                    this.getApplicationContext());
                            // An unread count other than -1 with the guide not yet shown opens the
                            // guide dialog first; otherwise queued messages open the notification
                            // activity, and with none the system notification shade is expanded.
                            // The notice list event is logged in all three cases.
                            if (unreadCount != -1 && !guideShown) {
                                GuideNotificationSettingDialog
                                        .show(this.getApplicationContext());
                                dismissPanel();
                            } else if (EasyTouchService.messages != null &&
                                       EasyTouchService.messages.size() > 0) {
                                dismissPanel();
                                Intent intent2 = new Intent(
                                        this.getApplicationContext(),
                                        EasyTouchNotificationActivity.class);
                                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                this.startActivity(intent2);
                                // HideAbViewLaterRunnable runs after twice the animation duration.
                                handler.postDelayed(new HideAbViewLaterRunnable(this),
                                                    2 * settings.getAnimDuration(
                                                            getApplicationContext()
                                                    )
                                );
                            } else {
                                expandStatusBar(this);
                                dismissPanel();
                                map = new HashMap<String, String>();
                                map.put("type", "notification");
                                EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                               map);
                                StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                               map.get("type"), 1);
                            }
                            map = new HashMap<String, String>();
                            map.put("type", "list");
                            EventTracker.onEvent(this.getApplicationContext(), "notice", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "notice", map.get("type"),
                                           1);
                            break;
                        case 2:
                            ScreenshotController.getInstance().lockScreen(this);
                            map = new HashMap<String, String>();
                            map.put("type", "lockscreen");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            dismissPanel();
                            shouldRefresh = true;
                            break;
                        case 13:
                            ScreenshotController.getInstance().startAppLauncher(
                                    this.getApplicationContext());
                            map = new HashMap<String, String>();
                            map.put("type", "apps");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            dismissPanel();
                            shouldRefresh = true;
                            break;
                        case 12:
                            // The grid opens the recent-task window in dialog mode; gesture action
                            // 3 opens it with false.
                            showRecentTaskWindow(true);
                            map = new HashMap<String, String>();
                            map.put("type", "recentlyapp");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            break;
                        case 15:
                            final Intent mainActivityIntent = new Intent();
                            mainActivityIntent
                                    .setComponent(
                                            new ComponentName(
                                                    this.getApplicationContext(),
                                                    MainSplashActivity.class
                                            )
                                    );
                            mainActivityIntent.setAction("android.intent.action.MAIN");
                            mainActivityIntent.addCategory("android.intent.category.LAUNCHER");
                            mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            this.startActivity(mainActivityIntent);
                            this.dismissPanel();
                            map = new HashMap<String, String>();
                            map.put("type", "mainmenu");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            this.shouldRefresh = true;
                            break;
                        case 16:
                            final Intent themeActivityIntent = new Intent();
                            themeActivityIntent.setComponent(
                                    new ComponentName(this.getPackageName(),
                                                      ThemeShopActivity.class.getName())
                            );
                            themeActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(themeActivityIntent);
                            this.dismissPanel();
                            map = new HashMap<String, String>();
                            map.put("type", "theme");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            this.shouldRefresh = true;
                            break;
                    }
                }
                break;
            case R.id.btn_main_panel_8:
                if (!busy && !panelAdapter.editMode) {
                    // Page-switch slot: outside edit mode and when not busy it moves the pager to
                    // page 1 with animation; otherwise it ends edit mode.
                    this.viewPager.setPage(1, true);
                } else {
                    this.viewPager.getCurrentPanel();
                    this.setEditMode(false);
                }
                shouldRefresh = false;
                break;

            case R.id.btn_second_panel_8:
                if (!busy && !panelAdapter.editMode) {
                    // The second page's switch slot moves back to page 0, under the same edit-mode
                    // rule.
                    this.viewPager.setPage(0, true);
                } else {
                    this.viewPager.getCurrentPanel();
                    this.setEditMode(false);
                }
                shouldRefresh = false;
                break;

            case R.id.btn_setting_1:
            case R.id.btn_setting_2:
            case R.id.btn_setting_3:
            case R.id.btn_setting_4:
            case R.id.btn_setting_5:
            case R.id.btn_setting_6:
            case R.id.btn_setting_7:
            case R.id.btn_setting_8:
                id = v.getId();
                // Setting buttons pass their SettingItem's value to handleItemClick; the
                // long-click handler uses the item's type instead.
                viewItem = this.itemViews.get(id).view;
                SettingItem item = (SettingItem) viewItem.getTag();
                handleItemClick(false, viewItem, item.value);
                shouldRefresh = false;
                break;

            default:
                id = v.getId();
                // Any other id is tried as a favorites slot through itemViews. A filled slot
                // launches its app after one animation duration unless delete mode is on; an empty
                // slot ends delete mode, or opens the app picker for that slot when delete mode is
                // off.
                PanelItem item2 = itemViews.get(id);
                if (item2 != null) {
                    AppEntry appEntry = (AppEntry) item2.view.getTag();
                    boolean favorOpen = hasDeletableFavor();
                    if (appEntry.packageName != null && !appEntry.packageName.equals("")) {
                        // While hasDeletableFavor() is true, a tap on a filled slot does nothing.
                        if (!favorOpen) {
                            dismissPanel();
                            // The launch is posted through the handler after dismissPanel, with
                            // timing taken from the animation duration setting.
                            handler.postDelayed(new LaunchPackageRunnable(this, appEntry),
                                               settings.getAnimDuration(getApplicationContext()));
                        }
                    } else if (favorOpen) {
                        setFavorDeleteButtons(false);
                    } else {
                        Intent intent = new Intent(getApplicationContext(),
                                                   AppLauncherSelectActivity.class);
                        intent.putExtra("title", getString(R.string.choose_app));
                        intent.putExtra("request", 1010);
                        intent.putExtra("index", appEntry.slot);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        dismissPanel();
                    }
                }
                break;
        }

        // On a locked screen, BlankActivity starts now and BlankActivityStarter one second later,
        // only when the branch above left shouldRefresh true.
        if (ScreenshotController.getInstance().isScreenLocked(getApplicationContext())) {
            if (shouldRefresh) {
                BlankActivity.show(getApplicationContext(), false);
                handler.postDelayed(new BlankActivityStarter(this), 1000L);
            }
        }
    }


	/**
	 * Registered in onCreate. SharedPreferences keeps only a weak reference to its change
	 * listeners, so this field is what keeps the listener reachable.
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener prefsListener;
	private SharedPreferences sp;
	/**
	 * configPath is the file behind the config preferences and backupPath a file in the files
	 * directory; both are set in onCreate.
	 */
	String configPath;
	String backupPath;
	/**
	 * Handles rotation. The recent-task window's visibility is read before the superclass call,
	 * the float button is given the new orientation and snapped to an edge, and when the recorded
	 * orientation changed, a visible recent-task window is rebuilt in its old mode and a visible
	 * panel moved to a matching spot.
	 */
	@Override
	public void onConfigurationChanged(Configuration configuration)
	{
		int previousTaskState = -1;
		if (isLollipopOrLater())
		{
			if (recentTaskWindow != null)
				previousTaskState = recentTaskWindow.getWindowVisibility();
		} else
		{
			if (backgroundTask != null)
				previousTaskState = backgroundTask.getWindowVisibility();
		}
		super.onConfigurationChanged(configuration);
		int currentOrientation = configuration.orientation;

		// The float button is updated whenever its own orientation differs, even when the
		// orientation recorded by this service does not.
		if (floatButton != null && floatButton.getOrientation() != currentOrientation)
		{
			floatButton.setOrientation(currentOrientation);
			floatButton.snapToEdge();
		}

		if (orientation != currentOrientation)
		{
			orientation = currentOrientation;

			// Only a window that was VISIBLE before the change is rebuilt.
			if (previousTaskState == View.VISIBLE)
			{
				if (isLollipopOrLater())
					showRecentTaskWindow(recentTaskWindow.isDialogMode());
				else
					showRecentTaskWindow(backgroundTask.isDialogMode());
			}

			if (rootView != null && rootView.getVisibility() == View.VISIBLE)
			{
				DeviceSettings.getInstance();
				boolean sdOn = DeviceSettings.isSmartDisplacementOn(getApplicationContext());
				AbsoluteLayout.LayoutParams abslp = (AbsoluteLayout.LayoutParams) panelView.getLayoutParams();

				int lx = 0;
				int ly = 0;
				int[] wh = ScreenUtils.getScreenSize(getApplicationContext());
				int widthandheight = getResources().getDimensionPixelSize(R.dimen.size_dialog);
				int statusBarHeight = Resources.getSystem().getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
				// With smart displacement off, or no recorded params yet, the panel is recentered
				// instead of mapped.
				if (sdOn)
				{
					if (layoutParams != null)
					{
						if (currentOrientation == Configuration.ORIENTATION_PORTRAIT)
						{
							// Portrait scales the old coordinates by the screen ratio: with wh
							// {1080, 1920} and old (500, 200), ly = 200*1920/1080 = 355 and lx =
							// 500*1080/1920 = 281.
							ly = (int) ((float) layoutParams.y * wh[1] / wh[0]);
							lx = (int) ((float) layoutParams.x * wh[0] / wh[1]);
						} else
						{
							// The old y becomes x, and x is measured back from wh[1], the old width. With wh =
							// {1920, 1080} and old (200, 500): lx = 500 and ly = 880, which the
							// clamps below keep inside the screen.
							lx = layoutParams.y;
							ly = wh[1] - layoutParams.x;
						}
					} else
					{
						lx = (wh[0] - widthandheight) / 2;
						ly = (wh[1] - widthandheight) / 2;
					}
				} else
				{
					lx = (wh[0] - widthandheight) / 2;
					ly = (wh[1] - widthandheight) / 2;
				}

				// The clamps keep the panel inside the screen and above the status bar height, as
				// in showPanel.
				lx = lx < 0 ? 0 : lx;
				lx = lx + widthandheight >= wh[0] ? wh[0] - widthandheight : lx;
				ly = ly < 0 ? 0 : ly;
				ly = ly + widthandheight >= (wh[1] - statusBarHeight) ? wh[1] - widthandheight - statusBarHeight : ly;
				abslp.x = lx;
				abslp.y = ly;
				panelView.setLayoutParams(abslp);
				// Storing the result means the next rotation starts from this spot.
				layoutParams = abslp;

			}
		}
	}

	/**
	 * Sets the service up in an order the later steps rely on: trackers and the screen receiver,
	 * the window manager, settings and theme before the overlay is built, panel defaults,
	 * animations before the overlay and the panel load, then the receivers, the foreground
	 * notification, background loaders, uninstall tracking and finally the float button.
	 */
	@Override
	public void onCreate()
	{
		super.onCreate();

		initAnalytics();
		EventTracker.init(this);
		SessionTracker.start();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(screenReceiver, filter);

		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

		settings = DeviceSettings.getInstance();

//		iconLoader 负责主题图标
		iconLoader = ThemeManager.getInstance();

		/**
		 * 未开启更新开关且当前主题未安装时，恢复为本应用自带的主题
		 */
		if (!ThemeManager.isUpdateSwitchOn(this) && !ThemeManager.isThemeInstalled(ThemeManager.getThemePackageName(this)))
			ThemeManager.saveThemePackageName(this, getPackageName());

		// The update switch is turned on after the check, so the fallback to the built-in theme
		// can only happen on a start where the switch was still off.
		ThemeManager.enableUpdateSwitch(this);

		/**
		 * 默认面板状态为隐藏
		 */
		panelVisible = false;

//		第一次登录时初始化面板配置
		if (!PrefsHelper.getBoolean(getApplicationContext(), "first_login_in_panel", false))
		{
			// First run only, guarded by first_login_in_panel: panel and setting-item defaults are
			// written once.
			PanelConfig.getInstance();
			PanelConfig.resetPanels(this);
			DeviceSettings.getInstance();
			DeviceSettings.resetSettingItems(this);
			PrefsHelper.putBoolean(getApplicationContext(), "first_login_in_panel", true);
		}

		if (!PrefsHelper.getBoolean(getApplicationContext(), "check_replace_rootbox", false))
		{
			// One-time step guarded by check_replace_rootbox: on devices that are not rooted the
			// panel config is migrated, and the flag is set either way.
			if (!RootChecker.isRooted())
			{
				PanelConfig.getInstance();
				PanelConfig.migratePanel(getApplicationContext());
			}
			PrefsHelper.putBoolean(getApplicationContext(), "check_replace_rootbox", true);
		}

		// initAnimations must run before any switchPanel, which indexes both animation grids.
		initAnimations();
		initOverlayView();

		new PanelLoadTask(this).run();

		startPanelLoadTask();

		toaster = new FloatingToast(getApplicationContext());

		// PanelController gets the shared handler, so its delayed work runs on the same queue as
		// this class's.
		menuController = new PanelController(this, handler);
		floatConfig = new FloatConfig(getApplicationContext());

//		接受广播
		IntentFilter filter2 = new IntentFilter();
		// One filter for the service's own actions plus screen, locale, unlock and battery events;
		// the battery level that ActionReceiver stores is what refreshPanel's battery items show.
		filter2.addAction(ACTION_APP_LAUNCHER_CHANGED);
		filter2.addAction(BUTTON_SHOW_ACTION);
		filter2.addAction(SETTING_ALPHA_CHANGED_ACTION);
		filter2.addAction(SETTING_ALPHA2_CHANGED_ACTION);
		filter2.addAction(settingSizeChangedAction);
		filter2.addAction(animationSettingChangedAction);
		filter2.addAction(Intent.ACTION_LOCALE_CHANGED);
		filter2.addAction(Intent.ACTION_SCREEN_OFF);
		filter2.addAction(Intent.ACTION_SCREEN_ON);
		filter2.addAction(Intent.ACTION_USER_PRESENT);
		filter2.addAction(ACTION_OPEN_TOUCH);
		filter2.addAction(Intent.ACTION_BATTERY_CHANGED);
		filter2.addAction(ACTION_UPDATE_FOREGROUND_NOTIFICATION);
		filter2.addAction(FOREGROUND_NOTIFICATION_CHANGED_ACTION);
		filter2.addAction(ADD_ICON_ACTION);
		filter2.addAction(themeChangedAction);
		filter2.addAction(ACTION_SETTING_ICON_CHANGE);
		filter2.addAction(ACTION_SET_HIDE_FLAG);
		filter2.addAction(ACTION_RESTART);
		filter2.addAction(showFloatButtonAction);
		filter2.addAction(HIDE_FLOATBUTTON_ACTION);
		filter2.addAction(UPDATE_FLOATBUTTON_ACTION);
		filter2.addAction(resetFullscreenFlagAction);
		filter2.addAction(openMiniCameraAction);
		filter2.addAction(OPEN_FLOAT_DIALOG_ACTION);
		filter2.addAction(ACTION_CLOSE_TOUCH);
		// These four actions are registered by their literal strings rather than through
		// constants.
		filter2.addAction("com.calbevex.assistivetouch.pink.action_capture_notification");
		filter2.addAction("com.calbevex.assistivetouch.pink.action_cancel_notification");
		filter2.addAction("com.calbevex.assistivetouch.pink.action_notifyappstart");
		filter2.addAction("com.calbevex.assistivetouch.pink.ACTION_NOTIFY_SERVICE_START");
		filter2.addAction(ACTION_OPEN_PANEL_HIDE_BUTTON);
		filter2.addAction(HIDE_FLOATBUTTON_APP_ACTION);
		filter2.addAction(ACTION_RESTART);
		registerReceiver(actionReceiver, filter2);

		IntentFilter filter3 = new IntentFilter();
		filter3.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter3.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a package: data URI, so without the scheme this filter would
		// match none of them.
		filter3.addDataScheme("package");
		registerReceiver(actionReceiver, filter3);

		IntentFilter filterLight = new IntentFilter();
		filterLight.addAction("com.calbevex.easytouch.screen.lightchange");
		registerReceiver(screenReceiver, filterLight);

		// Each lookup runs in its own try, so a missing method leaves only its own field null.
		final Class<?> clazz = this.getClass();
		try
		{
			setForegroundMethod = clazz.getMethod("setForeground", setForegroundArgs);
		} catch (Exception e)
		{
		}

		try
		{
			startForegroundMethod = clazz.getMethod("startForeground", startForegroundArgs);
		} catch (Exception e)
		{
		}
		try
		{
			stopForegroundMethod = clazz.getMethod("stopForeground", stopForegroundArgs);
		} catch (Exception e)
		{
		}

		notification = ForegroundNotificationManager.getInstance(getApplicationContext()).buildNotification();
		// The service enters the foreground with id 10001 as soon as the methods have been looked
		// up.
		updateForeground(10001, notification);

		// The app list sync and the asset extraction each run on their own thread.
		startSyncTask();

		new AssetExtractThread(this).start();

		// 锁屏权限已激活时，禁用卸载跳转activity
		DevicePolicyManager dpm = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
		ComponentName cn = new ComponentName(getPackageName(), LockScreenAdmin.class.getName());
		// With the lock-screen device admin active, UninstallActivity is disabled without killing
		// the app; a failure is ignored.
		boolean active = dpm.isAdminActive(cn);

		if (active)
		{
			PackageManager pm = getPackageManager();
			try
			{
				pm.setComponentEnabledSetting(
						new ComponentName(getApplicationContext(), UninstallActivity.class),
						PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
						PackageManager.DONT_KILL_APP);
			} catch (Exception e)
			{
			}
		}

		// getFilesDir().getParent() is the app's data directory, so configPath is the XML file
		// behind getSharedPreferences("config").
		configPath = getFilesDir().getParent() + "/shared_prefs/config.xml";
		backupPath = getFilesDir().getAbsolutePath() + "/config_bak.xml";
		sp = getSharedPreferences("config", MODE_PRIVATE);
		prefsListener = new PreferenceChangeListener(this);
		// prefsListener watches the same config preferences that the favorites and panel slots are
		// stored in.
		sp.registerOnSharedPreferenceChangeListener(prefsListener);

//		第一次进行时点击 添加功能
		SharedPreferences configSP = getSharedPreferences("config", MODE_PRIVATE);
		// First run only: the app's own package goes into favorites slot 1, the flag is committed,
		// and BroadcastRunnable runs one second later.
		boolean flag = configSP.getBoolean("AddETFavor", false);
		if (flag == false) {
			DeviceSettings.getInstance();
			DeviceSettings.saveFavor(getApplicationContext(),1,getPackageName(),"");
			SharedPreferences.Editor localEditor = configSP.edit();
			localEditor.putBoolean("AddETFavor", true);
			localEditor.commit();
			handler.postDelayed(new BroadcastRunnable(this), 1000);
		}

		initUninstallTracking();

		// Message 11 reaches the handler one second after start, only when uninstall tracking is
		// enabled.
		if (uninstallInfo.enabled)
			handler.sendEmptyMessageDelayed(11, 1000);

		// The float button is created even when hide_to_notification_bar is set and then hidden at
		// once, so the window already exists when refreshForeground brings it back.
		showFloatButton();

//		settings -》 隐藏到工具栏
		SharedPreferences setTing = getApplicationContext().getSharedPreferences("config",MODE_PRIVATE);
		boolean isHide = setTing.getBoolean("hide_to_notification_bar",false);
		if (isHide){
			hideFloatButton();
		}
	}

	/**
	 * START_STICKY asks the system to recreate the service after it is killed and to call this
	 * again, possibly with a null intent; the intent is not read here.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		return Service.START_STICKY;
	}

	/**
	 * Tears down receivers, both overlay windows, the message bubble, both timers, the screenshot
	 * controller and the theme singleton. removeView failures are ignored, since a view may not be
	 * attached.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (actionReceiver != null)
			unregisterReceiver(actionReceiver);

		if (windowManager != null)
		{
			try
			{
				windowManager.removeView(rootView);
			} catch (Exception e)
			{
			}
			try
			{
				windowManager.removeView(floatButton);
			} catch (Exception e)
			{
			}
			if (messageNotifier != null)
				messageNotifier.dismiss();
		}
		if (screenReceiver != null)
			unregisterReceiver(screenReceiver);
		// Cancelling the timers ends their threads; refreshTimer exists only after a custom-panel
		// refresh, hence the null check.
		timer.cancel();
		if (refreshTimer != null)
			refreshTimer.cancel();

		ScreenshotController.getInstance().release();

		ThemeManager.getInstance().clearInstance();
	}

	/**
	 * Handles long presses by view id and always returns true, which consumes the event so no
	 * click follows. Grid slots act on their type, setting buttons open their system settings
	 * screen, and any other id in itemViews is a favorites slot whose long press turns on delete
	 * mode.
	 */
	@Override
	public boolean onLongClick(View view)
	{
		switch (view.getId())
		{
			case R.id.btn_main_panel_0:
			case R.id.btn_main_panel_1:
			case R.id.btn_main_panel_2:
			case R.id.btn_main_panel_3:
			case R.id.btn_main_panel_4:
			case R.id.btn_main_panel_5:
			case R.id.btn_main_panel_6:
			case R.id.btn_main_panel_7:
			case R.id.btn_main_panel_8:
			case R.id.btn_second_panel_0:
			case R.id.btn_second_panel_1:
			case R.id.btn_second_panel_2:
			case R.id.btn_second_panel_3:
			case R.id.btn_second_panel_4:
			case R.id.btn_second_panel_5:
			case R.id.btn_second_panel_6:
			case R.id.btn_second_panel_7:
			case R.id.btn_second_panel_8:
				PanelItem2 item = (PanelItem2) view.getTag();
				switch (item.type)
				{
					// An empty slot closes the panel, first resetting the pager unless the adapter
					// reports the main panel empty.
					case 0:
						if (panelAdapter.mainPanelEmpty)
							dismissPanel();
						else
						{
							viewPager.resetPage();
							dismissPanel();
						}

						break;
					// A long press on the clean slot opens the running services screen by explicit
					// component and closes system dialogs; a missing screen is printed and the
					// panel still closes.
					case 8:
						Context context = getApplicationContext();
						try
						{
							Intent intent = new Intent();
							intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.RunningServices"));
							intent.setAction(Intent.ACTION_VIEW);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						} catch (Exception e)
						{
							e.printStackTrace();
						}
						PanelUtils.closeSystemDialogs(getApplicationContext());
						dismissPanel();
						HashMap<String, String> params2 = new HashMap<String, String>();
						params2.put("type", "acceleratelong");
						EventTracker.onEvent(getApplicationContext(), "mainpanel_click", params2);
						StatsTracker.onEvent(getApplicationContext(), "mainpanel_click", "acceleratelong", 1);
						break;
					// A long press on the settings-page slot opens the system settings screen.
					case 10:
						Intent mIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
						mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(mIntent);
						PanelUtils.closeSystemDialogs(getApplicationContext());
						dismissPanel();
						HashMap<String, String> params3 = new HashMap<String, String>();
						params3.put("type", "settinglong");
						EventTracker.onEvent(getApplicationContext(), "mainpanel_click", params3);
						StatsTracker.onEvent(getApplicationContext(), "mainpanel_click", "settinglong", 1);
						break;
					case 1001:
					case 1002:
					case 1003:
					case 1004:
					case 1005:
					case 1006:
					case 1007:
					case 1008:
					case 1009:
					case 1010:
					case 1011:
						// The slot type minus 1000 gives the openSettingByType id, so 1008 opens
						// the sound settings for the ringer.
						openSettingByType(true, item.type - 1001 + 1);
						break;
					default:
						break;
				}
				// Unlike onClick, slot long presses start the blank activity on a locked screen
				// without any shouldRefresh check.
				if (ScreenshotController.getInstance().isScreenLocked(getApplicationContext()))
				{
					BlankActivity.show(getApplicationContext(), false);
					handler.postDelayed(new BlankActivityStarter(this), 1000);
				}
				break;
			case R.id.btn_setting_1:
			case R.id.btn_setting_2:
			case R.id.btn_setting_3:
			case R.id.btn_setting_4:
			case R.id.btn_setting_5:
			case R.id.btn_setting_6:
			case R.id.btn_setting_7:
			case R.id.btn_setting_8:
				int id1 = view.getId();
				PanelItem item1 = itemViews.get(id1);
				SettingItem settingItem = (SettingItem) item1.view.getTag();
				// Setting buttons pass the item's type to openSettingByType, while onClick passes
				// its value to handleItemClick.
				openSettingByType(false, settingItem.type);
				if (ScreenshotController.getInstance().isScreenLocked(getApplicationContext()))
				{
					BlankActivity.show(getApplicationContext(), false);
					handler.postDelayed(new BlankActivityStarter(this), 1000);
				}
				break;
			default:
				int id = view.getId();
				PanelItem item2 = itemViews.get(id);
				if (item2 != null)
				{
					AppEntry appEntry = (AppEntry) item2.view.getTag();
					if (!TextUtils.isEmpty(appEntry.packageName))
					{
						// The delete button id is built from the entry slot, so slot 3 looks up
						// btn_app_delete_3.
						ImageView deleteBtn = (ImageView) item2.view.findViewById(getResources().getIdentifier("btn_app_delete_" + appEntry.slot,
																												"id", getPackageName()));
						// This only turns delete mode on; a long press while the buttons already
						// show changes nothing.
						if (!deleteBtn.isShown())
							setFavorDeleteButtons(true);
					}
				}
				break;
		}
		return true;
	}

	/**
	 * The surface callbacks are registered in initOverlayView and do nothing.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
	}
}
