package com.calbevex.easytouch;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.bean.EasyTouchMessage;
import com.calbevex.assistivetouch.pink.data.DeviceSettings;
import com.calbevex.assistivetouch.pink.data.RootChecker;
import com.calbevex.assistivetouch.pink.theme.ThemeManager;
import com.calbevex.assistivetouch.pink.ui.ViewPager;
import com.calbevex.assistivetouch.pink.util.LocationUtils;
import com.calbevex.simpletools.common.prefs.PrefsHelper;
import com.tracking.events.EventTracker;
import com.stats.counter.StatsTracker;
import com.license.core.LicenseManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Floating assistive-touch service that handles clicks on panel items, switches between panels,
 * and builds panel animations.
 */
public class EasyTouchService extends Service implements SurfaceHolder.Callback, View.OnClickListener, View.OnLongClickListener {

    /**
     * Action string built from the fully qualified class name plus ".BUTTON_SHOW". Receivers must
     * match this exact string.
     */
    public static final String BUTTON_SHOW_ACTION = EasyTouchService.class.getName()+".BUTTON_SHOW";

    private final Class<?>[] serviceClasses;

    /**
     * Static, so it is shared by all code in the process and is not tied to any one service
     * instance.
     */
    public static List<EasyTouchMessage> messages = new ArrayList<EasyTouchMessage>();
    /**
     * The package prefix is added in front of the fully qualified class name, giving
     * "com.calbevex.assistivetouch.pink.com.shere.easytouch.EasyTouchService.ACTION_ADD_ICON".
     * Senders must build the same string.
     */
    public static final String ADD_ICON_ACTION = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName()
            + ".ACTION_ADD_ICON";
    public DeviceSettings deviceSettings;
    public ViewPager viewPager;
    /**
     * Index of the panel on screen. It is set to 0 when the no-back root panel replaces the pager.
     */
    public int currentPanel;
    ThemeManager iconLoader;

    // id: 1 lightness, 2 volume, 3 rotation, 4 bluetooth, 5 APN, 6 WiFi, 7 GPS,
    // 8 ringer mode, 9 airplane mode, 10 screen light, 11 auto sync
    private void handleItemClick(boolean isMainPanel, View itemView, int id) {
        // Events are always keyed on the state the item showed before the click, read from its
        // selected flag (or, for sync, the new state), and each one goes to both trackers with a
        // count of 1.
        switch (id) {
        case 1: {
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
            boolean wasRotationOn = itemView.isSelected();
            DeviceSettings.setAutoRotate(getApplicationContext(), !wasRotationOn);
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

        // The toggle runs on its own thread, and the item's selected state is not changed here.
        // The runnable receives the view and the state from before the click.
        case 4: {
            boolean isToogleBluetoothOn = itemView.isSelected();
            new Thread(new ToggleSettingRunnable(this, isToogleBluetoothOn, itemView)).start();
            if (isMainPanel) {
                if (isToogleBluetoothOn) {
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
            } else if (isToogleBluetoothOn) {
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

        // Same pattern as bluetooth: a background runnable gets the pre-click state and the view.
        case 5: {
            boolean wasAPNOn = itemView.isSelected();
            new Thread(new ToggleSecurityRunnable(this, wasAPNOn, itemView)).start();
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

        // Same pattern as bluetooth: a background runnable gets the pre-click state and the view.
        case 6: {
            boolean isToogleWifiOn = itemView.isSelected();
            new Thread(new ToggleSettingWithContextRunnable(this, isToogleWifiOn, itemView)).start();
            if (isMainPanel) {
                if (isToogleWifiOn) {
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
            } else if (isToogleWifiOn) {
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

        // If the direct GPS change fails, a root-backed background toggle is tried, but only when
        // the settings binary exists. Otherwise the user is sent to the system location screen and
        // the panel is hidden so that screen is visible.
        case 7: {
            boolean wasGpsOn = itemView.isSelected();
            boolean hasGps = DeviceSettings.setGpsEnabled(getApplicationContext(), !wasGpsOn);
            if(!hasGps) {
            	Context context = getApplicationContext();
            	boolean adb = !wasGpsOn;
            	if (new File("/system/bin/settings").exists() && LicenseManager.getInstance().isRootAvailable()) {
            		new Thread(new LocationProviderToggleRunnable(this, adb, itemView)).start();
            	}else {
            		LocationUtils.openLocationSettings(context);
            		hidePanel();
            	}
            }else {
            	// The item flips only when the direct change succeeded; the fallback paths leave
            	// it as it was here.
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
        // and a current mode of silent matches no case, so nothing changes. Otherwise it goes
        // normal → vibrate → silent → normal. All ringer events go to setting_click whatever the
        // value of isMainPanel.
        case 8: {
            TextView textView = (TextView) itemView;
            int mode = DeviceSettings.getRingerMode(getApplicationContext());
            if (isSilentModeSkipped()) {
                switch (mode) {
                case AudioManager.RINGER_MODE_VIBRATE: {
                    DeviceSettings.setRingerMode(getApplicationContext(), AudioManager.RINGER_MODE_NORMAL);
                    iconLoader.setViewDrawable(textView, getApplicationContext(), "drawable", "selector_ic_ringer_normal");
                    textView.setText(R.string.normal);
                    HashMap<String, String> event = new HashMap();
                    event.put("type", "ringmoderinging");
                    EventTracker.onEvent(getApplicationContext(), "setting_click", event);
                    StatsTracker.logEvent(getApplicationContext(), "setting_click", "ringmoderinging", 1);
                    break;
                }

                case AudioManager.RINGER_MODE_NORMAL: {
                    DeviceSettings.setRingerMode(getApplicationContext(), AudioManager.RINGER_MODE_VIBRATE);
                    iconLoader.setViewDrawable(textView, getApplicationContext(), "drawable", "selector_ic_ringer_vibration");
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
                    iconLoader.setViewDrawable(textView, getApplicationContext(), "drawable", "selector_ic_ringer_normal");
                    textView.setText(R.string.normal);
                    HashMap<String, String> event = new HashMap();
                    event.put("type", "ringmoderinging");
                    EventTracker.onEvent(getApplicationContext(), "setting_click", event);
                    StatsTracker.logEvent(getApplicationContext(), "setting_click", "ringmoderinging", 1);
                    break;
                }

                case AudioManager.RINGER_MODE_VIBRATE: {
                    DeviceSettings.setRingerMode(getApplicationContext(), AudioManager.RINGER_MODE_SILENT);
                    iconLoader.setViewDrawable(textView, getApplicationContext(), "drawable", "selector_ic_ringer_silent");
                    textView.setText(R.string.silent);
                    HashMap<String, String> event = new HashMap();
                    event.put("type", "ringmodesilent");
                    EventTracker.onEvent(getApplicationContext(), "setting_click", event);
                    StatsTracker.logEvent(getApplicationContext(), "setting_click", "ringmodesilent", 1);
                    break;
                }

                case AudioManager.RINGER_MODE_NORMAL: {
                    DeviceSettings.setRingerMode(getApplicationContext(), AudioManager.RINGER_MODE_VIBRATE);
                    iconLoader.setViewDrawable(textView, getApplicationContext(), "drawable", "selector_ic_ringer_vibration");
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
            boolean waAirPlanceOn = itemView.isSelected();
            boolean hasAirpane = DeviceSettings.setAirplaneMode(getApplicationContext(), !waAirPlanceOn);
            // Events are logged before the result of the airplane change is checked, so they are
            // sent even when the fallback path is taken.
            if (isMainPanel) {
                if (waAirPlanceOn) {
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
            } else if (waAirPlanceOn) {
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

            // Fallback mirrors GPS, but root is checked with RootChecker here.
            if(!hasAirpane) {
            	boolean adb = !waAirPlanceOn;
            	if (new File("/system/bin/settings").exists() && RootChecker.hasRoot()) {
            		new Thread(new AirplaneModeToggleRunnable(this, adb, itemView)).start();
            	}else {
            		LocationUtils.openAirplaneSettings(getApplicationContext());
            		hidePanel();
            	}
            }else {
            	itemView.setSelected(!waAirPlanceOn);
            }
            break;
        }

        // The screen light is either started as an activity or told to exit by the "ExitApp"
        // broadcast.
        case 10: {
            if (!isScreenLightOn()) {
                itemView.setSelected(true);
                hidePanel();
                // A service is not an activity context, so FLAG_ACTIVITY_NEW_TASK is required to
                // start an activity from it.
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

        // The target state is the opposite of the current master sync flag.
        case 11: {
            boolean waSyncOn = DeviceSettings.isMasterSyncOn();
            boolean hasSync = !waSyncOn;
            // Any exception from the sync call is swallowed, and the item is still set to the
            // requested state below.
            try {
                ContentResolver.setMasterSyncAutomatically(hasSync);
            } catch (Exception e) {
            }
            itemView.setSelected(hasSync);
            if (isMainPanel) {
                if (hasSync) {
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
            } else if (hasSync) {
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
        // This broadcast goes out after every click, including unknown ids that fall through to
        // the default branch.
        Context appContext = getApplicationContext();
        Intent it = new Intent();
        it.setAction("com.calbevex.intent.action.KILL_MYSELF");
        appContext.sendBroadcast(it);
    }

    /**
     * Without root, this either explains why root is needed or shows a toast, depending on the
     * "show_root_datail_explain" preference, which defaults to true. With root, it starts the root
     * menu thread and closes the panel.
     */
    private void handleRootRequest(boolean isUseRoot9Panel, boolean isMainPanel) {
        if (!RootChecker.hasRoot()) {
            if (PrefsHelper.getBoolean(getApplicationContext(), "show_root_datail_explain", true)) {
                // From the main panel, the explanation slides in from whichever root panel is in
                // use.
                if (isMainPanel) {
                    if (isUseRoot9Panel) {
                        switchPanel(R.id.lay_main_custom, R.id.lay_show_root);
                    } else {
                        switchPanel(R.id.lay_root, R.id.lay_show_root);
                    }
                } else {
                    // Outside the main panel, the pager is hidden and a panel with no back button
                    // is shown, so the panel index is reset to 0.
                    viewPager.setVisibility(View.GONE);
                    showPanel(R.id.lay_show_noback_root);
                    currentPanel = 0;
                }
            } else {
                showMessage(getApplicationContext(), R.string.toast_error_root_not_has_root);
            }
        } else {
            new RootMenuThread(this, isUseRoot9Panel).start();

            hidePanel();
        }
    }

    /**
     * Only the first 100 running services are checked, so a match beyond that is reported as not
     * running. svcName must be the fully qualified class name, compared exactly.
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
     * Maps favor_app_1 to favor_app_8 onto slots 1 to 8. Any other id gives 0. These case labels
     * compile only while the R.id fields are compile-time constants.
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
     * Builds a slide-and-fade-out animation. toX and toY are fractions of the parent's size, so
     * toX 1.0 moves the view one full parent width to the right and toY -0.5 moves it half the
     * parent height up.
     */
    private Animation createSlideFadeAnimation(float toX, float toY) {
        int time = DeviceSettings.getAnimationDuration(getApplicationContext());
        // Passing true makes the children share the set's interpolator.
        // AccelerateInterpolator(1.5) starts slowly and speeds up toward the end.
        AnimationSet animSet = new AnimationSet(true);
        animSet.setInterpolator(new AccelerateInterpolator(1.5F));
        TranslateAnimation translateAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT,
                toX, Animation.RELATIVE_TO_PARENT, 0.0F,
                Animation.RELATIVE_TO_PARENT, toY);
        // With fill-after, the view stays moved and transparent once the animation ends instead of
        // jumping back.
        translateAnim.setFillAfter(true);
        translateAnim.setDuration(time);
        AlphaAnimation alphaAnim = new AlphaAnimation(1, 0.0F);
        alphaAnim.setFillAfter(true);
        alphaAnim.setDuration(time);
        animSet.addAnimation(translateAnim);
        animSet.addAnimation(alphaAnim);
        animSet.setFillAfter(true);
        // The duration from settings is applied to the set as well as to each child, so both parts
        // finish together.
        animSet.setDuration(time);
        return animSet;
    }
}
