/*
 * Reads and writes the floating button's options and a set of system toggles. Preference getters
 * pass their own default when a key is absent, and setters use commit(), which writes
 * synchronously. System toggles go through Settings.System, AudioManager, WifiManager,
 * BluetoothAdapter, reflection on ConnectivityManager or a broadcast, and many failures are
 * printed and turned into false or a fallback value. The hidden-app list comes from the table
 * HiddenAppDbHelper creates. The flashlight methods share one Camera kept on the singleton between
 * calls.
 */
package com.calbevex.assistivetouch.pink.data;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Camera;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.root.shell.RootShell;
import com.calbevex.assistivetouch.pink.bean.ActionItem;
import com.calbevex.assistivetouch.pink.bean.SettingItem;
import com.calbevex.assistivetouch.pink.util.AppConfig;
import com.calbevex.assistivetouch.pink.util.DeviceUtils;
import com.calbevex.assistivetouch.pink.util.ResourceUtil;
import com.calbevex.easytouch.ScreenBrightUpdateActivity;
import com.calbevex.simpletools.common.util.AppInfoUtil;
import com.calbevex.simpletools.common.util.PrefsHelper;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Static helpers that read and write this app's preference files ("config" and "guild_config") and
 * system settings, plus one instance that holds the camera used as a flashlight. Every preference
 * file is opened with MODE_PRIVATE.
 */
public final class DeviceSettings {
    /**
     * Created on the first getInstance call and then reused, so the flashlight camera survives
     * between calls.
     */
    private static DeviceSettings instance;
    /**
     * Flash mode last read by isFlashlightOn.
     */
    private String flashMode;
    /**
     * Opened by setFlashlight when first needed, then released and set to null when the torch is
     * turned off, so a later call opens it again.
     */
    private Camera camera;

    /**
     * Private, so the only instance is the one getInstance hands out.
     */
    private DeviceSettings() {
    }

    /**
     * Default 0 until setScreenshotMode saves a value.
     */
    public static int getScreenshotMode(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("screenshot_mode", 0);
    }

    /**
     * Reports on until setScreenshotVoice stores false.
     */
    public static boolean isScreenshotVoiceOn(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("screenshotvoicestatus", true);
    }

    /**
     * The default tracks the animation duration. With neither key saved it is 230 + 100 = 330; if
     * only anim_duation is saved as 300, it is 400.
     */
    public static int getScreenshotDelay(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("screenshot_delay", getAnimDuration(context) + 100);
    }

    /**
     * Default type 2, which getScreenshotDir maps to the public DCIM directory.
     */
    public static int getScreenshotDirType(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("screenshot_dir_type", 2);
    }

    /**
     * Resolves the stored type with the same mapping as getScreenshotDirByType. An unknown type
     * gives null, so callers must handle a null path.
     */
    public static String getScreenshotDir(Context context) {
        switch(getScreenshotDirType(context)) {
            case 0:
                return Environment.getExternalStorageDirectory().getAbsolutePath();
            case 1:
                return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            case 2:
                return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
            case 3:
                // Appends SCREENSHOT directly to whatever getAppDirectory returns; no separator is
                // added here.
                return AppConfig.getAppDirectory(context) + "SCREENSHOT";
            case 4:
                return getCustomScreenshotDir(context);
            default:
                return null;
        }
    }

    public static boolean isVibrateOpenEnabled(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("vibrate_open_enable", false);
    }

    /**
     * Flag written by setRebootReceived in the guild_config file; false until first written.
     */
    public static boolean hasRebootReceived(Context context) {
        return context.getSharedPreferences("guild_config", Context.MODE_PRIVATE).getBoolean("key_hasReBoot_received", false);
    }

    /**
     * Stores false under autoStartTipShow, which isAutoStartTipShown otherwise reports as true.
     */
    public static void clearAutoStartTip(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("guild_config", Context.MODE_PRIVATE).edit();
        editor.putBoolean("autoStartTipShow", false);
        editor.commit();
    }

    public static boolean isAutoStartTipShown(Context context) {
        return context.getSharedPreferences("guild_config", Context.MODE_PRIVATE).getBoolean("autoStartTipShow", true);
    }

    /**
     * Returns the saved custom path, or an empty string if none was saved.
     */
    private static String getCustomScreenshotDir(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getString("customize_screenshot_dir", "");
    }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static DeviceSettings getInstance() {
        if (instance == null) {
            instance = new DeviceSettings();
        }

        return instance;
    }

    /**
     * Builds one ComponentName per row of t_hide_app_launcher from its package_name and
     * component_name columns. Any exception is printed and the rows read so far are returned, so
     * the result is never null but may be empty or partial.
     */
    public static ArrayList<ComponentName> getHiddenApps(Context context) {
        ArrayList<ComponentName> hiddenApps = new ArrayList<ComponentName>();
        Cursor cursor = null;
        SQLiteDatabase database = null;

        try {
            // A new helper is made on each call; getReadableDatabase runs onCreate if the database
            // file is new.
            HiddenAppDbHelper helper = new HiddenAppDbHelper(context);
            database = helper.getReadableDatabase();
            cursor = database.query("t_hide_app_launcher", null, null, null, null, null, null);
            int packageIndex = cursor.getColumnIndex("package_name");
            int componentIndex = cursor.getColumnIndex("component_name");

            while(cursor.moveToNext()) {
                String packageName = cursor.getString(packageIndex);
                String componentName = cursor.getString(componentIndex);
                hiddenApps.add(new ComponentName(packageName, componentName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }

            if (cursor != null) {
                cursor.close();
            }

        }

        return hiddenApps;
    }

    public static void setRingerMode(Context context, int mode) {
        try {
            AudioManager audioManager = (AudioManager)context.getSystemService("audio");
            audioManager.setRingerMode(mode);
            // On devices whose brand string matches, only the vibrate_in_silent system value
            // follows the mode: 1 for vibrate, 0 for anything else. The AudioManager vibrate types
            // are left untouched there.
            if (Build.BRAND.contains("Xiaomi")) {
                if (mode == AudioManager.RINGER_MODE_VIBRATE) {
                    android.provider.Settings.System.putInt(context.getContentResolver(), "vibrate_in_silent", 1);
                } else {
                    android.provider.Settings.System.putInt(context.getContentResolver(), "vibrate_in_silent", 0);
                }
            } else if (mode == AudioManager.RINGER_MODE_SILENT) {
                // The ringer and notification vibrate types are turned off.
                audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
                audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
                // The three system vibrate values are cleared too. These writes need permission to
                // change system settings, and a failure here leaves the ringer mode already
                // changed.
                android.provider.Settings.System.putInt(context.getContentResolver(), "vibrate_when_ringing", 0);
                android.provider.Settings.System.putInt(context.getContentResolver(), "vibrate_in_silent", 0);
                android.provider.Settings.System.putInt(context.getContentResolver(), "vibrate_in_normal", 0);
            } else if (mode == AudioManager.RINGER_MODE_VIBRATE) {
                // Same two vibrate types, turned on.
                audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
                audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
                android.provider.Settings.System.putInt(context.getContentResolver(), "vibrate_when_ringing", 1);
                android.provider.Settings.System.putInt(context.getContentResolver(), "vibrate_in_silent", 1);
                android.provider.Settings.System.putInt(context.getContentResolver(), "vibrate_in_normal", 1);
            } else {
                // Normal or any other mode leaves the vibrate types as they are and clears only
                // the three system values.
                android.provider.Settings.System.putInt(context.getContentResolver(), "vibrate_when_ringing", 0);
                android.provider.Settings.System.putInt(context.getContentResolver(), "vibrate_in_silent", 0);
                android.provider.Settings.System.putInt(context.getContentResolver(), "vibrate_in_normal", 0);
            }
        } catch (Exception e) {
            // A failure skips the remaining steps but keeps whatever already ran.
            e.printStackTrace();
        }

    }

    /**
     * Stores the slot under two keys; for example, index 2 writes favor_2 and favor_acname_2. A
     * null activity name is saved as an empty string, because putString with null would remove the
     * key instead.
     */
    public static void saveFavor(Context context, int index, String packageName, String activityName) {
        if (activityName == null) {
            activityName = "";
        }

        SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
        editor.putString("favor_" + index, packageName);
        editor.putString("favor_acname_" + index, activityName);
        editor.commit();
    }

    public static void setWifiEnabled(Context context, boolean enabled) {
        WifiManager wifiManager = (WifiManager)context.getSystemService("wifi");
        // The result of setWifiEnabled is dropped, so callers get no success signal.
        wifiManager.setWifiEnabled(enabled);
    }

    public static boolean setBluetoothEnabled(boolean enabled) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Returns false when the device has no adapter; otherwise it returns the result of the
        // enable or disable request.
        return adapter != null ? (enabled ? adapter.enable() : adapter.disable()) : false;
    }

    /**
     * Returns true outright at API 10 or lower. Above that, /system/bin/settings must exist, and
     * only then is RootShell's root check called and its result returned.
     */
    public static boolean isRootGranted() {
        if (Build.VERSION.SDK_INT <= 10) {
            return true;
        } else {
            return (new File("/system/bin/settings")).exists() ? RootShell.getInstance().hasRootAccess() : false;
        }
    }

    /**
     * Kills background processes of every running non-system app, this app's package included when
     * it is not a system app. It then compares available memory after and before; the result can
     * be zero or negative, and 900 before with 1020 after gives 120.
     */
    public static long cleanMemory(Context context) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
        PackageManager packageManager = context.getPackageManager();
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        long memoryBefore = PrefsHelper.getAvailableMemory(context);
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();

        while(iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo processInfo = iterator.next();

            try {
                // Looks up the process name as a package name; processes whose name is not an
                // installed package throw NameNotFoundException and are skipped.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(processInfo.processName, 0);
                if (applicationInfo != null && !AppInfoUtil.isSystemApp(applicationInfo)) {
                    activityManager.killBackgroundProcesses(processInfo.processName);
                    if (!context.getPackageName().equals(applicationInfo.packageName)) {
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }

        try {
            // Blocks the calling thread for 500 ms so killed processes can release memory before
            // the second reading; on the main thread this stalls the UI for that time.
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        long memoryAfter = PrefsHelper.getAvailableMemory(context);
        return memoryAfter - memoryBefore;
    }

    public static void setScreenBrightness(Context context, int brightness) {
        // On the matching brand, and only when DeviceUtils reports zero-brightness support, values
        // of 10 or lower become 0. For example, 8 becomes 0 and 11 stays 11, while other devices
        // keep 8.
        if (Build.BRAND != null && Build.BRAND.contains("Xiaomi") && DeviceUtils.supportsZeroBrightness() && brightness <= 10) {
            brightness = 0;
        }

        ContentResolver contentResolver = context.getContentResolver();
        Uri brightnessUri = android.provider.Settings.System.getUriFor("screen_brightness");
        android.provider.Settings.System.putInt(contentResolver, "screen_brightness", brightness);
        // Observers registered on this setting's URI are notified after the new value is stored.
        contentResolver.notifyChange(brightnessUri, null);
        Intent intent = new Intent(context, ScreenBrightUpdateActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that may not be an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Reports false when the device has no adapter.
        return adapter != null ? adapter.isEnabled() : false;
    }

    /**
     * Returns false without trying when airplane mode is on or the SIM is absent. It returns true
     * only when the reflective call completes without throwing.
     */
    public static boolean setMobileDataEnabled(Context context, boolean enabled) {
        if (isAirplaneModeOn(context) || !isSimReady(context)) {
            return false;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
        // Boolean.TYPE is the primitive boolean class, so the lookup matches a method taking a
        // plain boolean, not the wrapper.
        Class[] parameterTypes = new Class[]{Boolean.TYPE};

        // hidden API, reached through reflection
        try {
            Method method = ConnectivityManager.class.getMethod("setMobileDataEnabled", parameterTypes);
            method.invoke(connectivityManager, enabled);
            return true;
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Uses the same filter as cleanMemory but kills nothing. It collects package names of running
     * non-system apps, leaving out this app's own package, and a name appears once for each
     * process that matches it.
     */
    public static List<String> getRunningPackages(Context context) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
        PackageManager packageManager = context.getPackageManager();
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        ArrayList<String> packages = new ArrayList<String>();
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();

        while(iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo processInfo = iterator.next();

            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(processInfo.processName, 0);
                if (applicationInfo != null && !AppInfoUtil.isSystemApp(applicationInfo) && !context.getPackageName().equals(applicationInfo.packageName)) {
                    packages.add(applicationInfo.packageName);
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }

        return packages;
    }

    public static void setAlpha(Context context, int alpha) {
        SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
        // getAlpha reads this key with default 100.
        editor.putInt("alpha", alpha);
        editor.commit();
    }

    /**
     * First tries Settings.Secure.setLocationProviderEnabled; if anything in that block throws, it
     * falls back to LocationManager.setTestProviderEnabled for gps. True means one of the calls
     * finished without throwing, not that the provider state was confirmed.
     */
    public static boolean setGpsEnabled(Context context, boolean enabled) {
        boolean success = false;

        try {
            // A throw from this read also sends control to the fallback below.
            Settings.Secure.getString(context.getContentResolver(), "location_providers_allowed");
            Settings.Secure.setLocationProviderEnabled(context.getContentResolver(), "gps", enabled);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();

            try {
                LocationManager locationManager = (LocationManager)context.getSystemService("location");
                locationManager.setTestProviderEnabled("gps", enabled);
                success = true;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        return success;
    }

    public static void setSize(Context context, int size) {
        SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
        // getSize reads this key, defaulting to half a dimension resource.
        editor.putInt("size", size);
        editor.commit();
    }

    public static void setAutoRotation(Context context, boolean enabled) {
        // 1 turns accelerometer rotation on and 0 turns it off; the write needs permission to
        // change system settings.
        android.provider.Settings.System.putInt(context.getContentResolver(), "accelerometer_rotation", enabled ? 1 : 0);
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager)context.getSystemService("wifi");
        return wifiManager.isWifiEnabled();
    }

    public static void setLockScreenType(Context context, int type) {
        // getLockScreenType reads this back with default 1.
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putInt("lock_screen_type", type).commit();
    }

    public static void setAutoBrightness(Context context, boolean enabled) {
        // In screen_brightness_mode, 1 selects automatic brightness and 0 selects manual.
        android.provider.Settings.System.putInt(context.getContentResolver(), "screen_brightness_mode", enabled ? 1 : 0);
    }

    /**
     * Reads the global auto-sync flag; any exception yields false.
     */
    public static boolean isAutoSyncEnabled() {
        boolean enabled = false;

        try {
            enabled = ContentResolver.getMasterSyncAutomatically();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return enabled;
    }

    /**
     * Returns false only for SIM_STATE_ABSENT. Every other state, and any exception while reading,
     * counts as ready.
     */
    public static boolean isSimReady(Context context) {
        TelephonyManager telephonyManager;
        try {
            telephonyManager = (TelephonyManager)context.getSystemService("phone");
            if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    public static void setScreenshotMode(Context context, int mode) {
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putInt("screenshot_mode", mode).commit();
    }

    /**
     * Uses the same airplane and SIM guards as setMobileDataEnabled. The reflective getter's value
     * is returned; only a missing method leads to the network scan, and every other failure gives
     * false.
     */
    public static boolean isMobileDataEnabled(Context context) {
        if (isAirplaneModeOn(context) || !isSimReady(context)) {
            return false;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");

        try {
            Method method = ConnectivityManager.class.getMethod("getMobileDataEnabled");
            return (Boolean)method.invoke(connectivityManager);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            // no hidden getter: fall back to a connected mobile network
            if (connectivityManager != null) {
                NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
                if (networkInfos != null) {
                    int count = networkInfos.length;

                    for(int i = 0; i < count; ++i) {
                        NetworkInfo networkInfo = networkInfos[i];
                        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && networkInfo.isConnected()) {
                            return true;
                        }
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * On JELLY_BEAN_MR1 (API 17) and later it returns false without changing anything. Below that
     * it writes airplane_mode_on and broadcasts the AIRPLANE_MODE action with a state extra so
     * listeners learn the new value.
     */
    public static boolean setAirplaneMode(Context context, boolean enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return false;
        } else {
            try {
                android.provider.Settings.System.putInt(context.getContentResolver(), "airplane_mode_on", enabled ? 1 : 0);
                Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
                intent.putExtra("state", enabled);
                context.sendBroadcast(intent);
                return true;
            } catch (Exception e) {
                // If the broadcast fails after the setting was written, the setting stays changed
                // and false is still returned.
                e.printStackTrace();
                return false;
            }
        }
    }

    public static void setScreenshotDelay(Context context, int delay) {
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putInt("screenshot_delay", delay).commit();
    }

    public static void setHideWhenScreenOff(Context context, boolean hide) {
        SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
        // shouldShowWhenScreenOn reads this same key and negates it.
        editor.putBoolean("hide_when_screen_off", hide);
        editor.commit();
    }

    /**
     * Returns false if the gps provider check throws.
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager)context.getSystemService("location");
        boolean enabled = false;

        try {
            enabled = locationManager.isProviderEnabled("gps");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return enabled;
    }

    public static int getRingerMode(Context context) {
        // Returns the raw AudioManager RINGER_MODE_* value.
        return ((AudioManager)context.getSystemService("audio")).getRingerMode();
    }

    public static void setScreenshotDirType(Context context, int type) {
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putInt("screenshot_dir_type", type).commit();
    }

    public static void setScreenshotVoice(Context context, boolean enabled) {
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("screenshotvoicestatus", enabled).commit();
    }

    /**
     * Uses the same mapping as getScreenshotDir for a type passed in: 0 storage root, 1 Pictures,
     * 2 DCIM, 3 app folder, 4 custom path, anything else null.
     */
    public static String getScreenshotDirByType(Context context, int type) {
        switch(type) {
            case 0:
                return Environment.getExternalStorageDirectory().getAbsolutePath();
            case 1:
                return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            case 2:
                return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
            case 3:
                return AppConfig.getAppDirectory(context) + "SCREENSHOT";
            case 4:
                return getCustomScreenshotDir(context);
            default:
                return null;
        }
    }

    public static void setRebootReceived(Context context, boolean received) {
        SharedPreferences.Editor editor = context.getSharedPreferences("guild_config", Context.MODE_PRIVATE).edit();
        // hasRebootReceived reads this flag.
        editor.putBoolean("key_hasReBoot_received", received);
        editor.commit();
    }

    /**
     * Scans the system feature list for the camera flash name and returns false if none matches;
     * setFlashlight tests the same feature with hasSystemFeature.
     */
    public static boolean hasFlashFeature(Context context) {
        FeatureInfo[] features = context.getPackageManager().getSystemAvailableFeatures();
        int count = features.length;

        for(int i = 0; i < count; ++i) {
            FeatureInfo feature = features[i];
            if ("android.hardware.camera.flash".equals(feature.name)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The default action depends on the click type: 1 gives 1, 2 gives 3, 3 gives 2, and anything
     * else gives 0. A saved click_action_<type> overrides the default, so type 2 with nothing
     * saved returns action 3.
     */
    public static ActionItem getClickAction(Context context, int clickType) {
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        int defaultAction;
        switch(clickType) {
            case 1:
                defaultAction = 1;
                break;
            case 2:
                defaultAction = 3;
                break;
            case 3:
                defaultAction = 2;
                break;
            default:
                defaultAction = 0;
        }

        ActionItem item = new ActionItem();
        item.clickType = clickType;
        item.action = preferences.getInt("click_action_" + clickType, defaultAction);
        return item;
    }

    public static void setHideToNotificationBar(Context context, boolean hide) {
        SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
        editor.putBoolean("hide_to_notification_bar", hide);
        editor.commit();
    }

    /**
     * A missing setting counts as off.
     */
    public static boolean isAutoRotationOn(Context context) {
        try {
            return android.provider.Settings.System.getInt(context.getContentResolver(), "accelerometer_rotation") == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A missing setting counts as off.
     */
    public static boolean isAutoBrightnessOn(Context context) {
        boolean enabled = false;

        try {
            enabled = Settings.System.getInt(context.getContentResolver(), "screen_brightness_mode") == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return enabled;
    }

    /**
     * Returns 0 if the value cannot be read.
     */
    public static int getBrightness(Context context) {
        int brightness = 0;

        try {
            brightness = android.provider.Settings.System.getInt(context.getContentResolver(), "screen_brightness");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return brightness;
    }

    /**
     * Returns -1 when the setting is missing, which sets absence apart from a real timeout.
     */
    public static int getScreenOffTimeout(Context context) {
        int timeout = -1;

        try {
            timeout = android.provider.Settings.System.getInt(context.getContentResolver(), "screen_off_timeout");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return timeout;
    }

    /**
     * Reads with default 0, so a missing value means off; setAirplaneMode writes the same key.
     */
    public static boolean isAirplaneModeOn(Context context) {
        return android.provider.Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) == 1;
    }

    public static boolean isAssistantTouchEnabled(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("assistant_touch_enable", true);
    }

    /**
     * Detection runs only while key_isalways_true is absent. A non-empty ROM version or a custom
     * ROM stores true, and from then on every call returns true at once. Otherwise false is
     * stored, and this call and later ones return auto_open_enable, which defaults to true.
     */
    public static boolean isAutoOpenEnabled(Context context) {
        SharedPreferences guidePreferences = context.getSharedPreferences("guild_config", Context.MODE_PRIVATE);
        if (guidePreferences.getBoolean("key_isalways_true", false)) {
            return true;
        } else {
            if (!guidePreferences.contains("key_isalways_true")) {
                String romVersion = DeviceUtils.getRomVersion();
                if (!TextUtils.isEmpty(romVersion) || DeviceUtils.isCustomRom()) {
                    SharedPreferences.Editor editor = guidePreferences.edit();
                    editor.putBoolean("key_isalways_true", true);
                    editor.commit();
                    return true;
                }

                SharedPreferences.Editor editor = guidePreferences.edit();
                editor.putBoolean("key_isalways_true", false);
                editor.commit();
            }

            return context.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("auto_open_enable", true);
        }
    }

    /**
     * Inverts hide_when_screen_off; with nothing saved, hide is true, so this returns false.
     */
    public static boolean shouldShowWhenScreenOn(Context context) {
        return !context.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("hide_when_screen_off", true);
    }

    public static boolean isSmartDisplacementOn(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("smart_displacement", false);
    }

    public static boolean isSmartHideOn(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("smart_hide", true);
    }

    /**
     * Reads eight slots, keys setting_1 through setting_8, and an unsaved slot defaults to its own
     * position, so a missing setting_3 gives id 3. Each item's settingId, type and value all get
     * that same id.
     */
    public static ArrayList<SettingItem> getSettingItems(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        ArrayList<SettingItem> items = new ArrayList<SettingItem>();

        for(int position = 1; position <= 8; ++position) {
            int settingId = preferences.getInt("setting_" + position, position);
            SettingItem item = new SettingItem();
            item.position = position;
            item.settingId = item.type = item.value = settingId;
            items.add(item);
        }

        return items;
    }

    /**
     * Sets every slot back to its position, committing once per slot on the same editor.
     */
    public static void resetSettingItems(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();

        for(int position = 1; position <= 8; ++position) {
            editor.putInt("setting_" + position, position).commit();
        }

    }

    public static int getAlpha(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("alpha", 100);
    }

    /**
     * Reads a separate key, alpha2, with default 255; setAlpha does not write it.
     */
    public static int getAlpha2(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("alpha2", 255);
    }

    /**
     * Defaults to half the size_float_button dimension in pixels, truncated, so a 121 px dimension
     * gives 60.
     */
    public static int getSize(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("size", (int)(context.getResources().getDimension(ResourceUtil.getIdentifier(context, "dimen", "size_float_button")) / 2.0F));
    }

    /**
     * The key is spelled anim_duation, and any writer must use that exact key. Its default of 230
     * also feeds getScreenshotDelay's default.
     */
    public static int getAnimDuration(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("anim_duation", 230);
    }

    /**
     * Returns 1 unless setLockScreenType saved another value.
     */
    public static int getLockScreenType(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("lock_screen_type", 1);
    }

    /**
     * Returns false when the device has no camera flash or the camera cannot be opened. Turning on
     * sets torch mode, attaches the holder as preview display when there is one, starts the
     * preview and keeps the camera. Turning off sets flash off, stops the preview, then releases
     * and clears the camera. A failure while turning on returns false but leaves the camera held
     * in the field.
     */
    public final boolean setFlashlight(SurfaceHolder holder, Context context, boolean on) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager.hasSystemFeature("android.hardware.camera.flash")) {
            if (this.camera == null) {
                try {
                    // Camera.open returns the first back-facing camera, or null when there is
                    // none, which the null check below handles.
                    this.camera = Camera.open();
                } catch (Exception e) {
                    e.printStackTrace();
                    this.camera = null;
                }
            }

            if (this.camera == null) {
                return false;
            } else {
                if (!on) {
                    // Even if setting flash off fails, the camera is still stopped and released
                    // afterwards.
                    try {
                        Camera.Parameters parameters = this.camera.getParameters();
                        parameters.setFlashMode("off");
                        this.camera.setParameters(parameters);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    this.camera.setPreviewCallback(null);
                    this.camera.stopPreview();
                    this.camera.release();
                    this.camera = null;
                } else {
                    try {
                        Camera.Parameters parameters = this.camera.getParameters();
                        parameters.setFlashMode("torch");
                        this.camera.setParameters(parameters);
                        // With a null holder, the preview starts without a display surface.
                        if (holder != null) {
                            this.camera.setPreviewDisplay(holder);
                        }

                        this.camera.startPreview();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }

                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Checks only the camera held by this instance, so it reports false after the torch is turned
     * off or before it was ever opened.
     */
    public final boolean isFlashlightOn() {
        if (this.camera != null) {
            Camera.Parameters parameters = this.camera.getParameters();
            this.flashMode = parameters.getFlashMode();
            if (this.flashMode != null && this.flashMode.equals("torch")) {
                return true;
            }
        }

        return false;
    }
}
