/*
 * Runs the app's main menu screen. onCreate starts the analytics trackers, posts timed messages to
 * uiHandler (welcome, panel, logo animation, guide) and starts worker threads for first-run setup,
 * message checks and theme checks. The static helpers take the activity as a parameter and act on
 * its package-visible fields (logoProgress, the action layouts, requestQueue, playAnimation,
 * versionChecked), so they need an activity whose views onCreate has already bound. Boolean flags
 * in default and named SharedPreferences gate one-time work across launches, and splashShown and
 * playAnimation survive recreation through the saved-instance bundle.
 */
package com.calbevex.easytouch.ui350;

import android.app.AlarmManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jj.helpdesk.request.HelpdeskRequest;
import cn.jj.helpdesk.volley.RequestQueue;
import cn.jj.helpdesk.volley.toolbox.Volley;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.data.DeviceSettings;
import com.calbevex.assistivetouch.pink.data.PanelConfig;
import com.calbevex.assistivetouch.pink.data.RootChecker;
import com.calbevex.assistivetouch.pink.data.ScreenshotController;
import com.calbevex.assistivetouch.pink.model.ThemeInfo;
import com.calbevex.assistivetouch.pink.theme.ThemeManager;
import com.calbevex.assistivetouch.pink.ui.CircularProgressDrawable;
import com.calbevex.assistivetouch.pink.util.AppConfig;
import com.calbevex.assistivetouch.pink.util.DeviceUtils;
import com.calbevex.assistivetouch.pink.util.IntervalChecker;
import com.calbevex.assistivetouch.pink.util.RuntimeState;
import com.calbevex.assistivetouch.pink.util.ThemeSyncUtil;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.simpletools.common.BaseActivity;
import com.calbevex.simpletools.common.util.DeviceUtil;
import com.calbevex.simpletools.common.util.PrefsHelper;
import com.tracking.events.AnalyticsInit;
import com.tracking.events.EventTracker;
import com.statistics.agent.StatsTracker;
import com.statistics.agent.channel.ChannelHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ClientMainActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ClientMainActivity.class
            .getSimpleName();
    /**
     * Guards the first-launch thread within one instance only; it starts false in every new
     * activity, so PrefsHelper.isFirstLaunch decides whether the thread runs again after
     * recreation.
     */
    private boolean initDone;
    private View welcomeView;
    private GestureDetector gestureDetector;
    /**
     * Kept as a field so onDestroy can unregister the same listener; SharedPreferences holds
     * listeners only weakly, so this reference also keeps the listener alive.
     */
    private SharedPreferences configPrefs;
    private SharedPreferences.OnSharedPreferenceChangeListener configChangeListener;

    /**
     * Absolute paths of the "config" preferences XML under the app data directory and of a
     * config_bak.xml copy under the files directory, both built in onCreate.
     */
    String configPath;
    String configBakPath;
    ImageView newThemeIcon;
    RequestQueue requestQueue;
    CircularProgressDrawable logoProgress;
    Animator logoAnimator;
    protected ThemeInfo themeInfo;

    private LinearLayout logoLayout;
    ImageView logoIcon;
    ImageView helpdeskRedDot;
    private TextView logoLabel;

    LinearLayout actionLayout1;
    LinearLayout actionLayout2;
    private LinearLayout themePanel;
    private View myThemePanel;
    private LinearLayout settingPanel;
    private LinearLayout helpPanel;
    private View verticalLineUp;
    private View verticalLineDown;
    View horizontalLine;

    /**
     * True once the intro animation has run, via markAnimationPlayed; restored from the bundle so
     * a recreated activity shows the menu views directly instead of replaying the animation.
     */
    boolean playAnimation = false;
    /**
     * Distinct what codes for messages sent to uiHandler from onCreate and from worker threads.
     */
    private final int msgAnimate = 1;
    private final int msgGuide = 2;
    private final int msgWelcome = 3;
    private final int msgLogo = 4;
    private final int msgPanel = 5;
    private final int msgTheme = 6;
    private final int msgNewTheme = 7;

    private boolean splashShown = false;
    boolean hasOpenFlag = false;

    boolean splashDismissed = false;
    boolean versionChecked = false;
    private int retryCount = 0;
    /**
     * Created at field initialisation, so it exists before onCreate posts its first delayed task
     * to it.
     */
    Handler uiHandler = new PanelHandler(this);


    /**
     * False until the theme panel is clicked, because onClick is the only code shown that writes
     * "openflag" (as true).
     */
    final boolean isOpenFlagSet() {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean("openflag", false);
    }

    // Resets the stored theme states once; afterwards only the paid theme flags are cleared
    static void resetThemeStates(ClientMainActivity activity) {
        // All theme resets are skipped when AppConfig.enabled is false.
        if (AppConfig.enabled) {
            ArrayList<String> packages = ThemeManager.getInstance()
                    .listInstalledThemes(activity.getApplicationContext());
            if (!ThemeManager.getInstance().isThemeStateReset(activity)) {
                for (String pkg : packages) {
                    ThemeManager.getInstance().updatePaidThemes(activity, pkg, false);
                    ThemeManager.getInstance().setThemeApplied(activity, pkg, false);
                    ThemeManager.getInstance().clearThemeRecord(activity, pkg);
                }
                // This is the dash-separated list that addLoadedThemePackage adds to when the theme
                // panel is clicked.
                for (String pkg : ThemeManager.getInstance().getLoadedThemePackages(activity).split("-")) {
                    ThemeManager.getInstance().updatePaidThemes(activity, pkg, false);
                    ThemeManager.getInstance().setThemeApplied(activity, pkg, false);
                    ThemeManager.getInstance().clearThemeRecord(activity, pkg);
                }
                // Marked before the pending-name step, so an exception there still leaves the
                // reset counted as done and the next call takes the else branch.
                ThemeManager.getInstance().markThemeStateReset(activity);
                try {
                    // Any exception here is reported to both trackers and swallowed; the caller
                    // never sees it.
                    String[] pending = ThemeManager.getInstance().getFailedThemeNames(activity);
                    if (pending != null && pending.length > 0) {
                        ThemeManager.getInstance().updatePaidThemeArray(activity, pending, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventTracker.reportError(activity.getApplicationContext(), e);
                    StatsTracker.logError(activity.getApplicationContext(), e.getMessage());
                }
            } else {
                for (String pkg : packages) {
                    ThemeManager.getInstance().updatePaidThemes(activity, pkg, false);
                }
            }
        }
    }

    /**
     * The returned set holds only the 400 ms circleScale growth from 0 to 1. The 0-to-1000
     * progress animator is not part of the set; it is handed to ProgressStartListener. Both
     * property names are resolved by ObjectAnimator through reflection, so they must match setters
     * on CircularProgressDrawable.
     */
    static Animator createLogoProgressAnimator(ClientMainActivity activity) {
        AnimatorSet animatorSet = new AnimatorSet();
        Animator progressAnimator = ObjectAnimator.ofFloat(activity.logoProgress, "progress", new float[]{0.0f, 1000.0f});
        progressAnimator.setDuration(400);
        Animator scaleAnimator = ObjectAnimator.ofFloat(activity.logoProgress, "circleScale", new float[]{0.0f, 1.0f});
        scaleAnimator.setDuration(400);
        // the progress animation is started by the listener
        scaleAnimator.addListener(new ProgressStartListener(activity, progressAnimator));
        animatorSet.playTogether(scaleAnimator);
        return animatorSet;
    }

    /**
     * Sets playAnimation so a recreated activity skips the intro; the return value is always true.
     */
    static boolean markAnimationPlayed(ClientMainActivity activity) {
        activity.playAnimation = true;
        return true;
    }

    /**
     * One AlphaAnimation instance is shared by all three views, so they fade from 0 to 1 in step
     * over 400 ms and FadeInListener receives the callbacks of that single animation.
     */
    static void fadeInActions(ClientMainActivity activity) {
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(400);
        fadeIn.setAnimationListener(new FadeInListener(activity));
        activity.actionLayout1.startAnimation(fadeIn);
        activity.actionLayout2.startAnimation(fadeIn);
        activity.horizontalLine.startAnimation(fadeIn);
    }

    /**
     * Each call builds a new queue and overwrites requestQueue, which onStop later acts on; the
     * login response goes to HelpdeskLoginListener.
     */
    static void loginHelpdesk(ClientMainActivity activity) {
        activity.requestQueue = Volley.newRequestQueue(activity);
        HelpdeskLoginListener loginListener = new HelpdeskLoginListener(activity);
        HelpdeskRequest request = new HelpdeskRequest("http://helpdesk.example/api/user/login", activity, loginListener,
                null);
        activity.requestQueue.a(request);
    }

    /**
     * Persists the flag with a synchronous commit so that onResume, which reads NEWMESSAGES from
     * the same "HelpDesk" file, shows the dot again after the screen returns.
     */
    static void showHelpdeskRedDot(ClientMainActivity activity) {
        activity.helpdeskRedDot.setVisibility(View.VISIBLE);
        SharedPreferences.Editor editor = activity.getSharedPreferences("HelpDesk", MODE_PRIVATE).edit();
        editor.putBoolean("NEWMESSAGES", true);
        editor.commit();
    }

    static void checkVersionUpdate(ClientMainActivity activity) {
        // The version check thread starts at most once per day (INTERVAL_DAY, 24 hours) under
        // this key.
        if (IntervalChecker.isIntervalElapsed(activity.getApplicationContext(), "check_version_update", AlarmManager.INTERVAL_DAY,
                System.currentTimeMillis())) {
            new VersionCheckThread(activity).start();
        }
    }

    /**
     * Sets versionChecked; the return value is always true.
     */
    static boolean markVersionChecked(ClientMainActivity activity) {
        activity.versionChecked = true;
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme must run before super.onCreate and setContentView to affect the window; only
        // this one model gets the light no-title theme.
        if (Build.MODEL.equalsIgnoreCase("vivo X710L")) {
            setTheme(android.R.style.Theme_Light_NoTitleBar);
            super.onCreate(savedInstanceState);
        } else
            super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_client);
        RuntimeState.ready = true;

        //初始化统计模块
        EventTracker.init(this);
        AnalyticsInit.init();
        StatsTracker.init();
        StatsTracker.startSession();
        StatsTracker.setServerUrl("http://sum.example/analysis/index.php?");
        StatsTracker.trackActivity(this);
        StatsTracker.setChannel(this, ChannelHelper.getChannel(this));
        StatsTracker.onAppStart(this);

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "main");
        EventTracker.logEvent(getApplicationContext(), "main_menu", map);
        StatsTracker.logEvent(getApplicationContext(), "main_menu", "main", 1);

        // Read here as well as in onRestoreInstanceState, because that callback runs after
        // onStart, while onCreate already branches on playAnimation further down.
        if (savedInstanceState != null) {
            splashShown = savedInstanceState.getBoolean("showedSplashscreen", false);
            playAnimation = savedInstanceState.getBoolean("bPlayAnimation", false);
        }

        // The splash task runs 400 ms after creation on the main thread.
        uiHandler.postDelayed(new SplashDelayTask(this), 400);
		/* 初始化数据 */
        DeviceUtil.initDevice(getApplicationContext());
        if (!initDone && PrefsHelper.isFirstLaunch(getApplicationContext())) {
            Thread initThread = new FirstRunThread(this);
            initThread.start();
            DeviceUtil.initDevice(getApplicationContext());
            initDone = true;
        }

        logoLayout = (LinearLayout) findViewById(R.id.layout_main_logo);
        newThemeIcon = (ImageView) findViewById(R.id.newtheme_icon);
        logoIcon = (ImageView) findViewById(R.id.logo_icon);
        logoIcon.setOnClickListener(this);
        logoLabel = (TextView) findViewById(R.id.logo_label);
        helpdeskRedDot = (ImageView) findViewById(R.id.helpdesk_red_dot);
        actionLayout1 = (LinearLayout) findViewById(R.id.layout_main_action_1);
        actionLayout2 = (LinearLayout) findViewById(R.id.layout_main_action_2);
        themePanel = (LinearLayout) findViewById(R.id.layout_main_panel_theme);
        myThemePanel = findViewById(R.id.layout_main_panel_mytheme);
        settingPanel = (LinearLayout) findViewById(R.id.layout_main_panel_setting);
        helpPanel = (LinearLayout) findViewById(R.id.layout_main_panel_help);
        themePanel.setOnClickListener(this);
        myThemePanel.setOnClickListener(this);
        settingPanel.setOnClickListener(this);
        helpPanel.setOnClickListener(this);
        verticalLineUp = findViewById(R.id.vertical_line_up);
        verticalLineDown = findViewById(R.id.vertical_line_down);
        horizontalLine = findViewById(R.id.horizontal_line);

        // The ring drawable replaces the logo image, so the intro and click animators change the
        // logo by animating this drawable's properties.
        logoProgress = new CircularProgressDrawable(getResources().getDimensionPixelSize(R.dimen.drawable_ring_size), getResources().getColor(R.color.circle_fillColor), Color.WHITE,
                getResources().getColor(R.color.circle_centerColor), getResources().getColor(R.color.circle_fillColor));
        logoIcon.setImageDrawable(logoProgress);
        boolean should = false;
        // Once the theme panel has been opened (openflag true), the sync check is skipped and
        // msgNewTheme is posted once the server's newest theme is known: themeInfo holds it while
        // its package is not among the loaded ones.
        if (!isOpenFlagSet()) {
            should = ThemeSyncUtil.shouldSync(getApplicationContext());
        }
        // With sync due, msgTheme is sent right away. Otherwise the newest theme is fetched off
        // the main thread, and msgNewTheme is posted in every case, including when the fetch
        // returns null.
        if (should) {
            uiHandler.obtainMessage(msgTheme).sendToTarget();
        } else {
            new Thread() {
                @Override
                public void run() {
                    ThemeInfo theme = ThemeManager.fetchNewestTheme(getApplicationContext());
                    // Example: loaded list "a-b" and newest package "c" sets themeInfo to c; a
                    // newest package of "b" leaves themeInfo unchanged. The write happens before
                    // the message is posted, so the handler and later onClick calls see it.
                    if (theme != null && !Arrays.asList(ThemeManager.getLoadedThemePackages(getApplicationContext())
                            .split("-")).contains(theme.packageName)) {
                        themeInfo = theme;
                    }
                    uiHandler.obtainMessage(msgNewTheme).sendToTarget();
                }
            }.start();
        }

        welcomeView = findViewById(R.id.welcome_view);
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener());
        // Hidden at start; dispatchTouchEvent only consults gestureDetector while this view is
        // shown.
        welcomeView.setVisibility(View.GONE);
        final int START_DELAY_TIME = 300;
        final int START_VERIFY_CODE_DELAY_TIME = 200;
        final int START_ANIMATION_DELAY_TIME = 50;
        // Timeline from this point: msgAnimate at 0 ms on the SM-G9006V model and 50 ms on others,
        // msgWelcome at 300 ms, msgPanel at 500 ms and msgGuide at 3000 ms.
        uiHandler.sendEmptyMessageDelayed(msgWelcome, START_DELAY_TIME);
        uiHandler.sendEmptyMessageDelayed(msgPanel, START_DELAY_TIME + START_VERIFY_CODE_DELAY_TIME);
        if (!playAnimation){

            if (android.os.Build.MODEL.equalsIgnoreCase("SM-G9006V")){
                uiHandler.sendEmptyMessageDelayed(msgAnimate, 0);
            }else{
                uiHandler.sendEmptyMessageDelayed(msgAnimate, START_ANIMATION_DELAY_TIME);
            }

        }else {
            logoIcon.setVisibility(View.VISIBLE);
            actionLayout1.setVisibility(View.VISIBLE);
            actionLayout2.setVisibility(View.VISIBLE);
            horizontalLine.setVisibility(View.VISIBLE);
        }

        // The floating-touch service is started only while its setting is enabled.
        if (DeviceSettings.getInstance().isAssistantTouchEnabled(getApplicationContext())) {
            Intent intent = new Intent(getApplicationContext(), EasyTouchService.class);
            startService(intent);
        }
        // The message check runs only when IntervalChecker reports that INTERVAL_DAY has elapsed
        // for the "show_message" key.
        if (IntervalChecker.isIntervalElapsed(getApplicationContext(), "show_message", AlarmManager.INTERVAL_DAY, System.currentTimeMillis())) {
            new MessageCheckThread(this).start();
        }

        uiHandler.sendEmptyMessageDelayed(msgGuide, 3000);
        // One-time reset of the panels and setting items. The broadcast tells receivers of
        // ACTION_SETTING_ICON_CHANGE to reload. The flag is written last, so if the process dies
        // mid-reset the reset runs again on the next start.
        boolean first_panel = PrefsHelper.getBoolean(getApplicationContext(), "first_login_in_panel", false);
        if(!first_panel) {
            PanelConfig.getInstance().resetPanels(this);
            DeviceSettings.getInstance().resetSettingItems(this);
            Intent intent = new Intent();
            intent.setAction(EasyTouchService.ACTION_SETTING_ICON_CHANGE);
            sendBroadcast(intent);
            PrefsHelper.putBoolean(getApplicationContext(),"first_login_in_panel",true);
        }

        // The flag is written whether or not migration ran, so migratePanel can only be called on
        // a launch where the flag is still unset and the device is not rooted.
        boolean SWITCH_REPLACE_ROOTBOX = PrefsHelper.getBoolean(getApplicationContext(), "check_replace_rootbox", false);
        if(!SWITCH_REPLACE_ROOTBOX){
            if(!RootChecker.isRooted()){
                PanelConfig.getInstance().migratePanel(getApplicationContext());
            }
            PrefsHelper.putBoolean(getApplicationContext(), "check_replace_rootbox",true);
        }

        // getFilesDir().getParent() is the app data directory; its shared_prefs folder holds the
        // XML file behind getSharedPreferences("config").
        final String parent = getFilesDir().getParent();
        configPath = parent + "/shared_prefs/config.xml";
        configBakPath = getFilesDir().getAbsolutePath() + "/config_bak.xml";
        configPrefs = this.getSharedPreferences("config", MODE_PRIVATE);
        configChangeListener = new ConfigChangeListener(ClientMainActivity.this);
        // Registered for the activity's lifetime and removed in onDestroy.
        configPrefs.registerOnSharedPreferenceChangeListener(configChangeListener);

        if (AppConfig.enabled) {
            boolean isFirst = ThemeManager.getInstance().isFirstLoadFlagSet(
                    getApplicationContext());
            // First load only. The stored paid list is split on commas and empty entries are
            // skipped. Example: "a,,b" clears the paid flags of a and b and skips the empty entry,
            // then the flag stops any repeat.
            if (!isFirst) {
                String packages = ThemeManager.getInstance()
                        .getPaidThemes(getApplicationContext());
                String[] split = packages.split("\\,");
                for (String pkg : split) {
                    if (!pkg.equals("")) {
                        ThemeManager.getInstance().updatePaidThemes(
                                getApplicationContext(), pkg, false);
                    }
                }
                ThemeManager.getInstance().setFirstLoadFlag(
                        getApplicationContext());
            }
        }
        // shouldSync is evaluated separately for each worker; when sync is due, ThemeLoadThread
        // and ThemeSyncThread both start, and msgTheme is also sent if openflag was unset.
        if (ThemeSyncUtil.shouldSync(getApplicationContext())) {
            new ThemeLoadThread(this).start();
        }

        getSharedPreferences("config", MODE_PRIVATE);
        ThemeManager manager = ThemeManager.getInstance();


        if (ThemeSyncUtil.shouldSync(this)) {
            new ThemeSyncThread(this, manager, this).start();
        }

    }

    @Override
    protected void onDestroy() {
        // configPrefs is null if onCreate ended before assigning it.
        if (configPrefs != null) {
            configPrefs.unregisterOnSharedPreferenceChangeListener(configChangeListener);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The activity finishes with a fade, and the event still goes on to the superclass
        // handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();

            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            splashShown = savedInstanceState.getBoolean("showedSplashscreen", false);
            playAnimation = savedInstanceState.getBoolean("bPlayAnimation", false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        final boolean hasNewHelpdeskMsg = getSharedPreferences("HelpDesk", MODE_PRIVATE).getBoolean("NEWMESSAGES", false);

        // INVISIBLE rather than GONE keeps the dot's space in the layout.
        helpdeskRedDot.setVisibility(hasNewHelpdeskMsg ? View.VISIBLE : View.INVISIBLE);

        // Broadcast on every resume, including the first one after onCreate.
        Intent buttonIntent = new Intent();
        buttonIntent.setAction(EasyTouchService.BUTTON_SHOW_ACTION);
        sendBroadcast(buttonIntent);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("showedSplashscreen", splashShown);
        savedInstanceState.putBoolean("bPlayAnimation", playAnimation);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // requestQueue stays null until loginHelpdesk has run.
        if (requestQueue != null) {
            requestQueue.b();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    //显示自动启动引导提示
    protected final void handleAutoStartTip() {

        //处理 EMUI1.0的逻辑
        String mEmuiVer = ScreenshotController.getInstance().getSystemProperty("ro.build.version.emui");
        // The "key_isalways_true" flag in "guild_config" is reset to false only on the EMUI 1.0
        // build.
        if (!TextUtils.isEmpty(mEmuiVer) && "EmotionUI_1.0".equalsIgnoreCase(mEmuiVer)) {
            SharedPreferences sp = this.getSharedPreferences("guild_config", MODE_PRIVATE);
            boolean isAutoStartTipShown = sp.getBoolean("key_isalways_true", false);
            if (isAutoStartTipShown) {
                //清除SP中标志
                sp.edit().putBoolean("key_isalways_true", false).commit();
            }
        }

        // Nothing below runs while auto-open is disabled.
        boolean isEnable = DeviceSettings.getInstance().isAutoOpenEnabled(getApplicationContext());
        if (!isEnable) {
            return;
        }
        // A tip is shown only after a reboot has been recorded and the auto-start tip flag is set.
        // Both flags are cleared afterwards, so each reboot yields at most one tip. The code
        // passed depends on whether a ROM version is known, or, failing that, whether the ROM is
        // recognised and newer or older.
        if (DeviceUtils.getRomVersion() != null) {
            //已经识别的rom
            if (DeviceSettings.getInstance().hasRebootReceived(getApplicationContext())
                    && DeviceSettings.getInstance().isAutoStartTipShown(getApplicationContext())) {

                ETGuildTipActivity.showTip(getApplicationContext(), 20);

                //清理标志
                DeviceSettings.getInstance().setRebootReceived(getApplicationContext(), false);
                DeviceSettings.getInstance().clearAutoStartTip(getApplicationContext());
            }
        } else if (DeviceUtils.isRomRecognized()) {
            if (DeviceSettings.getInstance().hasRebootReceived(getApplicationContext())
                    && DeviceSettings.getInstance().isAutoStartTipShown(getApplicationContext())) {

                if (DeviceUtils.isNewerRom()) {
                    //展示新rom的通用引导
                    ETGuildTipActivity.showTip(getApplicationContext(), 22);
                } else {
                    //展示老rom的通用引导
                    ETGuildTipActivity.showTip(getApplicationContext(), 21);
                }

                //清理标志
                DeviceSettings.getInstance().setRebootReceived(getApplicationContext(), false);
                DeviceSettings.getInstance().clearAutoStartTip(getApplicationContext());
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the welcome view is shown, an event the detector consumes is turned into
        // ACTION_CANCEL before normal dispatch, so child views receive a cancel instead.
        if ((welcomeView != null) && welcomeView.isShown()) {
            if (gestureDetector.onTouchEvent(ev)) {
                ev.setAction(MotionEvent.ACTION_CANCEL);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Repeat count 2 means three plays of 500 ms, so one full 360° flip around the X axis repeats
     * over 1500 ms.
     */
    public void rotateyAnimRun(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotationX", 0.0f, 360.0f).setDuration(500);
        animator.setRepeatCount(2);
        animator.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logo_icon:
                // A running pulse or intro animator is cancelled first, so repeated clicks restart
                // the pulse instead of stacking animators.
                if (logoAnimator != null) {
                    logoAnimator.cancel();
                }
                final AnimatorSet animatorSet = new AnimatorSet();
                // CycleInterpolator(1) traces one sine period, so each step leaves its start value
                // and ends on it. Example with start 1.0 and end 1.13: rises to 1.13, returns to
                // 1.0, dips to 0.87, ends at 1.0. The three 300 ms steps with amplitudes 0.13,
                // 0.08 and 0.05 make a fading 900 ms pulse, and the first step starts from
                // whatever scale the ring currently has.
                final Animator animator1 = ObjectAnimator.ofFloat(logoProgress, "circleScale", new float[]{logoProgress.getCircleScale(), 1.13f});
                animator1.setDuration(300);
                animator1.setInterpolator(new CycleInterpolator(1));
                final Animator animator2 = ObjectAnimator.ofFloat(logoProgress, "circleScale", new float[]{1.0f, 1.08f});
                animator2.setDuration(300);
                animator2.setInterpolator(new CycleInterpolator(1));
                final Animator animator3 = ObjectAnimator.ofFloat(logoProgress, "circleScale", new float[]{1.0f, 1.05f});
                animator3.setDuration(300);
                animator3.setInterpolator(new CycleInterpolator(1));
                animatorSet.playSequentially(animator1, animator2, animator3);
                // Stored so the next click can cancel it.
                logoAnimator = animatorSet;
                animatorSet.start();
                break;
            case R.id.layout_main_panel_theme:
                Intent intent = new Intent(this, ThemeShopActivity.class);
                startActivity(intent);
                // The badge is hidden, and the advertised package is added to the loaded list so
                // the check in onCreate no longer picks it. Setting openflag also makes later
                // onCreate calls skip the shouldSync check before the theme fetch.
                newThemeIcon.setVisibility(View.INVISIBLE);
                if (themeInfo != null) {
                    ThemeManager.getInstance().addLoadedThemePackage(getApplicationContext(), themeInfo.packageName);
                }

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                prefs.edit().putBoolean("openflag", true).commit();

                HashMap<String, String> mTha = new HashMap<String, String>();
                mTha.put("type", "theme");
                EventTracker.logEvent(getApplicationContext(), "main_menu", mTha);
                StatsTracker.logEvent(getApplicationContext(), "main_menu", "theme", 1);
                break;
            case R.id.layout_main_panel_setting:
                Intent it1 = new Intent(this, SettingAcitivity.class);
                startActivity(it1);

                HashMap<String, String> mSet = new HashMap<String, String>();
                mSet.put("type", "setting");
                EventTracker.logEvent(getApplicationContext(), "main_menu", mSet);
                StatsTracker.logEvent(getApplicationContext(), "main_menu", "setting", 1);
                break;
            // The "mytheme" panel opens the Q&A help screen and is logged as "feedbackhelp".
            case R.id.layout_main_panel_mytheme:
                Intent in = new Intent(this, QAndAHelpAcitivity.class);
                startActivity(in);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                HashMap<String, String> mHelp = new HashMap<String, String>();
                mHelp.put("type", "feedbackhelp");
                EventTracker.logEvent(getApplicationContext(), "main_menu", mHelp);
                StatsTracker.logEvent(getApplicationContext(), "main_menu", "feedbackhelp", 1);
                break;
            // The "help" panel opens the about screen and is logged as "more".
            case R.id.layout_main_panel_help:
                Intent it = new Intent(this, AboutSettingActivity.class);
                startActivity(it);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                HashMap<String, String> mMore = new HashMap<String, String>();
                mMore.put("type", "more");
                EventTracker.logEvent(getApplicationContext(), "main_menu", mMore);
                StatsTracker.logEvent(getApplicationContext(), "main_menu", "more", 1);
                break;
        }
    }

}
