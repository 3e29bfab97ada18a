package com.calbevex.easytouch;

import android.app.Notification;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.analytics.agent.EventTracker;
import com.analytics.agent.SessionTracker;
import com.statistics.agent.StatsTracker;
import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.adapter.MainPanelAdapter;
import com.calbevex.assistivetouch.pink.bean.AppEntry;
import com.calbevex.assistivetouch.pink.bean.EasyTouchMessage;
import com.calbevex.assistivetouch.pink.bean.PanelItem;
import com.calbevex.assistivetouch.pink.bean.PanelItem2;
import com.calbevex.assistivetouch.pink.bean.SettingItem;
import com.calbevex.assistivetouch.pink.broadcastreceiver.LockScreenAdmin;
import com.calbevex.assistivetouch.pink.broadcastreceiver.ScreenActionReceiver;
import com.calbevex.assistivetouch.pink.data.DeviceSettings;
import com.calbevex.assistivetouch.pink.data.PanelConfig;
import com.calbevex.assistivetouch.pink.data.RootChecker;
import com.calbevex.assistivetouch.pink.data.ScreenshotController;
import com.calbevex.assistivetouch.pink.notification.ForegroundNotificationManager;
import com.calbevex.assistivetouch.pink.messagenotification.ui.MessageNotificationView;
import com.calbevex.assistivetouch.pink.recenttask.RecentTaskWindow;
import com.calbevex.assistivetouch.pink.theme.FloatConfig;
import com.calbevex.assistivetouch.pink.theme.PanelController;
import com.calbevex.assistivetouch.pink.theme.ThemeManager;
import com.calbevex.assistivetouch.pink.ui.BlankActivity;
import com.calbevex.assistivetouch.pink.ui.FloatImageButton;
import com.calbevex.assistivetouch.pink.ui.ServiceHolder;
import com.calbevex.assistivetouch.pink.ui.ViewPager;
import com.calbevex.assistivetouch.pink.util.PanelUtils;
import com.calbevex.assistivetouch.pink.util.ScreenUtils;
import com.calbevex.easytouch.watchdog.UninstallInfo;
import com.calbevex.simpletools.common.prefs.PrefsHelper;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Service that shows the floating touch button and its overlay panels.
 */
public class EasyTouchService extends Service implements SurfaceHolder.Callback, View.OnClickListener, View.OnLongClickListener
{

	/** 记录快捷功能item对应的view. */
	public HashMap<Integer, PanelItem> itemViews = new HashMap<Integer, PanelItem>();

	public static List<EasyTouchMessage> messages = new ArrayList<EasyTouchMessage>();

	public static ServiceHolder toaster;
	public static final String BUTTON_SHOW_ACTION = EasyTouchService.class.getName() + ".BUTTON_SHOW";
	public static final String animationSettingChangedAction = EasyTouchService.class.getName() + ".ANIMATION_SETTING_CHANGED";
	public static final String ACTION_APP_LAUNCHER_CHANGED = EasyTouchService.class.getName() + ".APP_LAUNCHER_CHANGED";

	public static final String ACTION_OPEN_TOUCH = EasyTouchService.class.getName() + ".OPEN_TOUCH";
	public static final String ACTION_UPDATE_FOREGROUND_NOTIFICATION = EasyTouchService.class.getName() + ".ACTION_UPDATE_FOREGROUND_NOTIFICATION";
	public static final String FOREGROUND_NOTIFICATION_CHANGED_ACTION = EasyTouchService.class.getName() + ".ACTION_FOREGROUND_NOTIFICATION_CHANGED";

	public static final String themeChangedAction = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".ACTION_THEME_CHANGED";
	//设置 -》 图标
	public static final String ADD_ICON_ACTION = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".ACTION_ADD_ICON";
	//修改主面板图标
	public static final String ACTION_SETTING_ICON_CHANGE = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".ACTION_SETTING_ICON_CHANGE";
	public static final String ACTION_SET_HIDE_FLAG = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".ACTION_SET_HIDE_FLAG";
	//设置面板透明
	public static final String ACTION_SETTING_ALPHA_CHANGED = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".SETTING_ALPHA_CHANGED";
	public static final String ACTION_SETTING_ALPHA2_CHANGED = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".SETTING_ALPHA2_CHANGED";
	//设置面板大小
	public static final String settingSizeChangedAction = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".SETTING_SIZE_CHANGED";
	public static final String showFloatButtonAction = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".SHOW_FLOATBUTTON";
	public static final String ACTION_HIDE_FLOATBUTTON = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".HIDE_FLOATBUTTON";
	public static final String resetFullscreenFlagAction = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".RESET_FULLSCREEN_FLAG";
	public static final String openMiniCameraAction = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".OPEN_MINI_CAMERA";
	public static final String ACTION_OPEN_FLOAT_DIALOG = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".OPEN_FLOAT_DIALOG";
	public static final String ACTION_CLOSE_TOUCH = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".CLOSE_TOUCH";
	public static final String ACTION_UPDATE_FLOATBUTTON = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".UPDATE_FLOATBUTTON";
	public static final String ACTION_OPEN_PANEL_HIDE_BUTTON = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".OPEN_PANEL_HIDE_BUTTON";
	public static final String ACTION_HIDE_FLOATBUTTON_APP = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".HIDE_FLOATBUTTON_APP";
	public static final String ACTION_RESTART = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".ACTION_RESTART";

	/** 配置参数. */
	public DeviceSettings settings;
	/** 浮动窗口管理器. */
	public WindowManager windowManager;

	/** 根View,负责显示滑块View */
	ViewGroup rootView;

	/** 滑块View. */
	FloatImageButton floatButton;
	/** 转场布局View. */
	public View panelView;
	/** 显示页面的滑动控件. */
	public ViewPager viewPager;
	public MainPanelAdapter panelAdapter;
	public int currentPanel;

	/** 浮动按钮等配置项. */
	public FloatConfig floatConfig;
	private int orientation;

	MessageNotificationView messageNotifier;

	ThemeManager iconLoader;

	private SharedPreferences.OnSharedPreferenceChangeListener prefsListener;
	private SharedPreferences sp;
	String configPath;
	String backupPath;

	PanelController menuController;
	UninstallInfo uninstallInfo;
	Notification notification;
	private ServiceTask backgroundTask;
	private RecentTaskWindow recentTaskWindow;

	public Handler handler;

	AbsoluteLayout.LayoutParams layoutParams;

	Animation[][] animations;

	/** 是否显示快捷转场View */
	boolean panelVisible;
	ScreenActionReceiver screenReceiver;
	private BroadcastReceiver actionReceiver;

	private Method cachedMethod;
	private Method startForegroundMethod, stopForegroundMethod;
	private final Class<?>[] serviceClasses;
	private final Class<?>[] startForegroundParamTypes;
	private final Class<?>[] stopForegroundParamTypes;

	@Override
	public void onConfigurationChanged(Configuration configuration)
	{
		// Records whether the recent-task window (touch mode) or the background task window was
		// showing before the change. -1 means the object for the current mode was null.
		int previousTaskState = -1;
		if (isTouchMode())
		{
			if (recentTaskWindow != null)
				previousTaskState = recentTaskWindow.getWindowVisibility();
		} else
		{
			if (backgroundTask != null)
				previousTaskState = backgroundTask.getWindowVisibility();
		}
		// Visibility is read before the framework call so it reflects the state from before the
		// rotation.
		super.onConfigurationChanged(configuration);
		int currentOrientation = configuration.orientation;

		// The float button tracks orientation separately from this service and is snapped back to
		// an edge whenever its stored orientation differs.
		if (floatButton != null && floatButton.getOrientation() != currentOrientation)
		{
			floatButton.setOrientation(currentOrientation);
			floatButton.snapToEdge();
		}

		// The orientation field ensures the panel is repositioned only once per real orientation
		// change, not on every configuration change.
		if (orientation != currentOrientation)
		{
			orientation = currentOrientation;

			// Mode is re-applied only if the window was visible before. In that case the same mode
			// branch above found its object non-null.
			if (previousTaskState == View.VISIBLE)
			{
				if (isTouchMode())
					applyMode(recentTaskWindow.isDialogMode());
				else
					applyMode(backgroundTask.isDialogMode());
			}

			// The panel is moved only while the root overlay is showing.
			if (rootView != null && rootView.getVisibility() == View.VISIBLE)
			{
				DeviceSettings.getInstance();
				boolean sdOn = DeviceSettings.isSmartDisplacementOn(getApplicationContext());
				AbsoluteLayout.LayoutParams abslp = (AbsoluteLayout.LayoutParams) panelView.getLayoutParams();

				int lx = 0;
				int ly = 0;
				int[] wh = ScreenUtils.getScreenSize(getApplicationContext());
				int widthandheight = getResources().getDimensionPixelSize(R.dimen.size_dialog);
				// Reads the platform's own status_bar_height dimension so the bottom clamp below
				// leaves room for the bar.
				int statusBarHeight = Resources.getSystem().getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
				if (sdOn)
				{
					if (layoutParams != null)
					{
						// Scales the last position by the screen's aspect ratio, with wh[0] and
						// wh[1] as getScreenSize returns them. With wh = {1080, 1920} and old (x,
						// y) = (960, 540): lx = 960 * 1080 / 1920 = 540 and ly = 540 * 1920 / 1080
						// = 960.
						if (currentOrientation == Configuration.ORIENTATION_PORTRAIT)
						{
							ly = (int) ((float) layoutParams.y * wh[1] / wh[0]);
							lx = (int) ((float) layoutParams.x * wh[0] / wh[1]);
						} else
						{
							// The old y becomes x, and x is measured back from wh[0]. With wh =
							// {1920, 1080} and old (200, 500): lx = 500 and ly = 1720, which the
							// clamps below then pull inside the screen.
							lx = layoutParams.y;
							ly = wh[0] - layoutParams.x;
						}
					} else
					{
						// With no saved position, the panel is centred. With wh = {1080, 1920} and
						// size 600: lx = 240 and ly = 660.
						lx = (wh[0] - widthandheight) / 2;
						ly = (wh[1] - widthandheight) / 2;
					}
				} else
				{
					lx = (wh[0] - widthandheight) / 2;
					ly = (wh[1] - widthandheight) / 2;
				}

				// Keeps the square panel fully on screen. With wh[1] = 1920, size 600 and a 72 px
				// status bar, ly is capped at 1248.
				lx = lx < 0 ? 0 : lx;
				lx = lx + widthandheight >= wh[0] ? wh[0] - widthandheight : lx;
				ly = ly < 0 ? 0 : ly;
				ly = ly + widthandheight >= (wh[1] - statusBarHeight) ? wh[1] - widthandheight - statusBarHeight : ly;
				abslp.x = lx;
				abslp.y = ly;
				panelView.setLayoutParams(abslp);
				// Saved so the next rotation scales from this position.
				layoutParams = abslp;

			}
		}
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		// Analytics are set up first so that events from the rest of start-up are recorded.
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

		ThemeManager.enableUpdateSwitch(this);

		/**
		 * 默认面板状态为隐藏
		 */
		panelVisible = false;

//		第一次登录时初始化面板配置
		if (!PrefsHelper.getBoolean(getApplicationContext(), "first_login_in_panel", false))
		{
			PanelConfig.getInstance();
			PanelConfig.resetPanels(this);
			DeviceSettings.getInstance();
			DeviceSettings.resetSettingItems(this);
			PrefsHelper.putBoolean(getApplicationContext(), "first_login_in_panel", true);
		}

		// The flag is set whatever the root check returns. Migration is therefore tried at most
		// once, and rooted devices skip it for good.
		if (!PrefsHelper.getBoolean(getApplicationContext(), "check_replace_rootbox", false))
		{
			if (!RootChecker.isRooted())
			{
				PanelConfig.getInstance();
				PanelConfig.migratePanel(getApplicationContext());
			}
			PrefsHelper.putBoolean(getApplicationContext(), "check_replace_rootbox", true);
		}

		// Views and panel items are built before the receivers below are registered, so no
		// incoming action runs before they exist.
		initPanelViews();
		initOverlayView();

		initPanelItems();

		startPanelLoadTask();

		toaster = new ServiceHolder(getApplicationContext());

		menuController = new PanelController(this, handler);
		floatConfig = new FloatConfig(getApplicationContext());

//		接受广播
		IntentFilter filter2 = new IntentFilter();
		// One receiver handles all of these actions.
		filter2.addAction(ACTION_APP_LAUNCHER_CHANGED);
		filter2.addAction(BUTTON_SHOW_ACTION);
		filter2.addAction(ACTION_SETTING_ALPHA_CHANGED);
		filter2.addAction(ACTION_SETTING_ALPHA2_CHANGED);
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
		filter2.addAction(ACTION_HIDE_FLOATBUTTON);
		filter2.addAction(ACTION_UPDATE_FLOATBUTTON);
		filter2.addAction(resetFullscreenFlagAction);
		filter2.addAction(openMiniCameraAction);
		filter2.addAction(ACTION_OPEN_FLOAT_DIALOG);
		filter2.addAction(ACTION_CLOSE_TOUCH);
		filter2.addAction("com.calbevex.assistivetouch.pink.action_capture_notification");
		filter2.addAction("com.calbevex.assistivetouch.pink.action_cancel_notification");
		filter2.addAction("com.calbevex.assistivetouch.pink.action_notifyappstart");
		filter2.addAction("com.calbevex.assistivetouch.pink.ACTION_NOTIFY_SERVICE_START");
		filter2.addAction(ACTION_OPEN_PANEL_HIDE_BUTTON);
		filter2.addAction(ACTION_HIDE_FLOATBUTTON_APP);
		filter2.addAction(ACTION_RESTART);
		registerReceiver(actionReceiver, filter2);

		IntentFilter filter3 = new IntentFilter();
		filter3.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter3.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package added and removed broadcasts carry a package: data URI. They need their own
		// filter with that scheme, or they would not match.
		filter3.addDataScheme("package");
		registerReceiver(actionReceiver, filter3);

		IntentFilter filterLight = new IntentFilter();
		filterLight.addAction("com.calbevex.easytouch.screen.lightchange");

		// Each lookup has its own try block, so a missing method leaves only that field null and
		// the others are still resolved.
		final Class<?> clazz = this.getClass();
		try
		{
			cachedMethod = clazz.getMethod("setForeground", serviceClasses);
		} catch (Exception e)
		{
		}

		try
		{
			startForegroundMethod = clazz.getMethod("startForeground", startForegroundParamTypes);
		} catch (Exception e)
		{
		}
		try
		{
			stopForegroundMethod = clazz.getMethod("stopForeground", stopForegroundParamTypes);
		} catch (Exception e)
		{
		}

		notification = ForegroundNotificationManager.getInstance(getApplicationContext()).buildNotification();
		// Notification id 10001.
		updateForeground(10000 + 1, notification);

		startSyncTask();

		new AssetExtractThread(this).start();

		// 锁屏权限已激活时，禁用卸载跳转activity
		DevicePolicyManager dpm = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
		ComponentName cn = new ComponentName(getPackageName(), LockScreenAdmin.class.getName());
		boolean active = dpm.isAdminActive(cn);

		// When the lock-screen device admin is active, UninstallActivity is disabled.
		// DONT_KILL_APP keeps this process running, and any failure is ignored.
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

		// configPath is the XML file behind getSharedPreferences("config"). backupPath sits in the
		// files directory.
		configPath = getFilesDir().getParent() + "/shared_prefs/config.xml";
		backupPath = getFilesDir().getAbsolutePath() + "/config_bak.xml";
		sp = getSharedPreferences("config", MODE_PRIVATE);
		prefsListener = new PreferenceChangeListener(this);
		// SharedPreferences keeps its listeners only weakly, so the listener is held in a field to
		// stay registered.
		sp.registerOnSharedPreferenceChangeListener(prefsListener);

//		第一次进行时点击 添加功能
		SharedPreferences configSP = getSharedPreferences("config", MODE_PRIVATE);
		// Done once. Slot 1 gets this app's own package, the flag is committed synchronously, and
		// a broadcast is posted 1 s later.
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

		// Message 11 is sent after 1 s, and only when uninstall tracking is enabled.
		if (uninstallInfo.enabled)
			handler.sendEmptyMessageDelayed(11, 1000);

//		settings -》 隐藏到工具栏
		SharedPreferences setTing = getApplicationContext().getSharedPreferences("config",MODE_PRIVATE);
		// If the user chose to hide to the notification bar, the float button starts hidden.
		boolean isHide = setTing.getBoolean("hide_to_notification_bar",false);
		if (isHide){
			hideFloatButton();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// Sticky, so the system recreates the service after killing it. The intent is not read
		// here, so a null redelivery does no harm.
		return Service.START_STICKY;
	}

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
				// Each removal has its own try block, so a view that was never attached does not
				// stop the next removal.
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

		ScreenshotController.getInstance().release();

		ThemeManager.getInstance().clearInstance();
	}

	@Override
	public boolean onLongClick(View view)
	{
		// Long clicks on the fixed main and second panel buttons act on the PanelItem2 in their
		// tag.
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
					case 0:
						// When the main panel is empty there is no page to reset, so the panel is
						// simply dismissed.
						if (panelAdapter.mainPanelEmpty)
							dismissPanel();
						else
						{
							viewPager.resetPage();
							dismissPanel();
						}

						break;
					case 8:
						Context context = getApplicationContext();
						try
						{
							Intent intent = new Intent();
							// Opens the system running-services screen. A failure is only logged,
							// and the menu is still closed and the event still recorded.
							intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.RunningServices"));
							intent.setAction(Intent.ACTION_VIEW);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						} catch (Exception e)
						{
							e.printStackTrace();
						}
						PanelUtils.closeSystemDialogs(getApplicationContext());
						hideMenu();
						HashMap<String, String> params2 = new HashMap<String, String>();
						params2.put("type", "acceleratelong");
						EventTracker.onEvent(getApplicationContext(), "mainpanel_click", params2);
						StatsTracker.onEvent(getApplicationContext(), "mainpanel_click", "acceleratelong", 1);
						break;
					case 10:
						Intent mIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
						mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(mIntent);
						PanelUtils.closeSystemDialogs(getApplicationContext());
						hideMenu();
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
						// Types 1001 to 1011 map to setting types 1 to 11, so 1004 opens setting
						// 4.
						openSettingByType(true, item.type - 1001 + 1);
						break;
					default:
						break;
				}
				// On a locked screen, BlankActivity is started and a runnable is posted for 1 s
				// later.
				if (ScreenshotController.getInstance().isScreenLocked(getApplicationContext()))
				{
					BlankActivity.start(getApplicationContext(), false);
					handler.postDelayed(new ShowBlankActivityRunnable(this), 1000);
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
				openSettingByType(false, settingItem.type);
				if (ScreenshotController.getInstance().isScreenLocked(getApplicationContext()))
				{
					BlankActivity.start(getApplicationContext(), false);
					handler.postDelayed(new ShowBlankActivityOnceRunnable(this), 1000);
				}
				break;
			default:
				int id = view.getId();
				PanelItem item2 = itemViews.get(id);
				// Only ids registered in itemViews are handled here. Any other view is ignored.
				if (item2 != null)
				{
					AppEntry appEntry = (AppEntry) item2.view.getTag();
					if (!TextUtils.isEmpty(appEntry.packageName))
					{
						// The delete button id is built from the entry index, so index 3 looks up
						// btn_app_delete_3.
						ImageView deleteBtn = (ImageView) item2.view.findViewById(getResources().getIdentifier("btn_app_delete_" + appEntry.index,
																												"id", getPackageName()));
						// Delete buttons are turned on only if this entry's button is not already
						// shown.
						if (!deleteBtn.isShown())
							setFavorDeleteButtons(true);
					}
				}
				break;
		}
		// Returning true consumes the long click, so no click is delivered after it.
		return true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3)
	{
	}

	@Override
	public void surfaceCreated(SurfaceHolder paramSurfaceHolder)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder)
	{
	}
}
