package com.calbevex.easytouch;
import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.events.EventTracker;
import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.adapter.MainPanelAdapter;
import com.calbevex.assistivetouch.pink.bean.AppEntry;
import com.calbevex.assistivetouch.pink.bean.EasyTouchMessage;
import com.calbevex.assistivetouch.pink.bean.PanelItem;
import com.calbevex.assistivetouch.pink.bean.PanelItem2;
import com.calbevex.assistivetouch.pink.bean.SettingItem;
import com.calbevex.assistivetouch.pink.theme.PanelController;
import com.calbevex.assistivetouch.pink.theme.ThemeManager;
import com.calbevex.assistivetouch.pink.messagenotification.config.NotificationSettings;
import com.calbevex.assistivetouch.pink.messagenotification.ui.EasyTouchNotificationActivity;
import com.calbevex.assistivetouch.pink.messagenotification.ui.GuideNotificationSettingDialog;
import com.calbevex.assistivetouch.pink.ui.BlankActivity;
import com.calbevex.assistivetouch.pink.ui.ViewPager;
import com.calbevex.assistivetouch.pink.data.DeviceSettings;
import com.calbevex.assistivetouch.pink.data.ScreenshotController;
import com.calbevex.easytouch.ui350.MainSplashActivity;
import com.calbevex.easytouch.ui350.ThemeShopActivity;
import com.statistics.events.StatsTracker;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Floating touch service whose onClick routes every tap on the main grid, the sub-panels and the
 * favor slots. Most taps report an event name and a "type" value to both EventTracker and
 * StatsTracker, using the same type string and a count of 1.
 */
public class EasyTouchService extends Service
      implements SurfaceHolder.Callback, View.OnClickListener, View.OnLongClickListener
{

    /**
     * This list is static, so every caller in the process shares it. The notification grid button
     * opens the message screen only when the list is non-null and non-empty.
     */
    public static List<EasyTouchMessage> messages = new ArrayList<EasyTouchMessage>();

    /**
     * These actions are built from the class name, and some also carry a
     * "com.calbevex.assistivetouch.pink." prefix. For example, ACTION_CLOSE_TOUCH is
     * "com.calbevex.assistivetouch.pink.com.shere.easytouch.EasyTouchService.CLOSE_TOUCH", while
     * ACTION_OPEN_TOUCH is "com.calbevex.easytouch.EasyTouchService.OPEN_TOUCH". Senders and filters
     * must use these constants rather than retyped text. Renaming or moving the class changes
     * every value.
     */
    public static final String
            settingChangedAction = EasyTouchService.class.getName() + ".SETTING_CHANGED",
            BUTTON_SHOW_ACTION = EasyTouchService.class.getName() + ".BUTTON_SHOW",
            ACTION_EDIT_MAIN_PANEL_ITEM = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".ACTION_EDIT_MAIN_PANEL_ITEM",
            ACTION_APP_LAUNCHER_CHANGED = EasyTouchService.class.getName() + ".APP_LAUNCHER_CHANGED",
            ACTION_OPEN_TOUCH = EasyTouchService.class.getName() + ".OPEN_TOUCH",
            ACTION_CLOSE_TOUCH = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".CLOSE_TOUCH",
            ACTION_OPEN_PANEL_HIDE_BUTTON = "com.calbevex.assistivetouch.pink." + EasyTouchService.class
                    .getName() + ".OPEN_PANEL_HIDE_BUTTON",
            ACTION_RESTART = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".ACTION_RESTART";

    public DeviceSettings      settings;
    public WindowManager       windowManager;
    SurfaceView  surfaceView;
    SurfaceHolder      previewHolder;
    public View        panelView;
    public ViewPager   viewPager;
    public MainPanelAdapter panelAdapter;
    /**
     * Id of the panel layout shown now. The show-root back button treats 0 as having no parent
     * panel and closes the overlay instead of switching.
     */
    public int         currentPanel;
    ThemeManager       iconLoader;
    PanelController    menuController;
    Notification       notification;

    public HashMap<Integer, ArrayList<PanelItem>> menuItemsByPanel = new HashMap<Integer,
            ArrayList<PanelItem>>();
    /**
     * Maps a view id to the panel item that owns it. The toolbox, setting and grid types 902 and
     * 1003-1011 dereference the entry without a null check, so those ids must be registered here.
     * The favor delete and default branches check for null.
     */
    public HashMap<Integer, PanelItem> itemViews = new HashMap<Integer, PanelItem>();

    Animation[][] animations2;
    // Whether the blank activity is relaunched once the click has been handled
    boolean shouldRefresh;
    public Handler handler;

    /**
     * Routes a click by view id. shouldRefresh starts true, and branches that only move between
     * panels inside the overlay clear it. Branches that open another screen leave it true or set
     * it true, so only those trigger the lock-screen relaunch at the end.
     */
    @Override public void onClick(final View v) {
        // This default holds for every branch that does not override it, including the camera,
        // phone and toolbox actions and the show-root buttons.
        shouldRefresh = true;

        switch (v.getId()) {
            case R.id.lay_camera_group:
            case R.id.btn_back_camera_group:
                // Tapping the group layout itself behaves like its back button and returns to the
                // main custom panel. The root, setting, telephone and toolbox groups follow the
                // same pattern.
                switchPanel(R.id.lay_camera_group, R.id.lay_main_custom);
                shouldRefresh = false;
                break;
            case R.id.btn_camera_photograph:
            case R.id.btn_camera_video:
            case R.id.btn_camera_selfie:
            case R.id.btn_camera_album:
                // The inner switch repeats the outer ids so all four actions share the hidePanel
                // call and keep shouldRefresh true.
                switch (v.getId()) {
                    case R.id.btn_camera_photograph:
                        openPhoto();
                        HashMap<String, String> map1 = new HashMap<String, String>();
                        map1.put("type", "photo");
                        EventTracker.onEvent(this.getApplicationContext(), "camera_click", map1);
                        StatsTracker.onEvent(this.getApplicationContext(), "camera_click",
                                      map1.get("type"), 1);
                        break;
                    case R.id.btn_camera_video:
                        openVideo();
                        HashMap<String, String> map2 = new HashMap<String, String>();
                        map2.put("type", "video");
                        EventTracker.onEvent(this.getApplicationContext(), "camera_click", map2);
                        StatsTracker.onEvent(this.getApplicationContext(), "camera_click",
                                      map2.get("type"), 1);
                        break;
                    case R.id.btn_camera_selfie:
                        openSelfie();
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
                // The panel closes after any camera action, and on a locked screen the blank
                // activity is relaunched.
                hidePanel();
                break;

            case R.id.lay_show_root:
            case R.id.btn_show_root_back:
                // The show-root sub-panel returns to whichever panel opened it: main custom or the
                // root group. When currentPanel is 0 the overlay closes instead. This branch keeps
                // shouldRefresh true even when it only switches panels.
                if (currentPanel == R.id.lay_main_custom) {
                    switchPanel(R.id.lay_show_root, R.id.lay_main_custom);
                } else if (currentPanel == 0) {
                    hidePanel();
                } else {
                    switchPanel(R.id.lay_show_root, R.id.lay_root);
                }
                break;

            case R.id.lay_root:
            case R.id.btn_back_root:
                switchPanel(R.id.lay_root, R.id.lay_main_custom);
                shouldRefresh = false;
                break;
            case R.id.btn_root_back:
            case R.id.btn_root_menu:
            case R.id.btn_root_screenshot:
            case R.id.btn_root_power:
                // These root actions pass false as the first argument, while the same actions on
                // the main grid (types 1101 to 1104) pass true.
                switch (v.getId()) {
                    case R.id.btn_root_back:
                        requestRootShell(false);
                        HashMap<String, String> map1 = new HashMap<String, String>();
                        map1.put("type", "back");
                        EventTracker.onEvent(this.getApplicationContext(), "root_click", map1);
                        StatsTracker.onEvent(this.getApplicationContext(), "root_click",
                                      map1.get("type"), 1);
                        break;
                    case R.id.btn_root_menu:
                        handleRootRequest(false, true);
                        HashMap<String, String> map2 = new HashMap<String, String>();
                        map2.put("type", "rootmenu");
                        EventTracker.onEvent(this.getApplicationContext(), "root_click", map2);
                        StatsTracker.onEvent(this.getApplicationContext(), "root_click",
                                      map2.get("type"), 1);
                        break;
                    case R.id.btn_root_screenshot:
                        handleRootState(false, true);
                        HashMap<String, String> map3 = new HashMap<String, String>();
                        map3.put("type", "screenshots");
                        EventTracker.onEvent(this.getApplicationContext(), "root_click", map3);
                        StatsTracker.onEvent(this.getApplicationContext(), "root_click",
                                      map3.get("type"), 1);
                        break;
                    case R.id.btn_root_power:
                        requestRootAccess(false);
                        HashMap<String, String> map4 = new HashMap<String, String>();
                        map4.put("type", "power");
                        EventTracker.onEvent(this.getApplicationContext(), "root_click", map4);
                        StatsTracker.onEvent(this.getApplicationContext(), "root_click",
                                      map4.get("type"), 1);
                        break;
                }
                // Root actions neither close the panel here nor trigger the relaunch.
                shouldRefresh = false;
                break;

            case R.id.lay_favor:
            case R.id.btn_back_favor:
                // While isFavorOpen() is true, the back button or a tap on the favor group turns
                // the delete buttons off. The favor panel is left only when isFavorOpen() is
                // false.
                if (isFavorOpen()) {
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
                // Delete buttons must sit two levels below the LinearLayout whose id keys
                // itemViews. Any other nesting throws ClassCastException, which the catch below
                // only prints.
                try {
                    LinearLayout favorLayout = (LinearLayout) v.getParent().getParent();
                    if (favorLayout != null) {
                        int id = favorLayout.getId();
                        PanelItem rayout = itemViews.get(id);
                        if (rayout != null) {
                            // The slot is cleared in memory and then saved with an empty name and
                            // package. The default branch below then sees an empty packageName and
                            // treats the slot as unassigned.
                            AppEntry appEntry = (AppEntry) rayout.view.getTag();
                            appEntry.packageName = "";
                            settings.saveFavor(getApplicationContext(), appEntry.slot, "", "");

                            // View ids are looked up by name with the slot number appended; slot 3
                            // gives "iv_app_icon_3", "btn_app_delete_3" and "tv_app_name_3". If
                            // any of these views is missing, the calls below throw into the catch
                            // after the slot has already been saved as empty.
                            ImageView iconView = (ImageView) rayout.view.findViewById(
                                    getResources().getIdentifier(
                                            "iv_app_icon_" + appEntry.slot, "id",
                                            getPackageName()
                                    )
                            );
                            ImageView deleteButton = (ImageView) rayout.view.findViewById(
                                    getResources().getIdentifier(
                                            "btn_app_delete_" + appEntry.slot, "id",
                                            getPackageName()
                                    )
                            );
                            TextView nameView = (TextView) rayout.view.findViewById(
                                    getResources().getIdentifier(
                                            "tv_app_name_" + appEntry.slot, "id", getPackageName()
                                    )
                            );
                            nameView.setText("");

                            // The icon is reset to the empty-favor selector and the delete button
                            // is hidden, so the row looks like an unassigned slot.
                            iconLoader.setImageBackgroundAt(iconView, getApplicationContext(),
                                                            "drawable",
                                                            "selector_ic_favor_null",
                                                            1);
                            deleteButton.setVisibility(8);
                        }
                    }
                    // The normal path and the catch both end in break, so a failure here never
                    // falls through into the setting cases below.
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
                        openSms();
                        HashMap<String, String> map3 = new HashMap<String, String>();
                        map3.put("type", "sms");
                        EventTracker.onEvent(this.getApplicationContext(), "phone_click", map3);
                        StatsTracker.onEvent(this.getApplicationContext(), "phone_click",
                                      map3.get("type"), 1);
                        break;
                    case R.id.btn_telephone_dial:
                        openDialer();
                        HashMap<String, String> map4 = new HashMap<String, String>();
                        map4.put("type", "dial");
                        EventTracker.onEvent(this.getApplicationContext(), "phone_click", map4);
                        StatsTracker.onEvent(this.getApplicationContext(), "phone_click",
                                      map4.get("type"), 1);
                        break;
                }
                hidePanel();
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
                // id and viewItem are declared here and reused by the setting and default cases
                // below. Java scopes them to the whole switch block, so this declaration must stay
                // ahead of those uses.
                int id = v.getId();
                // Toolbox button ids must be registered in itemViews; the flashlight action
                // receives the item's view.
                View viewItem = this.itemViews.get(id).view;
                switch (id) {
                    // Toolbox actions do not hide the panel, yet shouldRefresh stays true, so each
                    // one relaunches the blank activity on a locked screen.
                    case R.id.btn_toolbox_calculator:
                        this.openCalculator();
                        HashMap<String, String> map1 = new HashMap<String, String>();
                        map1.put("type", "calculator");
                        EventTracker.onEvent(this.getApplicationContext(), "toolbox_click", map1);
                        StatsTracker.onEvent(this.getApplicationContext(), "toolbox_click",
                                      map1.get("type"), 1);
                        break;
                    case R.id.btn_toolbox_flashlight:
                        this.runSelectionTask(viewItem);
                        HashMap<String, String> map2 = new HashMap<String, String>();
                        map2.put("type", "flashlight");
                        EventTracker.onEvent(this.getApplicationContext(), "toolbox_click", map2);
                        StatsTracker.onEvent(this.getApplicationContext(), "toolbox_click",
                                      map2.get("type"), 1);
                        break;
                    case R.id.btn_toolbox_calendar:
                        this.openCalendar();
                        HashMap<String, String> map3 = new HashMap<String, String>();
                        map3.put("type", "calendar");
                        EventTracker.onEvent(this.getApplicationContext(), "toolbox_click", map3);
                        StatsTracker.onEvent(this.getApplicationContext(), "toolbox_click",
                                      map3.get("type"), 1);
                        break;
                    case R.id.btn_toolbox_alarmclock:
                        this.openAlarm();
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
                // 1002) or from settings. Back returns to settings only when currentPanel is
                // lay_setting at tap time.
                if (this.currentPanel == R.id.lay_setting) {
                    this.switchPanel(R.id.lay_screen_lightness, R.id.lay_setting);
                } else {
                    this.switchPanel(R.id.lay_screen_lightness, R.id.lay_main_custom);
                }
                this.shouldRefresh = false;
                break;
            case R.id.btn_back_volumn:
            case R.id.btn_back_volumn_layout:
            case R.id.lay_volumn:
                if (this.currentPanel == R.id.lay_setting) {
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
                // Grid taps default to no relaunch. Only the types that leave the overlay for
                // another screen set shouldRefresh back to true.
                shouldRefresh = false;
                // Every main and second panel button must carry a PanelItem2 tag, or this cast
                // throws. The type is read before the edit check.
                int type = ((PanelItem2) v.getTag()).type;
                // While the grid is animating or in edit mode, no grid action runs.
                if (isAnimating() || panelAdapter.editMode) {
                    PanelItem2 entry = (PanelItem2) v.getTag();
                    getApplicationContext().getSharedPreferences("config", 0).edit();
                    // Only an empty slot opens the item picker while editing
                    if (entry.type == 0) {
                        Intent intent = new Intent();
                        intent.setComponent(
                                new ComponentName(this.getPackageName(),
                                                  MainPanelSelectActivity.class.getName())
                        );
                        // The picker receives the slot bean, the page shown now and a source
                        // marker of 1.
                        intent.putExtra("main_panel_bean", entry);
                        intent.putExtra("panel", this.viewPager.getCurrentPanel());
                        intent.putExtra("from_where", 1);
                        intent.setFlags(335544320);
                        this.startActivity(intent);
                        // On a locked screen, a blank activity starts now and again one second
                        // later through EditBlankActivityStarter. shouldRefresh is then set true,
                        // so the block at the end of onClick also starts its own relaunch.
                        if (ScreenshotController.getInstance().isScreenLocked(
                                getApplicationContext())) {
                            BlankActivity.launch(getApplicationContext(), false);
                            this.handler.postDelayed(new EditBlankActivityStarter(this), 1000L);
                        }
                        hidePanel();
                        shouldRefresh = true;
                    }
                } else {
                    // Types 1 to 16 are fixed grid actions. The 400, 500, 900, 1000 and 1100
                    // ranges call the same actions as the phone, camera, toolbox, setting and root
                    // sub-panels.
                    switch (type) {
                        case 1:
                            this.switchPanel(R.id.lay_main_custom, R.id.lay_favor);
                            // map is declared in this case and reused by later cases, since its
                            // scope is the whole inner switch.
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("type", "common");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            break;
                        case 401:
                            this.openContacts();
                            this.hidePanel();
                            map = new HashMap<String, String>();
                            map.put("type", "contacts");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            this.shouldRefresh = true;
                            break;
                        case 402:
                            this.openDialer();
                            this.hidePanel();
                            map = new HashMap<String, String>();
                            map.put("type", "dial");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            this.shouldRefresh = true;
                            break;
                        case 403:
                            this.openSms();
                            this.hidePanel();
                            map = new HashMap<String, String>();
                            map.put("type", "sms");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            this.shouldRefresh = true;
                            break;
                        case 404:
                            this.openCallLog();
                            this.hidePanel();
                            map = new HashMap<String, String>();
                            map.put("type", "callrecords");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            this.shouldRefresh = true;
                            break;
                        case 501:
                            this.openGallery();
                            this.hidePanel();
                            map = new HashMap<String, String>();
                            map.put("type", "gallery");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            this.shouldRefresh = true;
                            break;
                        case 502:
                            this.openVideo();
                            this.hidePanel();
                            map = new HashMap<String, String>();
                            map.put("type", "video");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            this.shouldRefresh = true;
                            break;
                        case 503:
                            this.openSelfie();
                            this.hidePanel();
                            map = new HashMap<String, String>();
                            map.put("type", "selfshot");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            this.shouldRefresh = true;
                            break;
                        case 504:
                            this.openPhoto();
                            this.hidePanel();
                            map = new HashMap<String, String>();
                            map.put("type", "photo");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            this.shouldRefresh = true;
                            break;
                        // Toolbox types keep the panel open. All of them except 902 set
                        // shouldRefresh.
                        case 901:
                            this.openAlarm();
                            map = new HashMap<String, String>();
                            map.put("type", "alarm");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            this.shouldRefresh = true;
                            break;
                        case 902:
                            // The flashlight type leaves shouldRefresh false, so it never triggers
                            // the relaunch.
                            runSelectionTask(this.itemViews.get(v.getId()).view);
                            map = new HashMap<String, String>();
                            map.put("type", "flashlight");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            break;
                        case 903:
                            this.openCalendar();
                            map = new HashMap<String, String>();
                            map.put("type", "calendar");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            this.shouldRefresh = true;
                            break;
                        case 904:
                            this.openCalculator();
                            map = new HashMap<String, String>();
                            map.put("type", "calculator");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            this.shouldRefresh = true;
                            break;

                        // Root types pass true as the first argument, unlike the root sub-panel
                        // buttons which pass false, and they leave shouldRefresh false.
                        case 1101:
                            requestRootAccess(true);
                            map = new HashMap<String, String>();
                            map.put("type", "rootpower");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            break;
                        case 1102:
                            requestRootShell(true);
                            map = new HashMap<String, String>();
                            map.put("type", "rootback");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            break;
                        case 1103:
                            handleRootRequest(true, true);
                            map = new HashMap<String, String>();
                            map.put("type", "menu");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            break;
                        case 1104:
                            handleRootState(true, true);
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
                            // Converts the grid type to a setting value: 1003 gives 3 and 1011
                            // gives 11. The btn_setting_* buttons pass their SettingItem value
                            // with false instead. Types 1001, 1002 and 1008 are handled
                            // separately.
                            this.handleItemClick(true, this.itemViews.get(v.getId()).view,
                                                 type - 1001 + 1);
                            break;
                        case 1008:
                            // The label and icon are found inside the clicked view and updated to
                            // match the new ringer mode.
                            TextView textViewName = (TextView) v.findViewById(R.id.label);
                            ImageView imageViewIcon = (ImageView) v.findViewById(R.id.icon);
                            int mode = settings.getRingerMode2(getApplicationContext());
                            // With vibrate capability, the toggle only swaps between vibrate and
                            // normal; silent matches no case, so nothing changes and no event is
                            // sent. Without it, the cycle is normal to vibrate, vibrate to silent,
                            // and silent to normal.
                            if (isVibrateCapable()) {
                                switch (mode) {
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
                            // The battery usage screen is opened from the application context. The
                            // try keeps a missing target activity from ending the click, and the
                            // panel closes either way.
                            Context applicationContext = this.getApplicationContext();
                            try {
                                Intent batteryIntent = new Intent(
                                        "android.intent.action.POWER_USAGE_SUMMARY");
                                batteryIntent.setFlags(335544320);
                                applicationContext.startActivity(batteryIntent);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            hidePanel();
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
                            // The cleaner is started and not waited on, so the click returns at
                            // once.
                            CacheCleanThread cacheCleanThread = new CacheCleanThread(this);
                            cacheCleanThread.start();
                            break;
                        case 6:
                            map = new HashMap<String, String>();
                            map.put("type", "back");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            // Back and home leave shouldRefresh false.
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
                            // The guide dialog takes priority over queued messages, which take
                            // priority over expanding the status bar. The guide shows only when
                            // the unread count is not -1 and the guide has not been shown.
                            if (unreadCount != -1 && !guideShown) {
                                GuideNotificationSettingDialog
                                        .show(this.getApplicationContext());
                                hidePanel();
                            } else if (EasyTouchService.messages != null &&
                                       EasyTouchService.messages.size() > 0) {
                                hidePanel();
                                Intent intent2 = new Intent(
                                        this.getApplicationContext(),
                                        EasyTouchNotificationActivity.class);
                                intent2.addFlags(268435456);
                                this.startActivity(intent2);
                                // HideAbViewLaterRunnable is posted two animation durations later;
                                // a 300 ms duration gives 600 ms.
                                handler.postDelayed(new HideAbViewLaterRunnable(this),
                                                    2 * settings.getAnimDuration(
                                                            getApplicationContext()
                                                    )
                                );
                            } else {
                                expandStatusBar(this);
                                hidePanel();
                                map = new HashMap<String, String>();
                                map.put("type", "notification");
                                EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                               map);
                                StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                               map.get("type"), 1);
                            }
                            // The "notice" event with type "list" is sent on all three paths,
                            // while the mainpanel_click "notification" event is sent only on the
                            // status bar path.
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
                            hidePanel();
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
                            hidePanel();
                            shouldRefresh = true;
                            break;
                        case 12:
                            showRecentApps(true);
                            map = new HashMap<String, String>();
                            map.put("type", "recentlyapp");
                            EventTracker.onEvent(this.getApplicationContext(), "mainpanel_click", map);
                            StatsTracker.onEvent(this.getApplicationContext(), "mainpanel_click",
                                           map.get("type"), 1);
                            break;
                        case 15:
                            // The splash screen is opened as a MAIN/LAUNCHER intent aimed at the
                            // component.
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
                            mainActivityIntent.setFlags(268435456);
                            this.startActivity(mainActivityIntent);
                            this.hidePanel();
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
                            themeActivityIntent.setFlags(268435456);
                            startActivity(themeActivityIntent);
                            this.hidePanel();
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
                // Button 8 on each page flips pages when idle, to page 1 from the main page and to
                // page 0 from the second page. While animating or editing, it leaves edit mode
                // instead.
                if (!isAnimating() && !panelAdapter.editMode) {
                    this.viewPager.setPage(1, true);
                } else {
                    this.viewPager.getCurrentPanel();
                    this.setEditMode(false);
                }
                shouldRefresh = false;
                break;

            case R.id.btn_second_panel_8:
                if (!isAnimating() && !panelAdapter.editMode) {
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
                // Setting buttons pass their own SettingItem value with false and never trigger
                // the relaunch.
                id = v.getId();
                viewItem = this.itemViews.get(id).view;
                SettingItem item = (SettingItem) viewItem.getTag();
                handleItemClick(false, viewItem, item.value);
                shouldRefresh = false;
                break;

            default:
                // Any other id is treated as a favor app slot when it is registered in itemViews;
                // unregistered ids do nothing.
                id = v.getId();
                PanelItem item2 = itemViews.get(id);
                if (item2 != null) {
                    AppEntry appEntry = (AppEntry) item2.view.getTag();
                    boolean favorOpen = isFavorOpen();
                    // A null or empty packageName marks an empty slot.
                    if (appEntry.packageName != null && !appEntry.packageName.equals("")) {
                        // While isFavorOpen() is true, a tap on a filled slot does nothing.
                        if (!favorOpen) {
                            hidePanel();
                            // The launch is posted through the handler after hidePanel, with
                            // timing taken from the animation duration setting.
                            handler.postAtTime(new LaunchPackageRunnable(this, appEntry),
                                               settings.getAnimDuration(getApplicationContext()));
                        }
                    } else if (favorOpen) {
                        setFavorDeleteButtons(false);
                    } else {
                        Intent intent = new Intent(getApplicationContext(),
                                                   AppLauncherSelectActivity.class);
                        intent.putExtra("title", getString(R.string.choose_app));
                        // The slot index travels with request 1010 so the chosen app can be tied
                        // to this slot.
                        intent.putExtra("request", 1010);
                        intent.putExtra("index", appEntry.slot);
                        intent.addFlags(268468224);
                        startActivity(intent);
                        hidePanel();
                    }
                }
                break;
        }

        // After the tap is handled, the blank activity is relaunched only on a locked screen when
        // shouldRefresh is true: once now and again after 1000 ms through BlankActivityStarter.
        if (ScreenshotController.getInstance().isScreenLocked(getApplicationContext())) {
            if (shouldRefresh) {
                BlankActivity.launch(getApplicationContext(), false);
                handler.postDelayed(new BlankActivityStarter(this), 1000L);
            }
        }
    }

}
