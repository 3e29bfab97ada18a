package com.calbevex.easytouch;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.adapter.MainPanelAdapter;
import com.calbevex.assistivetouch.pink.bean.AppEntry;
import com.calbevex.assistivetouch.pink.bean.AppInfo;
import com.calbevex.assistivetouch.pink.bean.EasyTouchMessage;
import com.calbevex.assistivetouch.pink.bean.PanelItem;
import com.calbevex.assistivetouch.pink.bean.PanelTag;
import com.calbevex.assistivetouch.pink.data.DeviceSettings;
import com.calbevex.assistivetouch.pink.data.RootChecker;
import com.calbevex.assistivetouch.pink.notification.NotificationHelper;
import com.calbevex.assistivetouch.pink.theme.ThemeManager;
import com.calbevex.assistivetouch.pink.ui.CleanMasterAnimationView;
import com.calbevex.assistivetouch.pink.ui.FloatImageButton;
import com.calbevex.assistivetouch.pink.ui.ViewPager;
import com.calbevex.assistivetouch.pink.util.DeviceUtils;
import com.calbevex.easytouch.watchdog.UninstallInfo;
import com.calbevex.simpletools.common.prefs.PrefsHelper;
import com.stats.sdk.StatsTracker;
import com.stats.sdk.util.ChannelReader;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Service that owns the floating button and the full-screen panel overlay. It is the SurfaceHolder
 * callback for the sfPreview surface and the click and long-click listener for most panel buttons.
 */
public class EasyTouchService extends Service implements
        SurfaceHolder.Callback, android.view.View.OnClickListener,
        android.view.View.OnLongClickListener {
    /**
     * These action names are the class name plus a suffix. Senders and receivers must build them
     * the same way, because the match is on the exact string.
     */
    public final static String BUTTON_SHOW_ACTION = EasyTouchService.class
            .getName() + ".BUTTON_SHOW";
    public final static String ACTION_APP_LAUNCHER_CHANGED = EasyTouchService.class
            .getName() + ".APP_LAUNCHER_CHANGED";
    public static final String ACTION_OPEN_TOUCH = EasyTouchService.class
            .getName() + ".OPEN_TOUCH";
    public static final String FOREGROUND_NOTIFICATION_CHANGED_ACTION = EasyTouchService.class
            .getName() + ".ACTION_FOREGROUND_NOTIFICATION_CHANGED";

    /**
     * This group adds the "com.calbevex.assistivetouch.pink." prefix in front of the class name, so
     * its strings differ from the group above even when the suffix is the same.
     */
    public final static String themeChangedAction = "com.calbevex.assistivetouch.pink." + EasyTouchService.class
            .getName() + ".ACTION_THEME_CHANGED";
    public final static String settingSizeChangedAction = "com.calbevex.assistivetouch.pink." + EasyTouchService.class
            .getName() + ".SETTING_SIZE_CHANGED";
    public final static String showFloatButtonAction = "com.calbevex.assistivetouch.pink." + EasyTouchService.class
            .getName() + ".SHOW_FLOATBUTTON";

    public final static String resetFullscreenFlagAction = "com.calbevex.assistivetouch.pink." + EasyTouchService.class
            .getName() + ".RESET_FULLSCREEN_FLAG";
    public final static String openMiniCameraAction = "com.calbevex.assistivetouch.pink." + EasyTouchService.class
            .getName() + ".OPEN_MINI_CAMERA";

    public static final String ACTION_CLOSE_TOUCH = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName()
            + ".CLOSE_TOUCH";
    public static final String ACTION_RESTART = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName()
            + ".ACTION_RESTART";

    public static List<AppInfo> appInfoList;
    /**
     * Static, so every instance of the service shares it. It starts empty.
     */
    public static List<EasyTouchMessage> messages = new ArrayList<>();
    public DeviceSettings settings;
    public WindowManager windowManager;
    SurfaceView surfaceView;
    SurfaceHolder previewHolder;
    public View panelView;
    public CleanMasterAnimationView cleanMasterView;
    public ViewPager viewPager;
    public MainPanelAdapter panelAdapter;
    private int orientation;
    ThemeManager iconLoader;
    ViewGroup rootView;
    FloatImageButton floatButton;
    int currentPanel2;

    UninstallInfo uninstallInfo;
    int notificationId;
    Notification notification;

    private ServiceTask backgroundTask;

    /**
     * Keyed by panel layout id, for example R.id.lay_favor or R.id.lay_main_custom.
     */
    public HashMap<Integer, ArrayList<PanelItem>> menuItemsByPanel = new HashMap<>();
    private Method cachedMethod;

    // Refreshes the time labels of the clock items on the custom main panel
    static void updateCustomPanelClock(EasyTouchService service) {
        // Runs only while the custom panel is the current one and has items. Only items whose
        // PanelTag type is 3 get the time, formatted like "09:05".
        if (service.currentPanel2 == R.id.lay_main_custom
                && service.menuItemsByPanel.get(R.id.lay_main_custom) != null
                && service.menuItemsByPanel.get(R.id.lay_main_custom).size() > 0) {
            for (PanelItem item : service.menuItemsByPanel.get(R.id.lay_main_custom)) {
                PanelTag tag = (PanelTag) item.view.getTag();
                if (tag != null && tag.type == 3) {
                    String time = new SimpleDateFormat("HH:mm").format(new Date());
                    ((TextView) item.view.findViewById(R.id.label_time)).setText(time);
                }
            }
        }
    }

    /**
     * The power action hides the panel once the root thread starts. requestRootShell leaves the
     * panel open.
     */
    private void requestRootAccess(boolean custom) {
        if (RootChecker.isRootGranted()) {
            new RootPowerThread(this, custom).start();
            hidePanel();
        } else {
            // If root is missing and the explain preference is unset or true, the panel switches
            // from the custom or root page to the root explanation page. Otherwise only a toast is
            // shown.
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

    private void requestRootShell(boolean custom) {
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
     * The favorites list must already be in menuItemsByPanel before this is called. Each item's
     * tag must be an AppEntry.
     */
    final void setFavorDeleteButtons(boolean show) {
        ArrayList<PanelItem> favorites = menuItemsByPanel.get(R.id
                .lay_favor);
        for (final PanelItem itemPanel : favorites) {
            AppEntry info = (AppEntry) itemPanel.view.getTag();
            // Slots with an empty package name have no delete button to toggle.
            if (!TextUtils.isEmpty(info.packageName)) {
                // The id is built at runtime from the slot number. It must match one of
                // btn_app_delete_1 to btn_app_delete_8, which initOverlayView wires up.
                ImageView delete = (ImageView) itemPanel.view
                        .findViewById(getResources().getIdentifier(
                                "btn_app_delete_"
                                        + favorAppSlot(itemPanel.position), "id",
                                getPackageName()));
                delete.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }

    static void refreshNotification(EasyTouchService service) {
        service.notification = NotificationHelper.getInstance(service.getApplicationContext()).build();
        // The notification is rebuilt every time, but it is reposted under id 10001 only when the
        // current id is not 10002.
        if (service.notificationId != 10002) {
            service.showNotification(10001, service.notification);
        }
    }

    static void updateFloatButtonFlags(EasyTouchService service) {
        if (service.floatButton != null) {
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) service.floatButton
                    .getLayoutParams();
            DeviceSettings.getInstance();
            // The extra input-method flag is added only for TYPE_SYSTEM_ALERT buttons. A
            // TYPE_SYSTEM_ERROR button keeps the plain flags even when keyboard avoidance is on.
            if (DeviceSettings.isKeyboardAvoidEnabled(service.getApplicationContext())
                    && layoutParams.type == WindowManager.LayoutParams.TYPE_SYSTEM_ALERT) {
                // Both branches keep NOT_FOCUSABLE and NOT_TOUCH_MODAL, so touches outside the
                // button reach the app underneath and key input stays with that app.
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

    private void initAnalytics() {
        // The server URL and the channel are set before sendReport, so this order is kept.
        StatsTracker.init();
        StatsTracker.enableReport();
        StatsTracker.setServerUrl("http://sum.app.example/analysis/index.php?");
        StatsTracker.startSession(this);
        StatsTracker.setChannel(this, ChannelReader
                .getChannel(this));
        StatsTracker.sendReport(this);
    }

    static void hideFavorDeleteButtons(EasyTouchService service) {
        service.setFavorDeleteButtons(false);
    }

    private void initUninstallTracking() {
        uninstallInfo = new UninstallInfo();
        // Tracking is on only below API 21 on devices that are not restricted. When it is off,
        // every field below keeps its default.
        if (Build.VERSION.SDK_INT < 21 && !DeviceUtils.isRestricted()) {
            uninstallInfo.enabled = true;
        } else {
            uninstallInfo.enabled = false;

        }
        if (uninstallInfo.enabled) {//非5.0
            uninstallInfo.running = false;
            uninstallInfo.activateSeconds = 0;
            // ActivateSeconds is written once, on the first run, in seconds. For example, 1234567
            // ms becomes 1234 s. Later runs reuse the stored value.
            uninstallInfo.activateSeconds = getApplicationContext().getSharedPreferences("UninstallBean", 0).getLong("ActivateSeconds", 0);
            if (uninstallInfo.activateSeconds == 0) {
                uninstallInfo.activateSeconds = System.currentTimeMillis() / 1000;
                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("UninstallBean", 0).edit();
                editor.putLong("ActivateSeconds", uninstallInfo.activateSeconds);
                editor.commit();
            }
            uninstallInfo.state = 0;
            uninstallInfo.packageName = getPackageName();
            uninstallInfo.serviceName = getClass().getName();

            // If several entries match the package name, the last one wins. If none matches,
            // version keeps its default.
            for (int i = 0; i < uninstallInfo.packageNames.length; i++) {
                if (uninstallInfo.packageName.equals(uninstallInfo.packageNames[i])) {
                    uninstallInfo.version = uninstallInfo.versions[i];
                }
            }
            uninstallInfo.channel = ThemeManager.getChannel(getApplicationContext());
            ThemeManager.getInstance();
            uninstallInfo.language = ThemeManager.getLanguage();
            uninstallInfo.device = Build.DEVICE;

            try {
                uninstallInfo.versionName = getPackageManager().getPackageInfo(uninstallInfo.packageName, 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // An empty versionName skips the upgrade check below, so the stored version and
                // the Upgrade flag stay as they are.
                uninstallInfo.versionName = "";
            }
            boolean mUpgrade = getApplicationContext().getSharedPreferences("UninstallBean", 0).getBoolean("Upgrade", false);
            String oldVersion = getApplicationContext().getSharedPreferences("UninstallBean", 0).getString("VersionName", "");
            if (!uninstallInfo.versionName.equals("")) {
                // The first version seen is only recorded, and the user stays "new". Any later
                // change of version name sets Upgrade, which is never cleared here, so the user
                // counts as "upgrade" from then on.
                if (oldVersion.equals("")) {
                    UninstallInfo.saveVersionName(getApplicationContext(), uninstallInfo.versionName);
                } else {
                    if (!uninstallInfo.versionName.equals(oldVersion)) {
                        if (!mUpgrade) {
                            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("UninstallBean", 0).edit();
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

            // The query ends with an empty uninstall= parameter.
            uninstallInfo.uninstallUrl = "http://feedback.app.example:8089/api/uninstall/index?channel=" + uninstallInfo.channel + "&version=" + uninstallInfo.version + "&lang=" + uninstallInfo.language + "&mobile=" + uninstallInfo.device + "&versionname=" + uninstallInfo.versionName + "&usertype=" + uninstallInfo.userType + "&activate=" + uninstallInfo.activateSeconds + "&uninstall=";
            Uri uri = Uri.parse("http://feedback.app.example:8089/api/uninstall/index");
            android.content.Intent it = new android.content.Intent(android.content.Intent.ACTION_VIEW, uri);
            // This finds activities that can view an http URL. The first match is stored as
            // "package/activity". If nothing matches, browserComponent stays unset.
            List<ResolveInfo> list = getPackageManager().queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                uninstallInfo.browserComponent = list.get(0).activityInfo.packageName + "/" + list.get(0).activityInfo.name;
            }


        }
    }

    private void initOverlayView() {
        rootView = (ViewGroup) LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.layout_easytouch, null);

        surfaceView = (SurfaceView) rootView.findViewById(R.id.sfPreview);
        previewHolder = surfaceView.getHolder();
        previewHolder.addCallback(this);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // This chooses the window type that both the overlay and the float button flag logic
        // depend on.
        if (settings.shouldShowWhenScreenOn(getApplicationContext())) {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // A value of 0 means no window animation, and a screenBrightness of -1 leaves the
        // brightness to the system.
        params.windowAnimations = 0;
        params.format = PixelFormat.TRANSLUCENT;
        params.screenBrightness = -1;
        rootView.setLayoutParams(params);
        rootView.setOnClickListener(new ToolClickListener(this));
        cleanMasterView = (CleanMasterAnimationView) rootView
                .findViewById(R.id.iv_cleanmaster);
        panelView = rootView.findViewById(R.id.lay_easytouch);
        iconLoader.applyBackground(panelView, getApplicationContext(), "drawable-hdpi",
                "bg_touch");
        // The view is hidden before addView, so the full-screen overlay is added without
        // appearing. Adding it visible would cover the screen at once.
        rootView.setVisibility(View.GONE);

        windowManager.addView(rootView, params);
        // The orientation is recorded at the moment the overlay is added.
        orientation = this.getResources().getConfiguration().orientation;
        viewPager = (ViewPager) panelView
                .findViewById(R.id.lay_main_custom);
        viewPager.setOnClickListener(this);

        panelAdapter = new MainPanelAdapter(this);
        // The adapter is set before the page listener, so setting it does not reach
        // PanelSelectListener.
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
        // Slots run from 1 to 8. The layout must define favor_app_1 to favor_app_8, each holding
        // its own btn_app_delete_N, or findViewById returns null here.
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

        // One listener serves all four volume bars, so it must tell them apart by the SeekBar it
        // is given.
        VolumeSeekListener volumeSeekListener = new VolumeSeekListener(this);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        SeekBar sb_media = (SeekBar) panelView
                .findViewById(R.id.sb_volumn_media);
        // Each bar's maximum is the device's maximum for that stream, so bar progress maps one to
        // one onto volume steps.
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

    private void startPanelLoadTask() {
        // Each call starts a new thread.
        new PanelLoadTask(this).start();
    }

    final void startSyncTask() {
        // Each call starts a new loader thread.
        new AppListLoader(this).start();
    }

    private void openCallLog() {
        try {
            Intent calllogIntent = new Intent(Intent.ACTION_VIEW);
            calllogIntent.setType(CallLog.Calls.CONTENT_TYPE);
            // NEW_TASK is required because the activity is started from a Service, not an
            // Activity.
            calllogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(calllogIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openContacts() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
            // NEW_TASK is required here for the same reason as in openCallLog.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
