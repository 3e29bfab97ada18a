/*
 * Runs at launch, before the main screen. On EMUI (EmotionUI_3.0 or later, or EMUI2.3) and on
 * MIUI, if DeviceUtils reports the app lacks its permission, onCreate opens the vendor's
 * permission or manager screen, posts a delayed code to MainSplashHandler and finishes without a
 * layout. Otherwise it shows the cover, posts code 1 after two seconds, and turns off
 * hide-when-screen-off for users whose recorded version is one particular earlier version.
 */
package com.calbevex.easytouch.ui350;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.data.DeviceSettings;
import com.calbevex.assistivetouch.pink.task.StartupTask;
import com.calbevex.assistivetouch.pink.util.DeviceUtils;
import com.calbevex.assistivetouch.pink.util.StartupUtils;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.simpletools.common.BaseActivity;

/**
 * 
 * 功能:闪屏
 * 
 */
public class MainSplashActivity extends BaseActivity {
	private static final String TAG = MainSplashActivity.class.getSimpleName();
	private View splashView;
	/**
	 * Given this activity; it receives code 1 from the cover path and codes 10 to 13 from the
	 * permission paths.
	 */
	private Handler handler = new MainSplashHandler(this);

	/**
	 * 记录当前的版本
	 * 
	 * @param context
	 */
	public static void recordVersion(Context context) {
		// Writes the installed version code and name into the "config" preferences, the same file
		// onCreate reads preVersionName from. If the package lookup fails, commit still runs but
		// writes nothing new.
		PackageManager manager = context.getPackageManager();
		SharedPreferences pref = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(context.getPackageName(), 0);
			editor.putInt("preVersionCode", info.versionCode);
			editor.putString("preVersionName", info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
		}
		editor.commit();
	}

	/**
	 * Only starts ClientMainActivity; the splash itself is not finished here.
	 */
	static void startMain(MainSplashActivity activity) {
		activity.startActivity(new Intent(activity, ClientMainActivity.class));
	}

	// 未完成时先执行启动任务，否则直接记录版本
	static void checkStartup(MainSplashActivity activity) {
		if (!StartupUtils.isFinished(activity.getApplicationContext())) {
			new StartupTask(activity.getApplicationContext()).start(new StartupTaskCallback(activity));
		} else {
			recordVersion(activity.getApplicationContext());
		}
	}

	// Handler code 1: the startup work, then the main page.
	void goMainPage() {
		showDiaologAndCheckPermission();
		startMain(this);
	}

	// Handler code 2. The permission routing has already run in onCreate, so what is left is the
	// startup task (or the version record once it has finished).
	void showDiaologAndCheckPermission() {
		checkStartup(this);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so that it applies when this window is created.
		if (Build.MODEL.equalsIgnoreCase("vivo X710L")) {
			setTheme(android.R.style.Theme_Light_NoTitleBar);
		}
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 判断emui
		String version = DeviceUtils.getRomVersion();
		// True only for names that start with EmotionUI_ and compare, character by character, at
		// or above EmotionUI_3.0. For example, EmotionUI_3.1 qualifies and EmotionUI_2.3 does not.
		boolean isEmui = !TextUtils.isEmpty(version) && version.startsWith("EmotionUI_") && "EmotionUI_3.0".compareTo(version) <= 0;
		if (version != null && (isEmui || "EMUI2.3".equalsIgnoreCase(version))) {
			if (!DeviceUtils.hasAppPermission(getApplicationContext())) {
				if (isEmui) {
					// Exactly EmotionUI_3.0 opens the notification manager and posts code 10.
					// Later versions open the manager's main screen and post code 11.
					if (version.equalsIgnoreCase("EmotionUI_3.0")) {
						// 跳到通知权限页面
						try {
							ComponentName componetName = new ComponentName("com.huawei.systemmanager",
									"com.huawei.notificationmanager.ui.NotificationManagmentActivity");
							Intent intent = new Intent();
							intent.setClassName(componetName.getPackageName(), componetName.getClassName());
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
						handler.sendEmptyMessageDelayed(10, 600);
					} else {
						// 更多版本
						try {
							ComponentName componetName = new ComponentName("com.huawei.systemmanager",
									"com.huawei.systemmanager.mainscreen.MainScreenActivity");
							Intent intent = new Intent();
							intent.setClassName(componetName.getPackageName(), componetName.getClassName());
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
							DeviceUtils.openHuaweiManager(MainSplashActivity.this);
						}
						handler.sendEmptyMessageDelayed(11, 600);
					}

				} else if ("EMUI2.3".equalsIgnoreCase(version)) {
					try {
						ComponentName componetName = new ComponentName("com.huawei.systemmanager",
								"com.huawei.systemmanager.SystemManagerMainActivity");
						Intent intent = new Intent();
						intent.setClassName(componetName.getPackageName(), componetName.getClassName());
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					handler.sendEmptyMessageDelayed(11, 600);
				}
				// Returning here skips the cover, so code 1 is never posted on this path; only the
				// delayed permission code reaches the handler.
				finish();
				return;
			} else {
				// 直接开启
				Intent intent = new Intent();
				intent.setAction(EasyTouchService.showFloatButtonAction);
				intent.putExtra("force_show", 0);
				sendBroadcast(intent);
			}
		} else if (DeviceUtils.isMiui() && !DeviceUtils.hasAppPermission(getApplicationContext())) {
			if (DeviceUtils.isMiui6()) {
				// 权限编辑器
				try {
					Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
					intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
					intent.putExtra("extra_pkgname", getPackageName());
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					try {
						Intent settingsIntent = new Intent("android.settings.SETTINGS");
						settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(settingsIntent);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
				handler.sendEmptyMessageDelayed(13, 100);
			} else {
				// 非miui6
				Intent intent = new Intent();
				// API 9 and up use the public details action with a package URI. API 8 passes the
				// name as pkg, and older levels pass it as
				// com.android.settings.ApplicationPkgName.
				if (Build.VERSION.SDK_INT >= 9) {
					intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					intent.setData(Uri.fromParts("package", this.getPackageName(), null));
				} else if (Build.VERSION.SDK_INT == 8) {
					intent.setAction(Intent.ACTION_VIEW);
					intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
					intent.putExtra("pkg", this.getPackageName());
				} else {
					intent.setAction(Intent.ACTION_VIEW);
					intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
					intent.putExtra("com.android.settings.ApplicationPkgName", this.getPackageName());
				}

				try {
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					try {
						Intent settingsIntent = new Intent("android.settings.SETTINGS");
						settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(settingsIntent);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
				handler.sendEmptyMessageDelayed(12, 200);
			}
			finish();
			return;
		}
		setContentView(R.layout.include_cover);
		splashView = findViewById(R.id.splashscreen);
		handler.sendEmptyMessageDelayed(1, 2000);

		// 处理更新后的问题
		boolean hideWhenOff = !DeviceSettings.getInstance().shouldShowWhenScreenOn(getApplicationContext());
		String packageName = getApplication().getPackageName();
		SharedPreferences pref = this.getSharedPreferences("config", Context.MODE_PRIVATE);
		// Defaults to 1.0.0 when no version was recorded, so a fresh install never matches and
		// keeps its setting.
		String preVersionName = pref.getString("preVersionName", "1.0.0");
		// The reset applies while the stored name is still 2.0.0 (for a package name containing
		// quicktouch) or 4.0.0 (otherwise). Once recordVersion stores the new name, later launches
		// skip it.
		if (packageName.contains("quicktouch")) {
			if (hideWhenOff && "2.0.0".equals(preVersionName)) {
				DeviceSettings.getInstance().setHideWhenScreenOff(getApplicationContext(), false);
			}
		} else {
			if (hideWhenOff && "4.0.0".equals(preVersionName)) {
				DeviceSettings.getInstance().setHideWhenScreenOff(getApplicationContext(), false);
			}
		}
	}
}
