package com.calbevex.easytouch;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;
import com.analytics.agent.EventAgent;
import com.eventlog.core.EventLogger;
import com.calbevex.assistivetouch.pink.bean.EasyTouchMessage;
import com.calbevex.assistivetouch.pink.data.DeviceSettings;
import com.calbevex.assistivetouch.pink.ui.FloatingToast;
import com.calbevex.assistivetouch.pink.util.GpsUtils;
import com.calbevex.assistivetouch.pink.util.LaunchUtils;
import com.calbevex.assistivetouch.pink.util.ToastUtils;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EasyTouchService extends Service implements SurfaceHolder.Callback,
        View.OnClickListener, View.OnLongClickListener {
    public static FloatingToast toaster;
    public static List<EasyTouchMessage> messages = new ArrayList<>();
    /**
     * Resolves to the fully qualified class name plus a suffix, e.g.
     * "com.calbevex.easytouch.EasyTouchService.SETTING_CHANGED", so it changes if the class is
     * renamed or moved.
     */
    public static final String settingChangedAction = EasyTouchService.class.getName()
            + ".SETTING_CHANGED";
    public DeviceSettings settings;

    /**
     * ID of the notification last passed to updateForeground
     */
    int notificationId;

    /**
     * Foreground-related Service methods, looked up by reflection
     */
    private Method cachedMethod;
    /**
     * startForegroundMethod is invoked with an int id and a Notification. stopForegroundMethod and
     * cachedMethod are each invoked with one boolean.
     */
    private Method startForegroundMethod;
    private Method stopForegroundMethod;

    /**
     * Puts the service in the foreground with the given notification, or takes it out of the
     * foreground when the notification is null.
     */
    private void updateForeground(int notificationId, Notification notification) {
        // Stored before any branch and before any reflective call, so it holds the new id even
        // when the call below fails or the notification is null.
        this.notificationId = notificationId;
        if (notification == null) {
            if (stopForegroundMethod != null) {
                // The single true argument asks for the foreground notification to be removed as
                // well, so this branch needs no separate cancel.
                Object[] mStopForegroundSignature = new Object[]{true};
                try {
                    // Reflection failures are printed and swallowed. The service simply stays in
                    // whatever foreground state it had, and the caller is not told.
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
                // Boxed to Boolean because Method.invoke takes Object arguments and unboxes them
                // to the declared parameter type.
                Object[] mSetForegroundSignature = new Object[]{false};
                try {
                    cachedMethod.invoke(this, mSetForegroundSignature);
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

        if (startForegroundMethod != null) {
            // The id is autoboxed to Integer here and unboxed again by invoke, so the target
            // method must take a primitive int followed by a Notification.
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
            // The boolean fallback only flags the service as foreground and shows nothing. The
            // notify call below is what makes the notification appear on this path.
            Object[] mSetForegroundSignature = new Object[]{true};
            try {
                cachedMethod.invoke(this, mSetForegroundSignature);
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
        // The same explicit intent is used for both calls, so they address this exact service
        // class.
        Intent eventIntent = new Intent(context, EasyTouchService.class);
        // Stopping first means the following start creates a fresh instance that runs through
        // onCreate, instead of just delivering another start to the running one.
        context.stopService(eventIntent);
        context.startService(eventIntent);
    }

    /**
     * Shows a toast-type notification to the user
     *
     * @param stringId the string id of the string to show
     */

    public static void showMessage(Context context, int stringId) {
        // When the custom toast is chosen, the static toaster must already be assigned, otherwise
        // this line throws. stringId must be a valid string resource, or getString throws on
        // either path.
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
    private void openSettingByType(boolean closePanel, int type) {
        // Type codes map to settings screens: 1 display, 2 volume, 8 ring mode, 4 bluetooth, 7
        // GPS, 11 sync, 6 WiFi, 5 data roaming. Any other value does nothing.
        switch (type) {
            case 1:
                try {
                    Intent intent = new Intent(
                            "android.settings.DISPLAY_SETTINGS");
                    // Required because the activity is started from a Service, which has no task
                    // of its own.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If no activity handles the action, startActivity throws. The catch then
                    // skips hidePanels, afterLaunch and the event logging, so only successful
                    // launches are recorded.
                    startActivity(intent);
                    hidePanels();
                    LaunchUtils.afterLaunch(getApplicationContext());
                    // closePanel only selects the event name: "mainpanel_click" when true,
                    // "setting_click" otherwise. The type label and the count of 1 are the same
                    // either way, and both analytics sinks receive them.
                    if (closePanel) {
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
                try {
                    String model = android.os.Build.MODEL;
                    String release = Build.VERSION.RELEASE;
                    // Checked before the model tests, so on any 5.x release the general settings
                    // screen opens even on the MX4 or GN9000.
                    if (release.startsWith("5.")) {
                        Intent intent = new Intent(
                                "android.settings.SETTINGS");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (model.equals("MX4")) {

                        // These model-specific branches name an explicit settings component
                        // instead of using an action.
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

                    hidePanels();
                    LaunchUtils.afterLaunch(getApplicationContext());
                    if (closePanel) {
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
            // Opens exactly the same screens as case 2. The two cases differ only in the logged
            // type, "ringmodelong" instead of "volumelong".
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
                    hidePanels();
                    LaunchUtils.afterLaunch(getApplicationContext());
                    if (closePanel) {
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
            case 4:
                try {
                    Intent intent = new Intent(
                            "android.settings.BLUETOOTH_SETTINGS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                    hidePanels();
                    LaunchUtils.afterLaunch(getApplicationContext());
                    if (closePanel) {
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
                // This case has no try block, so an exception from GpsUtils propagates to the
                // caller. Without root nothing happens at all: no screen, no panel hiding, no log.
                if (DeviceSettings.isRootGranted()) {
                    GpsUtils.openSettings(getApplicationContext());
                    hidePanels();
                    LaunchUtils.afterLaunch(getApplicationContext());
                    if (closePanel) {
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
                    hidePanels();
                    LaunchUtils.afterLaunch(getApplicationContext());
                    if (closePanel) {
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
                    hidePanels();
                    LaunchUtils.afterLaunch(getApplicationContext());
                    if (closePanel) {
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
                // Returns early when airplane mode is on or the SIM is not ready. No screen opens,
                // the panels stay visible, and nothing is logged.
                if (DeviceSettings.isAirplaneModeOn(getApplication()) || !DeviceSettings.isSimReady(getApplication())) {
                    return;
                }
                try {
                    Intent intent = new Intent(
                            "android.settings.DATA_ROAMING_SETTINGS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    hidePanels();
                    LaunchUtils.afterLaunch(getApplicationContext());
                    if (closePanel) {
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
}
