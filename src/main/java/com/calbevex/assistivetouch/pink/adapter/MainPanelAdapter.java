package com.calbevex.assistivetouch.pink.adapter;

import android.content.res.Resources;
import android.media.AudioManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.d.a.b_2;
import com.e.a.a_2;
import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.bean.PanelItem;
import com.calbevex.assistivetouch.pink.bean.PanelItem2;
import com.calbevex.assistivetouch.pink.data.DeviceSettings;
import com.calbevex.assistivetouch.pink.data.PanelConfig;
import com.calbevex.assistivetouch.pink.data.RootChecker;
import com.calbevex.assistivetouch.pink.data.ScreenshotController;
import com.calbevex.assistivetouch.pink.theme.ThemeManager;
import com.calbevex.assistivetouch.pink.ui.ViewPager;
import com.calbevex.assistivetouch.pink.util.ScreenUtils;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.simpletools.common.prefs.PrefsHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Pager adapter over two panels, each inflated once and reused every time its page is
 * instantiated. Outside edit mode an empty panel is dropped from the pages, and when both are
 * empty a single tip page is shown in their place.
 */
public class MainPanelAdapter extends PagerAdapter {
    
    private static final String TAG = MainPanelAdapter.class.getSimpleName();
    
    /**
     * Slot 0 holds the main panel view and slot 1 the second one. The same View objects are added
     * to the pager again on every instantiateItem call, so any state set on them by a previous
     * bind stays until it is overwritten.
     */
    private View[] panelViews = new View[2];
    public boolean editMode = false;
    EasyTouchService service;
    private int screenWidth;
    private int screenHeight;
    private int dialogSize;
    public DeviceSettings settings;
    public boolean mainPanelEmpty;
    public boolean secondPanelEmpty;
    /** The pages here are the main and second panels, never a favourites page, so these stay false. */
    public boolean hasFavorPanel;
    public boolean favorPanelFirst;
    private RelativeLayout firstTopLayout;
    private RelativeLayout secondTopLayout;
    
    public MainPanelAdapter(EasyTouchService service) {
        this.service = service;
        LayoutInflater inflater = LayoutInflater.from(service);
        panelViews[0] = inflater.inflate(
                R.layout.layout_fragment_panel_main, null);
        panelViews[1] = inflater.inflate(
                R.layout.layout_fragment_panel_second, null);

        int[] screenSize = ScreenUtils.getScreenSize(service);
        screenWidth = screenSize[0];
        screenHeight = screenSize[1];

        Resources resources = service.getResources();
        dialogSize = resources.getDimensionPixelSize(R.dimen.size_dialog);
        
        // The preference is false only before the first run. Resetting panels and setting items
        // before refreshEmptyState below means the empty flags reflect the reset configuration,
        // not whatever was stored before.
        boolean isFirstLoginInPanel = PrefsHelper.getBoolean(service.getApplicationContext(), "first_login_in_panel", false);
        if (!isFirstLoginInPanel) {
            PanelConfig.getInstance().resetPanels(service.getApplicationContext());
            DeviceSettings.getInstance().resetSettingItems(service.getApplicationContext());
            PrefsHelper.setBoolean(service.getApplicationContext(), "first_login_in_panel", true);
        }
        
        // one-time check: migrate the panels on devices without root
        boolean check = PrefsHelper.getBoolean(service.getApplicationContext(), "check_replace_rootbox", false);
        // The flag is set whether or not the root check passes. The root check and migration
        // therefore run at most once per install, and a device that gains or loses root later is
        // not re-checked.
        if (!check) {
            if (!RootChecker.check()) {
                PanelConfig.getInstance().migratePanel(service.getApplicationContext());
            }
            PrefsHelper.setBoolean(service.getApplicationContext(), "check_replace_rootbox", true);
        }
        
        // Must run before the empty-panel reporting below, which reads the two flags this sets.
        refreshEmptyState();
        
        // report empty main/second panels
        if (mainPanelEmpty) {
            HashMap<String,String> map = new HashMap<String, String>();
            map.put("type", "panelfirst");
            b_2.a(service.getApplicationContext(), "mainpanel_empty", map);
            a_2.a(service.getApplicationContext(), "mainpanel_empty", "panelfirst", 1);
        }
        if (secondPanelEmpty) {
            HashMap<String,String> map = new HashMap<String, String>();
            map.put("type", "panelsecond");
            b_2.a(service.getApplicationContext(), "mainpanel_empty", map);
            a_2.a(service.getApplicationContext(), "mainpanel_empty", "panelsecond", 1);
        }
        
        settings = DeviceSettings.getInstance();
        
        // Both layouts come from the reused panel views, so these listeners are attached once here
        // and survive every later rebind.
        firstTopLayout = (RelativeLayout) panelViews[0].findViewById(R.id.top);
        secondTopLayout = (RelativeLayout) panelViews[1].findViewById(R.id.top);
        firstTopLayout.setOnLongClickListener(new MainTopLongClickListener(this, service));
        secondTopLayout.setOnLongClickListener(new SecondTopLongClickListener(this, service));
        firstTopLayout.setOnClickListener(new MainTopClickListener(this, service));
        secondTopLayout.setOnClickListener(new SecondTopClickListener(this, service));
    }
    
    /**
     * Reloads both panels from PanelConfig on every call. getCount and instantiateItem both call
     * it, so each pager query sees the current configuration.
     */
    private void refreshEmptyState() {
         ArrayList<PanelItem2> mainPanelData = PanelConfig.getInstance().loadPanel(service, 0);
         ArrayList<PanelItem2> secondPanelData = PanelConfig.getInstance().loadPanel(service, 1);
         mainPanelEmpty = isPanelEmpty(mainPanelData);
         secondPanelEmpty = isPanelEmpty(secondPanelData);
    }
    
    // a panel is empty when every slot has function id 0
    private static boolean isPanelEmpty(ArrayList<PanelItem2> panelData) {
        // A null or zero-length list counts as empty, the same as a list whose slots all have
        // function id 0.
        if (panelData == null || !(panelData.size() > 0)) {
            return true;
        }
        for (PanelItem2 panelItem: panelData) {
            if (panelItem.functionId != 0) {
                return false;
            }
        }
        return true;
        
    }
    
    /**
     * Identity comparison works because instantiateItem always returns the very view it added: a
     * panel view or the tip layout.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Outside edit mode the count drops by one for each empty panel, never below 1. With the main
     * panel empty and the second not, 2 - 1 = 1. With both empty, 2 - 2 = 0 is raised to 1 so the
     * tip page can still be shown.
     */
    @Override
    public int getCount() {
        int count = 0;
        // Edit mode always shows both panels, empty or not, so empty slots can be filled.
        if (editMode) {
            count = panelViews.length;
        }else {
            refreshEmptyState();
            count = panelViews.length;
            if (mainPanelEmpty) {
                count--;
            }
            if (secondPanelEmpty) {
                count--;
            }
            if (count == 0) {
                count = 1;
            }
        }
        return count;
    }

    /**
     * POSITION_NONE makes the pager destroy and re-instantiate every page on notifyDataSetChanged.
     * That matters here because the page count, the panel shown at each position, and every icon
     * depend on state that changes between binds.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
    
    /**
     * Binds one page. The position is mapped to a panel index, the panel view is added to the
     * container, and each of its slots is filled from PanelConfig. The resulting PanelItems are
     * then registered on the service.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        // The lookup needs service.panelView to already contain lay_main_custom. The result is
        // handed to every item's touch listener below.
        ViewPager mLayMainCustom = (ViewPager) service.panelView.findViewById(R.id.lay_main_custom);
        refreshEmptyState();
        int index = position;
        if (!editMode) {
            // When the main panel is hidden, the only page (position 0) must show the second
            // panel, so the index is forced to 1. With the main panel present and the second
            // empty, the count is 1 and position 0 keeps index 0.
            index = mainPanelEmpty ? 1 : index;
            // The tip layout is a fresh view each time and is not kept in panelViews. destroyItem
            // removes it like any other page, because it removes whatever object was returned.
            if (mainPanelEmpty && secondPanelEmpty) {
                RelativeLayout errorTipLayout = (RelativeLayout) View.inflate(service, R.layout.easytouch_nullpanel_tip, null);
                errorTipLayout.findViewById(R.id.layout_2_panelsetting).setOnClickListener(new NullPanelSettingClickListener(this));
                ((ViewPager) container).addView(errorTipLayout);
                return errorTipLayout;
            }
        }
        ((ViewPager) container).addView(panelViews[index]);
        View view = panelViews[index];
        PanelConfig panelConfig = PanelConfig.getInstance();
        ArrayList<PanelItem2> panelData = panelConfig.loadPanel(service,
                index == 1 ? 1 : 0);
        ArrayList<PanelItem> viewlist = new ArrayList<PanelItem>();
        Resources resources = service.getResources();
        String packageName = service.getPackageName();
        ThemeManager themeManager = ThemeManager.getInstance();
        // Slot i matches the layout button named by the panel prefix plus i. For example, slot 4
        // of the second panel resolves "btn_second_panel_4". Resources.getIdentifier returns 0
        // when no such id exists.
        for (int i = 0; i < panelData.size(); i++) {
            PanelItem2 item = panelData.get(i);
            String lableStr;
            String buttonIdPrefix = index == 0 ? "btn_main_panel_" : "btn_second_panel_";
            int panelButtonResId = resources.getIdentifier(buttonIdPrefix + i, "id",
                    packageName);
            int row = -1;
            int columns = -1;
            // Slots 0 to 7 run clockwise around a 3x3 grid starting top-left, and slot 8 is the
            // centre. For example, slot 3 is row 1, column 2 (middle right), and slot 7 is row 1,
            // column 0 (middle left). Any slot past 8 keeps row and column at -1.
            switch (i) {
            case 0:
                row = 0;
                columns = 0;
                break;
            case 1:
                row = 0;
                columns = 1;
                break;
            case 2:
                row = 0;
                columns = 2;
                break;
            case 3:
                row = 1;
                columns = 2;
                break;
            case 4:
                row = 2;
                columns = 2;
                break;
            case 5:
                row = 2;
                columns = 1;
                break;
            case 6:
                row = 2;
                columns = 0;
                break;
            case 7:
                row = 1;
                columns = 0;
                break;
            case 8:
                row = 1;
                columns = 1;
                break;
            }
            PanelItem slotItem = PanelItem.create(view, panelButtonResId,
                    R.id.lay_main_custom, columns, row);
            View itemView = slotItem.itemView;
            TextView timelable = (TextView) slotItem.itemView
                    .findViewById(R.id.label_time);
            TextView label = (TextView) slotItem.itemView.findViewById(R.id.label);
            ImageView img = (ImageView) slotItem.itemView.findViewById(R.id.icon);
            ImageView iv_delete = (ImageView) slotItem.itemView.findViewById(R.id.btn_delete);
            ImageView iv_hongdian = (ImageView) slotItem.itemView.findViewById(R.id.iv_hongdian);
            // Reset first because the view is reused. Only function id 3 turns the dot and the
            // time back on further down.
            iv_hongdian.setVisibility(View.GONE);
            timelable.setVisibility(View.GONE);
            int functionId = item.functionId;
            itemView.setLongClickable(true);//默认为true
            // Filled slots show the delete button in edit mode; an empty slot (id 0) never does.
            if (functionId != 0) {
                iv_delete.setVisibility(editMode ? View.VISIBLE : View.GONE);
                if (editMode) {// 编辑模式下主面板素材的删除视图
                    iv_delete.setOnClickListener(
                            new DeleteItemClickListener(this));
                } else {
                    iv_delete.setOnClickListener(null);
                }
            } else {
                iv_delete.setVisibility(View.GONE);
                iv_delete.setOnClickListener(null);
            }
            switch (functionId) {
            case 0:
                // The centre slot always gets its panel's centre icon, even when empty and outside
                // edit mode. Other empty slots show a placeholder only in edit mode and otherwise
                // have no image.
                if (i == 8 && index == 0) {
                    themeManager.setImageBackgroundAt(img, service, "drawable",
                            "selector_ic_center_one", 1);
                } else if (i == 8 && index == 1) {
                    themeManager.setImageBackgroundAt(img, service, "drawable",
                            "selector_ic_center_two", 1);
                } else if (editMode) {// 编辑模式下表示面板素材为空的视图
                    themeManager.setImageBackgroundAt(img, service, "drawable",
                            "selector_ic_favor_null", 1);
                } else {// 空面板素材且非编辑模式
                    img.setImageDrawable(null);
                }
                break;
            case 12:// 最近任务
                themeManager.setImageBackgroundAt(img, service, "drawable",
                        "selector_ic_recent_task", 1);
                break;
            case 13:
                themeManager.setImageBackgroundAt(img, service, "drawable",
                        "selector_ic_apps", 1);
                break;
            case 8:// 清理内存
                themeManager.setImageBackgroundAt(img, service, "drawable",
                        "selector_ic_clean_memory", 1);
                break;
            case 1:// 收藏
                themeManager.setImageBackgroundAt(img, service, "drawable",
                        "selector_ic_star", 1);
                break;
            case 14:
                themeManager.setImageBackgroundAt(img, service, "drawable",
                        "selector_ic_battery", 1);
                break;
            case 10:// 拨号
                themeManager.setImageBackgroundAt(img, service, "drawable",
                        "selector_ic_phone", 1);
                break;
            case 5:
                themeManager.setImageBackgroundAt(img, service, "drawable",
                        "selector_ic_camera", 1);
                break;
            case 7:// home
                themeManager.setImageBackgroundAt(img, service, "drawable",
                        "selector_ic_home", 1);
                break;
            case 6:
                themeManager.setImageBackgroundAt(img, service, "drawable",
                        "selector_ic_back_key", 1);
                break;
            case 2:
                themeManager.setImageBackgroundAt(img, service, "drawable",
                        "selector_ic_power_down", 1);
                break;
            case 4:
                themeManager.setImageBackgroundAt(img, service, "drawable",
                        "selector_ic_mobilephone", 1);
                break;
            case 3: {
                themeManager.setImageBackgroundAt(img, service, "drawable",
                        "selector_ic_notification",1);

                break;
            }
            case 15:// 主程序入口
                themeManager.setImageBackgroundAt(img, service, "drawable",
                        "selector_ic_main_program", 1);
                label.setText(R.string.str_main_program);
                label.setTextColor(ThemeManager.createPressedColorStateList(
                        service.getApplicationContext(), "color",
                        "selector_color_icon", "values", "colors",
                        "stylecolors"));
                break;
            case 16:
                themeManager.setImageBackgroundAt(img, service, "drawable",
                        "selector_ic_themepanel", 1);
                label.setText(R.string.theme);
                label.setTextColor(ThemeManager.createPressedColorStateList(
                        service.getApplicationContext(), "color",
                        "selector_color_icon", "values", "colors",
                        "stylecolors"));
                break;
            case 9:// 工具箱
                themeManager.setImageBackgroundAt(img, service, "drawable",
                        "selector_ic_toolbox", 1);
                break;
            case 11: {// rootbox
                themeManager.setImageBackgroundAt(img, service, "drawable",
                        "selector_ic_rootbox", 1);
                break;
            }
            case 402://拨号
                themeManager.setImageBackgroundAt(img, service, "drawable", "selector_ic_dial", 1);
                label.setText(R.string.str_telephone_dial);
                label.setTextColor(ThemeManager.createPressedColorStateList(service.getApplicationContext(),
                        "color", "selector_color_icon", "values", "colors", "stylecolors"));
                break;
            case 404://通信记录
                themeManager.setImageBackgroundAt(img, service, "drawable", "selector_ic_calls", 1);
                label.setText(R.string.str_telephone_calls);
                label.setTextColor(ThemeManager.createPressedColorStateList(service.getApplicationContext(),
                        "color", "selector_color_icon", "values", "colors", "stylecolors"));
                break;
            case 403://短信
                themeManager.setImageBackgroundAt(img, service, "drawable", "selector_ic_sms", 1);
                label.setText(R.string.str_telephone_sms);
                label.setTextColor(ThemeManager.createPressedColorStateList(service.getApplicationContext(),
                        "color", "selector_color_icon", "values", "colors", "stylecolors"));
                break;
            case 401://联系人
                themeManager.setImageBackgroundAt(img, service, "drawable", "selector_ic_contacts", 1);
                label.setText(R.string.str_telephone_contacts);
                label.setTextColor(ThemeManager.createPressedColorStateList(service.getApplicationContext(),
                        "color", "selector_color_icon", "values", "colors", "stylecolors"));
                break;
            case 501:
                themeManager.setImageBackgroundAt(img, service, "drawable", "selector_ic_album", 1);
                label.setText(R.string.str_camera_album);
                label.setTextColor(ThemeManager.createPressedColorStateList(service.getApplicationContext(),
                        "color", "selector_color_icon", "values", "colors", "stylecolors"));
                break;
            case 502:
                themeManager.setImageBackgroundAt(img, service, "drawable", "selector_ic_video", 1);
                label.setText(R.string.str_camera_video);
                label.setTextColor(ThemeManager.createPressedColorStateList(service.getApplicationContext(),
                        "color", "selector_color_icon", "values", "colors", "stylecolors"));
                break;
            case 504:
                themeManager.setImageBackgroundAt(img, service, "drawable", "selector_ic_camera", 1);
                label.setText(R.string.str_camera_photograph);
                label.setTextColor(ThemeManager.createPressedColorStateList(service.getApplicationContext(),
                        "color", "selector_color_icon", "values", "colors", "stylecolors"));
                break;
            case 503:
                themeManager.setImageBackgroundAt(img, service, "drawable", "selector_ic_selfile", 1);
                label.setText(R.string.str_camera_selfie);
                label.setTextColor(ThemeManager.createPressedColorStateList(service.getApplicationContext(),
                        "color", "selector_color_icon", "values", "colors", "stylecolors"));
                break;
            case 901:
                themeManager.setImageBackgroundAt(img, service, "drawable", "selector_ic_alarmclock", 1);
                label.setText(R.string.str_toolbox_alarmclock);
                label.setTextColor(ThemeManager.createPressedColorStateList(service.getApplicationContext(),
                        "color", "selector_color_icon", "values", "colors", "stylecolors"));
                break;
            case 903:
                themeManager.setImageBackgroundAt(img, service, "drawable", "selector_ic_calendar", 1);
                label.setText(R.string.str_toolbox_calendar);
                label.setTextColor(ThemeManager.createPressedColorStateList(service.getApplicationContext(),
                        "color", "selector_color_icon", "values", "colors", "stylecolors"));
                break;
            case 902:
            	themeManager.setImageBackground(img, service.getApplicationContext(),
                        "drawable", "selector_ic_flashlight");
            	label.setText(R.string.str_toolbox_flashlight);
            	label.setTextColor(themeManager.createSelectedColorStateList(service.getApplicationContext(),
            			"color", "selector_color_icon_switch", "values", "stylecolors", "colors"));
            	// Selected state drives the on/off look of the switch selector. It is set both
            	// ways because a reused view may still carry the state from the previous bind.
            	if (settings.isFlashlightOn()) {
            		itemView.setSelected(true);
            	} else {
            		itemView.setSelected(false);
            	}
                break;
            case 904:
                themeManager.setImageBackgroundAt(img, service, "drawable", "selector_ic_calculator", 1);
                label.setText(R.string.str_toolbox_calculator);
                label.setTextColor(ThemeManager.createPressedColorStateList(service.getApplicationContext(),
                        "color", "selector_color_icon", "values", "colors", "stylecolors"));
                break;
            case 1101:
                themeManager.setImageBackgroundAt(img, service, "drawable", "selector_ic_power", 1);
                label.setText(R.string.str_root_power);
                label.setTextColor(ThemeManager.createPressedColorStateList(service.getApplicationContext(),
                        "color", "selector_color_icon", "values", "colors", "stylecolors"));
                break;
            case 1102:
                themeManager.setImageBackgroundAt(img, service, "drawable", "selector_ic_back_key", 1);
                label.setText(R.string.str_root_back);
                label.setTextColor(ThemeManager.createPressedColorStateList(service.getApplicationContext(),
                        "color", "selector_color_icon", "values", "colors", "stylecolors"));
                break;
            case 1103:
                themeManager.setImageBackgroundAt(img, service, "drawable", "selector_ic_menu", 1);
                label.setText(R.string.str_root_menu);
                label.setTextColor(ThemeManager.createPressedColorStateList(service.getApplicationContext(),
                        "color", "selector_color_icon", "values", "colors", "stylecolors"));
                break;
            case 1104:
                themeManager.setImageBackgroundAt(img, service, "drawable", "selector_ic_screenshot", 1);
                label.setText(R.string.str_root_screenshot);
                label.setTextColor(ThemeManager.createPressedColorStateList(service.getApplicationContext(),
                        "color", "selector_color_icon", "values", "colors", "stylecolors"));
                break;
            case 1001:
            	themeManager.setImageBackgroundAt(img, service.getApplicationContext(),
                        "drawable", "selector_ic_screen_lightness", 1);
            	label.setText(R.string.screen_lightness);
            	itemView.setSelected(true);
            	itemView.setLongClickable(true);
                break;
            case 1002:
            	themeManager.setImageBackgroundAt(img, service.getApplicationContext(),
                        "drawable", "selector_ic_volume_up", 1);
            	label.setText(R.string.volume);
            	itemView.setSelected(true);
            	itemView.setLongClickable(true);
                break;
            case 1008:
            	// A ringer mode outside these three leaves the icon and label as they were before
            	// this bind.
            	switch (settings.getRingerMode(service.getApplicationContext())) {
            	case AudioManager.RINGER_MODE_SILENT:
            		themeManager.setImageBackgroundAt(img, service.getApplicationContext(), "drawable", "selector_ic_ringer_silent", 1);
            		label.setText(R.string.silent);
            		break;
            	case AudioManager.RINGER_MODE_VIBRATE:
            		themeManager.setImageBackgroundAt(img, service.getApplicationContext(), "drawable", "selector_ic_ringer_vibration", 1);
            		label.setText(R.string.vibration);
            		break;
            	case AudioManager.RINGER_MODE_NORMAL:
            		themeManager.setImageBackgroundAt(img, service.getApplicationContext(), "drawable", "selector_ic_ringer_normal", 1);
            		label.setText(R.string.normal);
            		break;
            	}
            	itemView.setLongClickable(true);
                itemView.setSelected(true);
                break;
            case 1005:
            	themeManager.setImageBackground(img, service.getApplicationContext(),
                        "drawable", "selector_ic_mobile_network");
            	label.setText(R.string.moblie_network);
            	itemView.setLongClickable(true);
            	if (settings.isMobileDataEnabled(service.getApplicationContext())) {
            		itemView.setSelected(true);
            	} else {
            		itemView.setSelected(false);
            	}
                label.setTextColor(themeManager.createSelectedColorStateList(service.getApplicationContext(), "color", 
                        "selector_color_icon_switch", "values", "stylecolors", "colors"));
            	break;
            case 1004:
            	themeManager.setImageBackground(img, service.getApplicationContext(),
                        "drawable", "selector_ic_bluetooth");
            	label.setText(R.string.blue_tooth);
            	itemView.setLongClickable(true);
            	if (settings.isBluetoothEnabled()) {
            		itemView.setSelected(true);
            	} else {
            		itemView.setSelected(false);
            	}
                label.setTextColor(themeManager.createSelectedColorStateList(service.getApplicationContext(), "color", 
                        "selector_color_icon_switch", "values", "stylecolors", "colors"));
                break;
            case 1006:
            	themeManager.setImageBackground(img, service.getApplicationContext(),
                        "drawable", "selector_ic_wifi");
            	label.setText(R.string.wifi);
            	itemView.setLongClickable(true);
            	if (settings.isWifiEnabled(service.getApplicationContext())) {
            		itemView.setSelected(true);
            	} else {
            		itemView.setSelected(false);
            	}
                label.setTextColor(themeManager.createSelectedColorStateList(service.getApplicationContext(), "color", 
                        "selector_color_icon_switch", "values", "stylecolors", "colors"));
                break;
            case 1007:
            	// Only the icon depends on root; the selected state below follows GPS alone.
            	if (settings.isRootGranted()) {
            		themeManager.setImageBackground(img, service.getApplicationContext(),
                            "drawable", "selector_ic_gps_h");
            	} else {
            		themeManager.setImageBackground(img, service.getApplicationContext(),
                            "drawable", "selector_ic_gps");
            	}
            	label.setText(R.string.gps);
            	if (settings.isGpsEnabled(service.getApplicationContext())) {
            		itemView.setSelected(true);
            	} else {
            		itemView.setSelected(false);
            	}
                label.setTextColor(themeManager.createSelectedColorStateList(service.getApplicationContext(), "color", 
                        "selector_color_icon_switch", "values", "stylecolors", "colors"));
                break;
            case 1003:
            	themeManager.setImageBackground(img, service.getApplicationContext(),
                        "drawable", "selector_ic_auto_orientation");
            	label.setText(R.string.auto_orientation);
            	if (settings.isAutoRotationOn(service.getApplicationContext())) {
            		itemView.setSelected(true);
            	}else {
					itemView.setSelected(false);
				}
                label.setTextColor(themeManager.createSelectedColorStateList(service.getApplicationContext(), "color", 
                        "selector_color_icon_switch", "values", "stylecolors", "colors"));
            	break;
            case 1011:
            	themeManager.setImageBackground(img, service.getApplicationContext(),
                        "drawable", "selector_ic_sync");
            	boolean autoSyncEnabled = settings.isAutoSyncEnabled();
            	label.setText(R.string.auto_sync);
            	itemView.setLongClickable(true);
            	itemView.setSelected(autoSyncEnabled);
                label.setTextColor(themeManager.createSelectedColorStateList(service.getApplicationContext(), "color", 
                        "selector_color_icon_switch", "values", "stylecolors", "colors"));
            	break;
            case 1010:
            	themeManager.setImageBackground(img, service.getApplicationContext(),
                        "drawable", "selector_ic_screen_light");
            	label.setText(R.string.screen_light);
            	if (service.isScreenLightActivityTop()) {
            		itemView.setSelected(true);
            	}else {
            		itemView.setSelected(false);
				}
                label.setTextColor(themeManager.createSelectedColorStateList(service.getApplicationContext(), "color", 
                        "selector_color_icon_switch", "values", "stylecolors", "colors"));
            	break;
            case 1009:
            	themeManager.setImageBackground(img, service.getApplicationContext(),
                        "drawable", "selector_ic_airplane");
            	label.setText(R.string.airplane_mode);
            	itemView.setSelected(settings.isAirplaneModeOn(service.getApplicationContext()));
                label.setTextColor(themeManager.createSelectedColorStateList(service.getApplicationContext(), "color", 
                        "selector_color_icon_switch", "values", "stylecolors", "colors"));
            	break;
            }
            // A new listener is attached on every bind and replaces the previous one on the reused
            // view.
            itemView.setOnTouchListener(new PanelTouchListener(this, functionId, mLayMainCustom, itemView));
            // The label for id 14 is ScreenshotController's battery level followed by "%", with no call to
            // PanelItem2.getLabel.
            if (functionId == 14) {
                 lableStr = ScreenshotController.getInstance().getBatteryLevel() + "%";
            }else if (functionId == 3) {
            	 // The time is taken once, at bind time. It only changes when the page is
            	 // instantiated again.
            	 SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                 lableStr = sdf.format(new Date());
                 timelable.setVisibility(View.VISIBLE);
                 timelable.setText(lableStr);
                 // The time goes into the separate time label, and the main label reverts to the
                 // function's name.
                 lableStr = PanelItem2.getLabel(service, functionId);
                 // The red dot shows only while the service's message list is non-null and
                 // non-empty.
                 if (EasyTouchService.messages!=null&&EasyTouchService.messages.size() > 0) {
 					iv_hongdian.setVisibility(View.VISIBLE);
 					//小红点
 					iv_hongdian.setImageResource(R.drawable.redpoint2);
 				} else {
 					iv_hongdian.setVisibility(View.GONE);
 				}
			} else {
                lableStr = PanelItem2.getLabel(service, functionId);
            }
            // Ids below 15 get their label and colour here; the switch above sets those of the
            // others (15, 16 and 4xx and up), which are kept.
            if (functionId < 15) {
            label.setText(lableStr);
            label.setTextColor(ThemeManager.createPressedColorStateList(
                    service, "color", "selector_color_icon", "values",
                    "colors", "stylecolors"));
            }
            // The slot's PanelItem2 is stored on its view so anything holding the view can read
            // the slot's data.
            itemView.setTag(item);
            viewlist.add(slotItem);
        }
        // Keyed by view id, so a slot bound again replaces its earlier entry instead of adding
        // another.
        for (PanelItem panelItem : viewlist) {
            service.itemViews.put(panelItem.viewId, panelItem);
        }
        ArrayList<PanelItem> currentPanelItems = service.menuItemsByPanel
                .get(R.id.lay_main_custom);
        // Merges this page's items into the list for lay_main_custom. An entry with the same view
        // id is replaced and moved to the end, and an unknown id is appended. Both pages share
        // this key, so the list gathers items from every page bound so far.
        if (currentPanelItems == null) {
            service.menuItemsByPanel.put(R.id.lay_main_custom, viewlist);
        } else {
            for (PanelItem panelItem : viewlist) {
                boolean exsits = false;
                Iterator<PanelItem> iterator = currentPanelItems.iterator();
                while (iterator.hasNext()) {
                    PanelItem next = iterator.next();
                    if (panelItem.viewId == next.viewId) {
                        exsits = true;
                        // Removing and adding through the list while iterating is only allowed
                        // because of the break right after. Another call to next() would throw
                        // ConcurrentModificationException.
                        currentPanelItems.remove(next);
                        currentPanelItems.add(panelItem);
                        break;
                    }
                }
                if (!exsits) {
                    currentPanelItems.add(panelItem);
                }
            }
        }
        return panelViews[index];
    }
    
}
