/*
 * Lets the user choose which function fills one slot of a floating main panel, then stores the
 * choice and closes. The launching intent carries the slot as a serialized MainPanelBean and a
 * panel number. onCreate fills six grids from the MainPanelBean function arrays, and each section
 * header picks a fixed type through onClick. Both save methods write the choice to the private
 * "config" preferences, broadcast ACTION_SETTING_ICON_CHANGE, may log a praise-box event, and
 * finish. With from_where 1, the floating button is hidden while the activity is visible, and
 * ACTION_OPEN_PANEL_HIDE_BUTTON is broadcast once it stops.
 */
package com.calbevex.easytouch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.analytics.event.EventTracker;
import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.bean.MainPanelBean;
import com.calbevex.assistivetouch.pink.ui.NoScrollGridView;
import com.calbevex.assistivetouch.pink.theme.FloatConfig;
import com.calbevex.simpletools.common.BaseActivity;
import com.stats.agent.StatsTracker;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 更换主面板图标
 * 
 */
public class MainPanelSelectActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = MainPanelSelectActivity.class
			.getSimpleName();
	private NoScrollGridView mainPanelItemGrid, rootItemGrid, settingsItemGrid,
			cameraItemGrid, toolboxItemGrid, mobilePhoneItemGrid;
	private LinearLayout needRootLayout, settingsLayout, cameraLayout,
			toolboxLayout, mobilePhoneLayout;
	private ImageView closeButton;
	/**
	 * A single instance is created in onCreate and attached to all six grids.
	 */
	AdapterView.OnItemClickListener itemClickListener;

	/**
	 * Set from the intent in onCreate and again in onNewIntent; the save paths read the bean from
	 * the intent directly instead of using this field.
	 */
	MainPanelBean mainPanelBean;
	/**
	 * Read once in onCreate from the from_where extra, which defaults to 0. Only the value 1
	 * changes what onStart and onStop do, and onNewIntent does not update it.
	 */
	private int fromWhere = 0;
	/**
	 * Created at the end of onCreate, before any click can reach the save methods that use it.
	 */
	private FloatConfig panelSettings;

	/**
	 * Stores a fixed function type for the slot described by panelItem. panelItem must be non-null
	 * because its fields are written and read directly, so a missing main_panel_bean extra fails
	 * here.
	 */
	private synchronized void savePanelItem(
			MainPanelBean panelItem, int functionType) {
		SharedPreferences mySharedPreferences = getApplicationContext()
				.getSharedPreferences("config", Activity.MODE_PRIVATE);
		Editor editor = mySharedPreferences.edit();
		panelItem.functionType = functionType;
		// The panel number defaults to 1 when the extra is absent.
		int panel = getIntent().getIntExtra("panel", 1);
		// The key joins the panel number and slot position; for example, panel 1 and position 3
		// give main_panel_1_3. commit writes synchronously, so the value is stored before the
		// broadcast below tells the service to update its icons.
		editor.putInt("main_panel_" + panel + "_" + panelItem.position,
				panelItem.functionType).commit();
		Intent intent = new Intent();
		intent.setAction(EasyTouchService.ACTION_SETTING_ICON_CHANGE);
		sendBroadcast(intent);
		// 找到到好评数增加的条件
		if (panel == 0) {
			if (panelSettings.checkPraiseBox("main_panel_1")) {
				HashMap<String, String> arg = new HashMap<String, String>();
				arg.put("type", "mainpanel1");
				EventTracker.onEvent(getApplicationContext(),
						"pop_praisebox", arg);
				StatsTracker.logEvent(getApplicationContext(),
						"pop_praisebox", "mainpanel1", 1);
			}
		} else {
			if (panelSettings.checkPraiseBox("main_panel_2")) {
				HashMap<String, String> arg = new HashMap<String, String>();
				arg.put("type", "mainpanel2");
				EventTracker.onEvent(getApplicationContext(),
						"pop_praisebox", arg);
				StatsTracker.logEvent(getApplicationContext(),
						"pop_praisebox", "mainpanel2", 1);
			}
		}
		// Closes the picker after every save, whether or not the praise event fired.
		finish();
	}

	/**
	 * Same flow as savePanelItem, but the slot takes chosenItem's function type instead of a
	 * fixed one.
	 */
	synchronized void savePanelItemAndFinish(
			MainPanelBean panelItem, MainPanelBean chosenItem) {
		// Beyond the shared flow, a chosen type of 14 also logs a mainpanel_click event and a
		// stats click before the icon-change broadcast.
		SharedPreferences mySharedPreferences = getApplicationContext()
				.getSharedPreferences("config", Activity.MODE_PRIVATE);
		Editor editor = mySharedPreferences.edit();
		// Changes the slot bean in place; chosenItem itself is not modified.
		panelItem.functionType = chosenItem.functionType;
		int panel = getIntent().getIntExtra("panel", 1);
		editor.putInt("main_panel_" + panel + "_" + panelItem.position,
				panelItem.functionType).commit();
		// 14: battery
		if (panelItem.functionType == 14) {
			HashMap<String, String> arg = new HashMap<String, String>();
			arg.put("type", "battery");
			EventTracker.onEvent(
					getApplicationContext(), "mainpanel_click", arg);
			StatsTracker.logClick(getApplicationContext(),
					"battery");
		}
		Intent intent = new Intent();
		intent.setAction(EasyTouchService.ACTION_SETTING_ICON_CHANGE);
		sendBroadcast(intent);
		// 找到到好评数增加的条件
		if (panel == 0) {
			if (panelSettings.checkPraiseBox("main_panel_1")) {
				HashMap<String, String> arg = new HashMap<String, String>();
				arg.put("type", "mainpanel1");
				EventTracker.onEvent(getApplicationContext(),
						"pop_praisebox", arg);
				StatsTracker.logEvent(getApplicationContext(),
						"pop_praisebox", "mainpanel1", 1);
			}
		} else {
			if (panelSettings.checkPraiseBox("main_panel_2")) {
				HashMap<String, String> arg = new HashMap<String, String>();
				arg.put("type", "mainpanel2");
				EventTracker.onEvent(getApplicationContext(),
						"pop_praisebox", arg);
				StatsTracker.logEvent(getApplicationContext(),
						"pop_praisebox", "mainpanel2", 1);
			}
		}
		finish();
	}

	/**
	 * The close button finishes without saving. Each section header saves its own fixed type into
	 * the slot: root 11, settings 10, toolbox 9, camera 5, mobile phone 4. The bean is read from
	 * the current intent on each click, so a bean delivered through onNewIntent is the one that
	 * gets used.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_main_panel_close:
			finish();
			break;
		case R.id.ll_need_root:
			savePanelItem((MainPanelBean) getIntent()
							.getSerializableExtra("main_panel_bean"),
					11);
			break;
		case R.id.ll_settings:
			savePanelItem((MainPanelBean) getIntent()
							.getSerializableExtra("main_panel_bean"),
					10);
			
			break;
		case R.id.ll_toolbox:
			savePanelItem((MainPanelBean) getIntent()
							.getSerializableExtra("main_panel_bean"),
					9);
			
			break;
		case R.id.ll_camera:
			savePanelItem((MainPanelBean) getIntent()
							.getSerializableExtra("main_panel_bean"),
					5);
			
			break;
		case R.id.ll_mobilephone:
			savePanelItem((MainPanelBean) getIntent()
							.getSerializableExtra("main_panel_bean"),
					4);
			
			break;
		}
	}

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setFinishOnTouchOutside exists only from API 11, so the call is guarded, which is why
		// the NewApi lint warning is suppressed. A tap outside the window then closes the picker
		// without saving anything.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setFinishOnTouchOutside(true);
		}
		setContentView(R.layout.activity_main_panel_select);

		mainPanelBean = (MainPanelBean) getIntent()
				.getSerializableExtra("main_panel_bean");

		itemClickListener = new MainPanelItemClickListener(this);
		// 小按钮布局
		mainPanelItemGrid = (NoScrollGridView) findViewById(R.id.lv_main_panel_item);
		mainPanelItemGrid.setOnItemClickListener(itemClickListener);
		needRootLayout = (LinearLayout) findViewById(R.id.ll_need_root);
		needRootLayout.setOnClickListener(this);
		rootItemGrid = (NoScrollGridView) findViewById(R.id.lv_root_item);
		rootItemGrid.setOnItemClickListener(itemClickListener);
		settingsLayout = (LinearLayout) findViewById(R.id.ll_settings);
		settingsLayout.setOnClickListener(this);
		settingsItemGrid = (NoScrollGridView) findViewById(R.id.lv_settings_item);
		settingsItemGrid.setOnItemClickListener(itemClickListener);

		toolboxLayout = (LinearLayout) findViewById(R.id.ll_toolbox);
		toolboxLayout.setOnClickListener(this);
		toolboxItemGrid = (NoScrollGridView) findViewById(R.id.lv_toolbox_item);
		toolboxItemGrid.setOnItemClickListener(itemClickListener);

		cameraLayout = (LinearLayout) findViewById(R.id.ll_camera);
		cameraLayout.setOnClickListener(this);
		cameraItemGrid = (NoScrollGridView) findViewById(R.id.lv_camera_item);
		cameraItemGrid.setOnItemClickListener(itemClickListener);

		mobilePhoneLayout = (LinearLayout) findViewById(R.id.ll_mobilephone);
		mobilePhoneLayout.setOnClickListener(this);
		mobilePhoneItemGrid = (NoScrollGridView) findViewById(R.id.lv_mobilephone_item);
		mobilePhoneItemGrid.setOnItemClickListener(itemClickListener);

		closeButton = (ImageView) findViewById(R.id.bt_main_panel_close);
		closeButton.setOnClickListener(this);
		
		// 初始化数据
		ArrayList<MainPanelBean> datas = new ArrayList<MainPanelBean>();
		// The bound i <= length - 1 visits every index once, the same as i < length. Each bean
		// gets only a function type; its position is not set.
		for (int i = 0; i <= MainPanelBean.MAIN_FUNCTIONS.length - 1; i++) {
			MainPanelBean bean = new MainPanelBean();
			bean.functionType = MainPanelBean.MAIN_FUNCTIONS[i];
			datas.add(bean);
		}
		PanelFunctionAdapter adapter = new PanelFunctionAdapter(
				this, datas);

		mainPanelItemGrid.setAdapter(adapter);

		// 增加root栏
		ArrayList<MainPanelBean> rootDatas = new ArrayList<MainPanelBean>();
		for (int i = 0; i <= MainPanelBean.ROOT_FUNCTIONS.length - 1; i++) {
			MainPanelBean bean = new MainPanelBean();
			bean.functionType = MainPanelBean.ROOT_FUNCTIONS[i];

			rootDatas.add(bean);
		}
		PanelFunctionAdapter rootAdapter = new PanelFunctionAdapter(
				this, rootDatas);

		rootItemGrid.setAdapter(rootAdapter);

		// 增加面板设置栏
		ArrayList<MainPanelBean> settingsDatas = new ArrayList<MainPanelBean>();
		for (int i = 0; i <= MainPanelBean.SETTINGS_FUNCTIONS.length - 1; i++) {
			MainPanelBean bean = new MainPanelBean();
			bean.functionType = MainPanelBean.SETTINGS_FUNCTIONS[i];

			settingsDatas.add(bean);
		}
		PanelFunctionAdapter settingsAdapter = new PanelFunctionAdapter(
				this, settingsDatas);

		settingsItemGrid.setAdapter(settingsAdapter);

		// 增加工具箱栏
		ArrayList<MainPanelBean> toolboxDatas = new ArrayList<MainPanelBean>();
		for (int i = 0; i <= MainPanelBean.TOOLBOX_FUNCTIONS.length - 1; i++) {
			MainPanelBean bean = new MainPanelBean();
			bean.functionType = MainPanelBean.TOOLBOX_FUNCTIONS[i];

			toolboxDatas.add(bean);
		}
		PanelFunctionAdapter toolboxAdapter = new PanelFunctionAdapter(
				this, toolboxDatas);

		toolboxItemGrid.setAdapter(toolboxAdapter);

		// 增加相机栏
		ArrayList<MainPanelBean> cameraDatas = new ArrayList<MainPanelBean>();
		for (int i = 0; i <= MainPanelBean.CAMERA_FUNCTIONS.length - 1; i++) {
			MainPanelBean bean = new MainPanelBean();
			bean.functionType = MainPanelBean.CAMERA_FUNCTIONS[i];

			cameraDatas.add(bean);
		}
		PanelFunctionAdapter cameraAdapter = new PanelFunctionAdapter(
				this, cameraDatas);

		cameraItemGrid.setAdapter(cameraAdapter);

		// 增加手机栏
		ArrayList<MainPanelBean> mobileDatas = new ArrayList<MainPanelBean>();
		for (int i = 0; i <= MainPanelBean.MOBILE_PHONE_FUNCTIONS.length - 1; i++) {
			MainPanelBean bean = new MainPanelBean();
			bean.functionType = MainPanelBean.MOBILE_PHONE_FUNCTIONS[i];

			mobileDatas.add(bean);
		}
		PanelFunctionAdapter mobileAdapter = new PanelFunctionAdapter(
				this, mobileDatas);

		mobilePhoneItemGrid.setAdapter(mobileAdapter);
		
		// Get panel settings
		panelSettings = new FloatConfig(getApplicationContext());
		// A missing extra gives 0, which leaves onStart and onStop without broadcasts.
		fromWhere = getIntent().getIntExtra("from_where", 0);
	}

	/**
	 * setIntent makes later getIntent calls in the save methods see the new panel number and bean.
	 * The grids are not rebuilt.
	 */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		mainPanelBean = (MainPanelBean) getIntent()
				.getSerializableExtra("main_panel_bean");
	}
	
	protected void onStart() {
		super.onStart();
		// Only for from_where 1: while this picker is visible, asks the service to hide the
		// floating button, with quickhide set.
		if (fromWhere == 1) {
			Intent intent = new Intent();
			intent.setAction(EasyTouchService.HIDE_FLOATBUTTON_ACTION);
			intent.putExtra("quickhide", true);
			sendBroadcast(intent);
		}
	}
	
	protected void onStop() {
		super.onStop();
		// Pairs with onStart: once the picker is no longer visible, sends
		// ACTION_OPEN_PANEL_HIDE_BUTTON.
		if (fromWhere == 1) {
			Intent intent = new Intent(
					EasyTouchService.ACTION_OPEN_PANEL_HIDE_BUTTON);
			sendBroadcast(intent);
		}
	}

}
