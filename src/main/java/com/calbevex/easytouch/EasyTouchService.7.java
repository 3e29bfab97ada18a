package com.calbevex.easytouch;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.adapter.MainPanelAdapter;
import com.calbevex.assistivetouch.pink.bean.EasyTouchMessage;
import com.calbevex.assistivetouch.pink.bean.PanelItem;
import com.calbevex.assistivetouch.pink.bean.PanelItem2;
import com.calbevex.assistivetouch.pink.data.DeviceSettings;
import com.calbevex.assistivetouch.pink.recenttask.RecentTaskWindow;
import com.calbevex.assistivetouch.pink.theme.ThemeManager;
import com.calbevex.assistivetouch.pink.ui.CleanMasterAnimationView;
import com.calbevex.assistivetouch.pink.ui.FloatImageButton;
import com.calbevex.assistivetouch.pink.ui.ViewPager;
import com.calbevex.assistivetouch.pink.util.ScreenUtils;
import com.calbevex.simpletools.common.prefs.PrefsHelper;
import com.events.agent.EventTracker;
import com.stats.agent.StatsTracker;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EasyTouchService extends Service implements SurfaceHolder.Callback, View.OnClickListener, View.OnLongClickListener {
	public static List<EasyTouchMessage> messages = new ArrayList<EasyTouchMessage>();
	public static final String BUTTON_SHOW_ACTION = EasyTouchService.class.getName()
			+ ".BUTTON_SHOW";
	public static final String settingChangedAction = EasyTouchService.class.getName()
			+ ".SETTING_CHANGED";
	public static final String ACTION_APP_LAUNCHER_CHANGED = EasyTouchService.class.getName()
			+ ".APP_LAUNCHER_CHANGED";

	public static final String ACTION_OPEN_TOUCH = EasyTouchService.class.getName()
			+ ".OPEN_TOUCH";

	public static final String UPDATE_FOREGROUND_NOTIFICATION_ACTION = EasyTouchService.class.getName()
			+ ".ACTION_UPDATE_FOREGROUND_NOTIFICATION";

	public static final String FOREGROUND_NOTIFICATION_CHANGED_ACTION = EasyTouchService.class.getName()
			+ ".ACTION_FOREGROUND_NOTIFICATION_CHANGED";

	/**
	 * These actions add a "com.calbevex.assistivetouch.pink." prefix before the class name, which the
	 * ones above do not. Senders and receivers must use these constants rather than rebuild the
	 * strings.
	 */
	public static final String themeChangedAction = "com.calbevex.assistivetouch.pink"
			+ "." + EasyTouchService.class.getName() + ".ACTION_THEME_CHANGED";
	public static final String ADD_ICON_ACTION = "com.calbevex.assistivetouch.pink"
			+ "." + EasyTouchService.class.getName() + ".ACTION_ADD_ICON";
	public static final String settingAlphaChangedAction = "com.calbevex.assistivetouch.pink"
			+ "." + EasyTouchService.class.getName() + ".SETTING_ALPHA_CHANGED";
	public static final String settingSizeChangedAction = "com.calbevex.assistivetouch.pink"
			+ "." + EasyTouchService.class.getName() + ".SETTING_SIZE_CHANGED";
	public static final String showFloatButtonAction = "com.calbevex.assistivetouch.pink"
			+ "." + EasyTouchService.class.getName() + ".SHOW_FLOATBUTTON";
	public static final String resetFullscreenFlagAction = "com.calbevex.assistivetouch.pink"
			+ "." + EasyTouchService.class.getName()
			+ ".RESET_FULLSCREEN_FLAG";
	public static final String ACTION_EDIT_MAIN_PANEL_ITEM = "com.calbevex.assistivetouch.pink"
			+ "." + EasyTouchService.class.getName()
			+ ".ACTION_EDIT_MAIN_PANEL_ITEM";

	public static final String ACTION_OPEN_PANEL_HIDE_BUTTON = "com.calbevex.assistivetouch.pink"
			+ "." + EasyTouchService.class.getName()
			+ ".OPEN_PANEL_HIDE_BUTTON";

	public static final String ACTION_RESTART = "com.calbevex.assistivetouch.pink"
			+ "." + EasyTouchService.class.getName()
			+ ".ACTION_RESTART";

	public DeviceSettings settings;

	public View panelView;
	public CleanMasterAnimationView cleanMasterView;

	public ViewPager viewPager;
	public MainPanelAdapter panelAdapter;

	public int currentPanel;
	public EasyTouchMessage currentMessage;
	ThemeManager iconLoader;
	public HashMap<Integer, ArrayList<PanelItem>> menuItemsByPanel = new HashMap<Integer, ArrayList<PanelItem>>();
	private ServiceTask backgroundTask;
	private RecentTaskWindow recentTaskWindow;
	Animation[][] animations;
	Animation[][] animations2;
	ViewGroup rootView;
	FloatImageButton floatButton;
	int currentPanel2;
	Notification foregroundNotification;
	private ReminderTimerTask refreshTask;
	public Handler handler;
	boolean busy;

	private void dialPhone() {
		try {
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	private void openMessages() {
		try {
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_MAIN);
			sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
			sendIntent.setType("vnd.android-dir/mms-sms");
			sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(sendIntent);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	private void launchFirstSystemApp() {
		ThemeManager.getOurInstance();
		ThemeManager.launchCustomApp(this, 0);
		dismissPanel();
	}

	private void launchSecondSystemApp() {
		ThemeManager.getOurInstance();
		ThemeManager.launchCustomApp(this, 1);
		dismissPanel();
	}

	private void launchThirdSystemApp() {
		ThemeManager.getOurInstance();
		ThemeManager.launchCustomApp(this, 2);
		dismissPanel();
	}

	public final Animation createPanelAnimation(PanelItem c) {
		// Indexed by the item's panel and position. It may be null, in which case the item is
		// shown without animation. Each call replaces the listener on the shared Animation object.
		Animation animation = animations[c.panelIndex][c.itemIndex];
		if (animation != null)
			animation.setAnimationListener(new PanelShowAnimationListener(this,
					c));
		return animation;
	}

	public final void dismissPanel() {
		// Stops the periodic refresh before hiding, so it doesn't keep updating a panel that is no
		// longer shown.
		if (refreshTask != null) {
			refreshTask.cancel();
			refreshTask = null;
		}
		if (rootView != null) {
			rootView.setVisibility(View.GONE);
			if (rootView.findViewById(currentPanel2) != null)
				rootView.findViewById(currentPanel2).setVisibility(View.GONE);
		}

		// Unlike hidePanel, this also brings the float button back and pauses the trackers.
		showFloatButton();
		EventTracker.onPause(getApplicationContext());
		StatsTracker.onPause(getApplicationContext());

	}

	/**
	 * Places the panel either next to the float button or centered on screen, then shows it in
	 * place of the button. The float button must already exist, because its window position is
	 * read here.
	 */
	public final void showPanel(int id) {
		// Center the panel on the float button, kept inside the screen
		DeviceSettings.getInstance();
		if (DeviceSettings.isPanelNearButton(getApplicationContext())) {
			WindowManager.LayoutParams wm = (LayoutParams) floatButton
					.getLayoutParams();
			int x = wm.x;
			int y = wm.y;
			int[] metrics = ScreenUtils.getScreenSize(getApplicationContext());
			int statusbarheight = 0;
			Resources rh = Resources.getSystem();
			int resourceId = rh.getIdentifier("status_bar_height", "dimen",
					"android");
			statusbarheight = rh.getDimensionPixelSize(resourceId);
			// Clamps the button origin to [0, screen size] before use. Example: screen 1080x1920,
			// button at (1000,100), 120x120 and panel size 600 give a center of (1060,160) and a
			// raw origin of (760,-140). That is clamped to (480,0).
			x = x < 0 ? 0 : (x >= metrics[0] ? metrics[0] : x);
			y = y < 0 ? 0 : (y >= metrics[1] ? metrics[1] : y);
			int x2 = x + wm.width / 2;
			int y2 = y + wm.height / 2;
			int size = getResources().getDimensionPixelSize(
					R.dimen.size_dialog);
			x2 = (x2 - size / 2);
			y2 = (y2 - size / 2);
			x2 = (x2 < 0 ? 0 : x2);
			x2 = x2 + size >= metrics[0] ? metrics[0] - size : x2;
			y2 = (y2 < 0 ? 0 : y2);
			// The bottom limit also subtracts the status bar height, so the panel's lower edge
			// stays that far above the screen bottom.
			y2 = (y2 + size) >= (metrics[1] - statusbarheight) ? metrics[1]
					- size - statusbarheight : y2;
			AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) panelView
					.getLayoutParams();
			lp.x = x2;
			lp.y = y2;
			panelView.setLayoutParams(lp);
		} else {
			int[] metrics = ScreenUtils.getScreenSize(getApplicationContext());
			int size = getResources().getDimensionPixelSize(
					R.dimen.size_dialog);
			int x2 = (metrics[0] - size) / 2;
			int y2 = (metrics[1] - size) / 2;
			AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) panelView
					.getLayoutParams();
			lp.x = x2;
			lp.y = y2;
			panelView.setLayoutParams(lp);
		}

		if (id == R.id.lay_main_custom
				&& !PrefsHelper.getBoolean(getApplicationContext(), "selected_second_panel", false)) {
			if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() == 2) {
				showMessage(getApplicationContext(),
						R.string.tips_swipe_change_panel);
			}
		}

		panelView.setOnClickListener(new ServiceClickListener(this));
		
		hideFloatButton();
		rootView.setVisibility(View.VISIBLE);
		Drawable bg = panelView.getBackground();
		bg.setAlpha(DeviceSettings.getPanelAlpha(getApplicationContext()));
		panelView.invalidate();
		if (id == R.id.lay_main_custom) {
			viewPager.setVisibility(View.VISIBLE);
		}

		switchPanel(0, id);
		EventTracker.onResume(getApplicationContext());
		initAnalytics();
		StatsTracker.onResume(getApplicationContext());
		StatsTracker.onPageStart(getApplicationContext());
	}

	/**
	 * A from value of 0 shows `to` right away. A nonzero from first plays the hide animations on
	 * from's items, then shows `to` after the configured delay. A `to` value of 0 only hides.
	 * currentPanel2 keeps the last nonzero panel id, so hidePanel and dismissPanel know which
	 * child view to hide.
	 */
	public final void switchPanel(int from, int to) {
		if (to > 0) {
			currentPanel2 = to;
		} else if (from > 0) {
			currentPanel2 = from;
		}
		currentPanel = from;
		if (from > 0) {
			ArrayList<PanelItem> items = menuItemsByPanel.get(from);
			if (items != null && items.size() > 0) {
				for (PanelItem panelItem : items) {
					Animation animation2 = animations2[panelItem.panelIndex][panelItem.itemIndex];
					if (animation2 != null)
						animation2
								.setAnimationListener(new PanelHideAnimationListener(
										this, panelItem));
					if (animation2 != null)
						panelItem.view.startAnimation(animation2);
				}
			}

			if (to > 0) {
				handler.postDelayed(new ShowPanelRunnable(this, to),
						DeviceSettings.getPanelAnimationDelay(getApplicationContext()));
			}
		} else {
			if (to > 0) {
				// Assumes `to` is a view id inside panelView; any other id returns null here.
				panelView.findViewById(to).setVisibility(View.VISIBLE);
				refreshPanel(to);
				ArrayList<PanelItem> items = menuItemsByPanel.get(to);
				if (items != null && items.size() > 0) {
					for (PanelItem panelItem : items) {
						if (to == R.id.lay_main_custom) {
							//For favor panel icon don't need any animation
							panelItem.view.setVisibility(View.VISIBLE);
							panelItem.view.clearAnimation();
							continue;
						}
						Animation animation1 = createPanelAnimation(panelItem);
						if (animation1 != null)
							panelItem.view.startAnimation(animation1);
					}
				}
			}
		}
	}

	public final void clearFavorSlot(View v) {
		PanelItem2 panelItem2 = (PanelItem2) v.getTag();
		SharedPreferences preferences = getApplicationContext().getSharedPreferences(
				"config", 0);
		SharedPreferences.Editor editor = preferences.edit();
		panelItem2.action = 0;
		// The slot is stored under "main_panel_<current page>_<slot position>". Action 0 marks the
		// slot as empty. commit() writes synchronously, before the broadcast below is sent.
		editor.putInt("main_panel_" + viewPager.getCurrentItem() + "_" + panelItem2.position,
				panelItem2.action).commit();

		TextView label = (TextView) v.findViewById(R.id.label);
		ImageView icon = (ImageView) v.findViewById(R.id.icon);
		ImageView deleteView = (ImageView) v.findViewById(R.id.btn_delete);
		TextView time = (TextView) v.findViewById(R.id.label_time);

		iconLoader.applyDrawable(icon, this, "drawable",
				"selector_ic_favor_null", 1);

		v.setOnClickListener(this);
		label.setText("");
		deleteView.setVisibility(View.GONE);
		time.setVisibility(View.GONE);
		viewPager.getAdapter().notifyDataSetChanged();

		Intent i = new Intent();
		i.setAction(ACTION_EDIT_MAIN_PANEL_ITEM);
		sendBroadcast(i);
	}

	public final void removeMessage(EasyTouchMessage message) {
		if (message != null) {
			if (currentMessage != null
					&& currentMessage.id.equals(message.id)) {
				currentMessage = null;
				if (floatButton != null)
					floatButton.setMessageShown(false);
			}
			if(messages != null)
				messages.remove(message);
		}
	}

	public final void startCleanAnimation(List<String> list, int panel,
			boolean uninstall) {
		// Ignored while busy, so an animation that is already running is not restarted.
		if (!busy) {
			if (refreshTask != null) {
				refreshTask.cancel();
				refreshTask = null;
			}
			cleanMasterView.startClean(list, rootView, panelView, panel,
					new CleanProgressListener(this), uninstall);

			EventTracker.onPause(getApplicationContext());
			StatsTracker.onPause(getApplicationContext());

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("type", "accelerate");
			EventTracker.onEvent(getApplicationContext(), "mainpanel_click",
					map);
			StatsTracker.onEvent(getApplicationContext(),
					"mainpanel_click", "accelerate", 1);
		}
	}

	public final void showPanelTask(boolean b) {
		if (rootView != null) {
			rootView.setVisibility(View.GONE);
			if (rootView.findViewById(currentPanel2) != null) {
				rootView.findViewById(currentPanel2).setVisibility(View.GONE);
			}
		}
		// Any previous window of the chosen kind is dismissed first, so at most one of each is
		// open.
		if (useRecentTaskWindow()) {
			if (recentTaskWindow != null) {
				recentTaskWindow.dismiss();
				recentTaskWindow = null;
			}
			recentTaskWindow = new RecentTaskWindow(this, b, currentPanel2);
			recentTaskWindow.show();
		} else {
			if (backgroundTask != null) {
				backgroundTask.dismiss();
				backgroundTask = null;
			}
			backgroundTask = new ServiceTask(this, b, currentPanel2);
			backgroundTask.show();
		}
	}

	public final void hideFloatButton() {
		if (floatButton != null)
			floatButton.setVisibility(View.GONE);
	}

	public final void insertScreenshotMedia(Context context, String path) {
		new Thread(new ScreenshotMediaInserter(this, context, path)).start();
	}

	public final void hidePanel(boolean b) {
		if (refreshTask != null) {
			refreshTask.cancel();
			refreshTask = null;
		}
		// If b is true, hide animations for the current panel are started before the container is
		// hidden.
		if (b)
			switchPanel(currentPanel2, 0);

		if (rootView != null) {
			rootView.setVisibility(View.GONE);
			if (rootView.findViewById(currentPanel2) != null) {
				rootView.findViewById(currentPanel2).setVisibility(View.GONE);
			}
		}
	}

	public final void refreshForeground() {
		ensurePanelView();
		// Uses a fixed notification id, so each update replaces the same foreground notification.
		updateForegroundNotification(10001, foregroundNotification);
		DeviceSettings.setNotificationFlag(getApplicationContext(), false);
	}

	public final void setEditMode(boolean enable) {
		ThemeManager manager = ThemeManager.getOurInstance();
		panelAdapter.editMode = enable;

		ArrayList<PanelItem> items = menuItemsByPanel
				.get(R.id.lay_main_custom);
		if (items == null) {
			return;
		}
		for (PanelItem panelItem : items) {
			PanelItem2 panelItem2 = (PanelItem2) panelItem.view.getTag();
			int id = panelItem2.position;
			int tag = panelItem2.action;
			TextView label = (TextView) panelItem.view.findViewById(R.id.label);
			ImageView btnView = (ImageView) panelItem.view.findViewById(R.id.icon);
			ImageView deleteView = (ImageView) panelItem.view
					.findViewById(R.id.btn_delete);
			if (tag == 0) {
				//empty favorite slot: plus button in edit mode, no icon otherwise
				if (id != 8) {
					if (enable) {
						manager.applyDrawable(btnView,
								EasyTouchService.this, "drawable",
								"selector_ic_favor_null", 1);
					} else {
						btnView.setImageDrawable(null);
					}
					deleteView.setVisibility(View.GONE);
				}
			} else {
				// Only filled slots get a delete button, and its listener is removed when edit
				// mode is turned off.
				if (enable) {
					//clear the favorites slot action 
					deleteView.setOnClickListener(new ItemRemoveClickListener(this));
				} else {
					deleteView.setOnClickListener(null);
				}
				deleteView.setVisibility(enable ? View.VISIBLE : View.GONE);
			}
		}
		panelAdapter.notifyDataSetChanged();
		if (enable && panelAdapter.hasFavorPanel) {
			// Edit mode jumps to page 1 whenever a favorites panel exists.
			viewPager.setCurrentItem(1, false);
		}
	}

	public final void showFloatButton() {
		if (floatButton == null) {
			WindowManager wm = (WindowManager) getApplicationContext()
					.getSystemService("window");
			DeviceSettings.getInstance();
			LayoutParams params = new LayoutParams();

			if (DeviceSettings.useSystemErrorWindow(getApplicationContext())) {
				params.type = LayoutParams.TYPE_SYSTEM_ERROR;
			} else {
				params.type = LayoutParams.TYPE_SYSTEM_ALERT;
			}

			DeviceSettings.getInstance();
			// FLAG_ALT_FOCUSABLE_IM is only combined with TYPE_SYSTEM_ALERT. FLAG_NOT_FOCUSABLE
			// and FLAG_NOT_TOUCH_MODAL let key input and touches outside the button reach the app
			// underneath.
			if (DeviceSettings.useAltFocusableIm(getApplicationContext())
					&& params.type == LayoutParams.TYPE_SYSTEM_ALERT) {
				params.flags = LayoutParams.FLAG_ALT_FOCUSABLE_IM
						| LayoutParams.FLAG_NOT_TOUCH_MODAL
						| LayoutParams.FLAG_NOT_FOCUSABLE;
			} else {
				params.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
						| LayoutParams.FLAG_NOT_FOCUSABLE;
			}


			// Window size is half the button dimension plus the user size offset, plus the shadow
			// on both sides. Example: a 120 px button, offset 0 and shadow 8 give hitboxOffset 60
			// and a 76x76 window.
			floatButton = new FloatImageButton(this);
			int hitboxOffset = getResources().getDimensionPixelSize(
					R.dimen.size_float_button)
					/ 2 + DeviceSettings.getButtonSizeOffset(this);
			params.width = hitboxOffset + floatButton.getShadowSize() * 2;
			params.height = hitboxOffset + floatButton.getShadowSize() * 2;
			params.format = PixelFormat.TRANSLUCENT;
			params.gravity = Gravity.TOP | Gravity.LEFT;
			params.windowAnimations = android.R.style.Animation_Toast;

			SharedPreferences preferences = getSharedPreferences("config", 0);
			int viewPosX = preferences.getInt("float_button_x", -1);
			int viewPosY = preferences.getInt("float_button_y", -1);
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);

			// No saved position yet: start at the right edge, vertically centered
			if (viewPosX == -1 && viewPosY == -1) {
				viewPosX = dm.widthPixels - hitboxOffset;
				viewPosY = dm.heightPixels / 2 - hitboxOffset;
			}

			// X is kept in [edgeMargin, width - hitboxOffset - edgeMargin]. Example: width 1080,
			// hitboxOffset 60 and margin 10 give [10, 1010], so the default x of 1020 becomes
			// 1010.
			int screenMaxWidth = dm.widthPixels - hitboxOffset
					- floatButton.getEdgeMargin();
			int screenMaxHeight = dm.heightPixels - hitboxOffset - floatButton.getEdgeMargin() - floatButton.getBottomOffset();
			if (viewPosX < floatButton.getEdgeMargin()) {
				viewPosX = floatButton.getEdgeMargin();
			} else if (viewPosX > screenMaxWidth) {
				viewPosX = screenMaxWidth;
			}
			if (viewPosY < floatButton.getEdgeMargin()) {
				viewPosY = floatButton.getEdgeMargin();
			} else if (viewPosY > screenMaxHeight) {
				viewPosY = screenMaxHeight;
			}
			// This second Y clamp runs after the margin clamp and wins over it. The result is that
			// Y ends up at most screenMaxHeight minus twice the shadow.
			if (viewPosY < floatButton.getShadowSize()) {
				viewPosY = floatButton.getShadowSize();
			} else if (viewPosY > screenMaxHeight - floatButton.getShadowSize()*2) {
				viewPosY = screenMaxHeight - floatButton.getShadowSize()*2;
			}
			
			params.x = viewPosX;
			params.y = viewPosY;

			iconLoader.applyDrawable(floatButton.getIconView(),
					getApplicationContext(), "drawable",
					"selector_btn_assistive", 0);

			floatButton.setModeSwitchListener(new ModeSwitchListener(this));
			floatButton.setCleanActionListener(new CleanActionListener(this));
			floatButton.setToolActionListener(new ToolActionListener(this));

			// The window is added only once, on first creation. Later calls only re-theme the icon
			// and make it visible again.
			wm.addView(floatButton, params);
		} else {
			iconLoader.applyDrawable(floatButton.getIconView(),
					getApplicationContext(), "drawable",
					"selector_btn_assistive", 0);
			floatButton.setVisibility(View.VISIBLE);

		}
		scheduleButtonFade();
	}

	public final void scheduleButtonFade() {
		// Make the button fully opaque and restart the delayed message 8
		handler.removeMessages(8);
		floatButton.getIconView().getBackground().setAlpha(255);
		handler.sendEmptyMessageDelayed(8, 5000L);
	}

	public final void reloadPanels() {
		showFloatButton();
		if (panelView != null) {
			iconLoader.applyBackground(panelView, getApplicationContext(),
					"drawable-hdpi", "bg_touch");
			panelView.invalidate();

			startPanelLoadTask();

			// The adapter is recreated after the panel load task starts, so it is built from the
			// reloaded items.
			panelAdapter = new MainPanelAdapter(this);
			viewPager.setAdapter(panelAdapter);
			viewPager.invalidate();
		}
	}

	public final void refreshPanelAdapter() {
		viewPager.getAdapter().notifyDataSetChanged();
		viewPager.invalidate();
	}

	public final void ensurePanelView() {
		// The layout is inflated once and then reused.
		if (rootView == null) {
			LayoutInflater inflater = LayoutInflater
					.from(getApplicationContext());
			rootView = (ViewGroup) inflater.inflate(
					R.layout.layout_easytouch, null);
		}
		boolean show = rootView.getVisibility() != View.VISIBLE;
		if (show) {
			if (floatButton == null
					|| floatButton.getVisibility() != View.VISIBLE) {
				showFloatButton();
			}
			// The panel is shown 200 ms later, after the float button has had time to appear.
			handler.postDelayed(new PanelVisibilityRunnable(this), 200);
		}
	}

	public final void requestShowFloatButton() {
		Intent i = new Intent();
		i.setAction(showFloatButtonAction);
		i.putExtra("force_show", 1);
		sendBroadcast(i);
	}

	public final boolean isScreenLightActivityTop() {
		try {
			ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> taskInfo = am
					.getRunningTasks(1);
			// An empty task list or a denied query throws and falls through to false.
			String className = taskInfo.get(0).topActivity.getClassName();
			if (className.equals("com.calbevex.easytouch.ScreenLightActivity"))
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public final void enterEditMode() {
		ThemeManager manager = ThemeManager.getOurInstance();
		panelAdapter.editMode = true;
		ArrayList<PanelItem> items = menuItemsByPanel
				.get(R.id.lay_main_custom);
		// If the favorites items are not built yet, the panels and adapter are rebuilt with edit
		// mode already set. The lookup is then repeated.
		if (items == null) {
			startPanelLoadTask();

			panelAdapter = new MainPanelAdapter(this);
			panelAdapter.editMode = true;
			viewPager.setAdapter(panelAdapter);
			items = menuItemsByPanel.get(R.id.lay_main_custom);
		}
		for (PanelItem panelItem : items) {
			PanelItem2 panelItem2 = (PanelItem2) panelItem.view.getTag();
			int id = panelItem2.position;
			int tag = panelItem2.action;
			TextView label = (TextView) panelItem.view.findViewById(R.id.label);
			ImageView btnView = (ImageView) panelItem.view.findViewById(R.id.icon);
			ImageView deleteView = (ImageView) panelItem.view
					.findViewById(R.id.btn_delete);
			if (tag == 0) {
				//if editmode and the favorite slot is empty show plus button
				if (id != 8) {
					manager.applyDrawable(btnView, EasyTouchService.this,
							"drawable", "selector_ic_favor_null", 1);
					deleteView.setVisibility(View.GONE);
				}
			} else {
				//clear the favorites slot action 
				deleteView.setOnClickListener(new ItemDeleteClickListener(this));
				
				deleteView.setVisibility(View.VISIBLE);
			}
		}
		panelAdapter.notifyDataSetChanged();
		// Page 0 is chosen when the favorites panel comes first, otherwise page 1.
		if (panelAdapter.hasFavorPanel && panelAdapter.favorPanelFirst) {
			viewPager.setCurrentItem(0, false);
		} else if (panelAdapter.hasFavorPanel) {
			viewPager.setCurrentItem(1, false);
		}
	}

	public final void enableEditIfNeeded() {
		// setEditMode(true) runs only when canEnterEditMode() is false and edit mode is not
		// already on.
		boolean enable = canEnterEditMode()
				|| panelAdapter.editMode;
		if (!enable) {
			setEditMode(true);
		}
	}

	public final void disableEditIfNeeded() {
		// setEditMode(false) runs when either canEnterEditMode() is true or edit mode is already
		// on.
		boolean enable = canEnterEditMode()
				|| panelAdapter.editMode;
		if (enable) {
			setEditMode(false);
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
}
