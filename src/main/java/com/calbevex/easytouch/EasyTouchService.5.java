package com.calbevex.easytouch;

import android.app.Service;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.bean.AppEntry;
import com.calbevex.assistivetouch.pink.bean.EasyTouchMessage;
import com.calbevex.assistivetouch.pink.bean.PanelItem;
import com.calbevex.assistivetouch.pink.bean.PanelItem2;
import com.calbevex.assistivetouch.pink.bean.SettingItem;
import com.calbevex.assistivetouch.pink.data.DeviceSettings;
import com.calbevex.assistivetouch.pink.data.ScreenshotController;
import com.calbevex.assistivetouch.pink.messagenotification.config.NotificationSettings;
import com.calbevex.assistivetouch.pink.theme.ThemeManager;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * A background service that builds and refreshes the floating panel views. refreshPanel redraws a
 * single panel from current device and preference state.
 */
public class EasyTouchService extends Service implements SurfaceHolder.Callback,
		View.OnClickListener, View.OnLongClickListener {
	public static final String ACTION_BUTTON_SHOW = EasyTouchService.class.getName() + ".BUTTON_SHOW";
	public static final String ACTION_SETTING_CHANGED = EasyTouchService.class.getName() + ".SETTING_CHANGED";
	public static final String ACTION_ADD_ICON = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName()
			+ ".ACTION_ADD_ICON";
	public DeviceSettings settings;
	public View panelView;
	ThemeManager iconLoader;
	public HashMap<Integer, ArrayList<PanelItem>> menuItemsByPanel = new HashMap<Integer, ArrayList<PanelItem>>();
	/**
	 * This list is static and shared by every instance. A non-empty list forces the clock item's
	 * red dot on.
	 */
	public static List<EasyTouchMessage> messages = new ArrayList<EasyTouchMessage>();
	public int currentPanel;

	private Timer refreshTimer;
	private ReminderTimerTask refreshTask;

	/**
	 * Redraws every item of the panel whose layout id is given. Calling it again is meant only to
	 * refresh what is shown. Showing the custom panel also starts its periodic refresh, and
	 * showing any other panel stops it.
	 */
	private void refreshPanel(final int position) {

		// Only the custom panel keeps a repeating refresh: the first run comes 1 s after it opens,
		// then one every 3 s. Any other panel cancels the task, but the Timer thread itself is
		// kept and reused. A fresh task is built on every call because java.util.Timer refuses to
		// schedule a TimerTask that was already scheduled or cancelled.
		if (position == R.id.lay_main_custom) {
			refreshTask = new ReminderTimerTask(this);
			if (null == refreshTimer) {
				refreshTimer = new Timer();
			}
			refreshTimer.schedule(refreshTask, 1000, 3000);
		} else {
			if (refreshTask != null) {
				refreshTask.cancel();
				refreshTask = null;
			}
		}

		switch (position) {
		case R.id.lay_main_custom: {
			if (menuItemsByPanel.get(R.id.lay_main_custom) != null
					&& menuItemsByPanel.get(R.id.lay_main_custom).size() > 0) {
				for (final PanelItem item : menuItemsByPanel
						.get(R.id.lay_main_custom)) {
					// Custom panel views carry a PanelItem2 tag that gives their type; views
					// without one are skipped. Other panels overwrite their tags with AppEntry or
					// SettingItem, so this cast holds only for this panel.
					final PanelItem2 dialItem = (PanelItem2) item.view.getTag();
					if (dialItem == null)
						continue;
					// Type 3 is the clock item, which shows the current time as HH:mm plus a red
					// message dot.
					if (dialItem.type == 3) {
						SimpleDateFormat dateFormat = new SimpleDateFormat(
								"HH:mm");
						String dateTime = dateFormat.format(new Date());
						TextView clockTxt = (TextView) item.view
								.findViewById(R.id.label_time);
						ImageView hongdianIv = (ImageView) item.view
								.findViewById(R.id.iv_hongdian);
						clockTxt.setText(dateTime);

						int badge = NotificationSettings.getPendingMessageIndex(getApplicationContext());
						boolean f = NotificationSettings.isMessageViewed(getApplicationContext());

						// The red dot shows whenever queued messages exist. Otherwise it is hidden
						// when there is no pending index (-1) or the message was already viewed,
						// and shown in every other case.
						if (messages != null && messages.size() > 0) {
							hongdianIv.setVisibility(View.VISIBLE);
							hongdianIv.setImageResource(R.drawable.redpoint2);
						} else if (badge == -1 || f) {
							hongdianIv.setVisibility(View.GONE);
						} else {
							hongdianIv.setVisibility(View.VISIBLE);
							hongdianIv.setImageResource(R.drawable.redpoint2);
						}

					} else if (dialItem.type == 14) {
						// The label is the screenshot mode with "%" appended; for example, mode 50
						// shows "50%".
						int screenShotMode = ScreenshotController.getInstance()
								.getMode();
						String lockTxt = screenShotMode + "%";
						TextView lockTxtView = (TextView) item.view
								.findViewById(R.id.label);
						lockTxtView.setText(lockTxt);

					} else {
						int type = dialItem.type;
						View view = item.view;
						TextView label = (TextView) view.findViewById(R.id.label);
						ImageView iv = (ImageView) view.findViewById(R.id.icon);
						// Types not listed here leave the view exactly as it was.
						switch (type) {
						case 1003:
							iconLoader.setImageBackground(iv, getApplicationContext(),
									"drawable",
									"selector_ic_auto_orientation");
							label.setText(R.string.auto_orientation);
							view.setSelected(settings
									.isAutoRotationOn(getApplicationContext()));
							label.setTextColor(iconLoader
									.loadColorStateList(
											getApplicationContext(), "color",
											"selector_color_icon_switch",
											"values", "stylecolors", "colors"));
							break;

						case 902:
							iconLoader.setImageBackground(iv, getApplicationContext(),
									"drawable", "selector_ic_flashlight");
							label.setText(R.string.flashlight);
							if (settings.isFlashlightOn()) {
								view.setSelected(true);
							} else {
								view.setSelected(false);
							}

							label.setTextColor(iconLoader
									.loadColorStateList(
											getApplicationContext(), "color",
											"selector_color_icon_switch",
											"values", "stylecolors", "colors"));
							break;
						case 1001:
							iconLoader.setImageBackgroundAt(iv,
									getApplicationContext(), "drawable",
									"selector_ic_screen_lightness", 1);
							view.setLongClickable(true);
							label.setText(R.string.screen_lightness);
							// Brightness and volume are always drawn selected, whatever the
							// current level is. Long-click on these items is enabled here.
							view.setSelected(true);
							break;
						case 1002:
							iconLoader.setImageBackgroundAt(iv,
									getApplicationContext(), "drawable",
									"selector_ic_volume_up", 1);
							view.setLongClickable(true);
							label.setText(R.string.volume);
							view.setSelected(true);
							break;
						case 1004:
							iconLoader.setImageBackground(iv, getApplicationContext(),
									"drawable", "selector_ic_bluetooth");
							label.setText(R.string.blue_tooth);
							view.setLongClickable(true);
							view.setSelected(settings.isBluetoothEnabled());
							label.setTextColor(iconLoader
									.loadColorStateList(
											getApplicationContext(), "color",
											"selector_color_icon_switch",
											"values", "stylecolors", "colors"));
							break;
						case 1005:
							iconLoader.setImageBackground(iv, getApplicationContext(),
									"drawable", "selector_ic_mobile_network");
							label.setText(R.string.moblie_network);
							view.setLongClickable(true);
							view.setSelected(settings
									.isMobileDataEnabled(getApplicationContext()));
							label.setTextColor(iconLoader
									.loadColorStateList(
											getApplicationContext(), "color",
											"selector_color_icon_switch",
											"values", "stylecolors", "colors"));
							break;
						case 1006:
							iconLoader.setImageBackground(iv, getApplicationContext(),
									"drawable", "selector_ic_wifi");
							label.setText(R.string.wifi);
							view.setLongClickable(true);
							view.setSelected(settings
									.isWifiEnabled2(getApplicationContext()));
							label.setTextColor(iconLoader
									.loadColorStateList(
											getApplicationContext(), "color",
											"selector_color_icon_switch",
											"values", "stylecolors", "colors"));
							break;
						case 1007:
							// With root granted, GPS uses a separate icon. In the setting panel
							// below, long-click is enabled only in that case.
							if (settings.isRootGranted()) {
								iconLoader.setImageBackground(iv,
										getApplicationContext(), "drawable",
										"selector_ic_gps_h");
							} else {
								iconLoader.setImageBackground(iv,
										getApplicationContext(), "drawable",
										"selector_ic_gps");
							}
							label.setText(R.string.gps);
							view.setSelected(settings
									.isGpsEnabled(getApplicationContext()));
							label.setTextColor(iconLoader
									.loadColorStateList(
											getApplicationContext(), "color",
											"selector_color_icon_switch",
											"values", "stylecolors", "colors"));
							break;
						case 1008:
							int ringerMode2 = settings
									.getRingerMode2(getApplicationContext());
							// With silent mode hidden, only vibrate and normal have an icon and
							// label. In silent mode the view keeps whatever it showed before. The
							// same rule applies in the setting panel below.
							if (isSilentModeHidden()) {
								switch (ringerMode2) {
								case AudioManager.RINGER_MODE_VIBRATE: {
									iconLoader.setImageBackgroundAt(iv,
											getApplicationContext(), "drawable",
											"selector_ic_ringer_vibration", 1);
									label.setText(R.string.vibration);
									break;
								}
								case AudioManager.RINGER_MODE_NORMAL: {
									iconLoader.setImageBackgroundAt(iv,
											getApplicationContext(), "drawable",
											"selector_ic_ringer_normal", 1);
									label.setText(R.string.normal);
									break;
								}
								}
							} else {
								switch (ringerMode2) {
								case AudioManager.RINGER_MODE_SILENT: {
									iconLoader.setImageBackgroundAt(iv,
											getApplicationContext(), "drawable",
											"selector_ic_ringer_silent", 1);
									label.setText(R.string.silent);
									break;
								}
								case AudioManager.RINGER_MODE_VIBRATE: {
									iconLoader.setImageBackgroundAt(iv,
											getApplicationContext(), "drawable",
											"selector_ic_ringer_vibration", 1);
									label.setText(R.string.vibration);
									break;
								}
								case AudioManager.RINGER_MODE_NORMAL: {
									iconLoader.setImageBackgroundAt(iv,
											getApplicationContext(), "drawable",
											"selector_ic_ringer_normal", 1);
									label.setText(R.string.normal);
									break;
								}
								}
							}
							view.setLongClickable(true);
							view.setSelected(true);
							break;
						case 1009:
							iconLoader.setImageBackground(iv, getApplicationContext(),
									"drawable", "selector_ic_airplane");
							label.setText(R.string.airplane_mode);
							view.setSelected(settings
									.isAirplaneModeOn(getApplicationContext()));
							label.setTextColor(iconLoader
									.loadColorStateList(
											getApplicationContext(), "color",
											"selector_color_icon_switch",
											"values", "stylecolors", "colors"));
							break;
						case 1010:
							iconLoader.setImageBackground(iv, getApplicationContext(),
									"drawable", "selector_ic_screen_light");
							label.setText(R.string.screen_light);
							view.setSelected(isScreenLightOn());
							label.setTextColor(iconLoader
									.loadColorStateList(
											getApplicationContext(), "color",
											"selector_color_icon_switch",
											"values", "stylecolors", "colors"));
							break;

						case 1011:
							iconLoader.setImageBackground(iv, getApplicationContext(),
									"drawable", "selector_ic_sync");
							boolean autoSync = settings.isAutoSyncEnabled();
							view.setLongClickable(true);
							label.setText(R.string.auto_sync);
							view.setSelected(autoSync);
							label.setTextColor(iconLoader
									.loadColorStateList(
											getApplicationContext(), "color",
											"selector_color_icon_switch",
											"values", "stylecolors", "colors"));
							break;

						}
					}

				}
			}

			break;
		}
		// Unlike the custom panel, this and the following panels read their item lists without a
		// null check. Each one must be registered in menuItemsByPanel before it is refreshed.
		case R.id.lay_favor: {
			SharedPreferences preferences = getSharedPreferences("config",
					MODE_PRIVATE);
			String pkg;
			PackageManager manager = getPackageManager();
			ActivityInfo activityInfo;
			for (PanelItem item : this.menuItemsByPanel
					.get(R.id.lay_favor)) {

				View view = item.view;
				// The slot number is the suffix shared by the preference keys and the view ids.
				// For example, slot 2 reads "favor_2" and "favor_acname_2" and finds
				// iv_app_icon_2, btn_app_delete_2 and tv_app_name_2.
				int slot = favorAppSlot(item.id);

				pkg = preferences.getString("favor_" + slot, "");
				String actName = preferences.getString("favor_acname_" + slot,
						"");

				AppEntry appEntry = new AppEntry();
				appEntry.slot = slot;
				appEntry.packageName = pkg;
				appEntry.activityName = actName;

				ImageView iv = (ImageView) view
						.findViewById(getResources()
								.getIdentifier("iv_app_icon_" + slot, "id",
										getPackageName()));
				ImageView ivDel = (ImageView) view
						.findViewById(getResources()
								.getIdentifier("btn_app_delete_" + slot, "id",
										getPackageName()));
				TextView tvName = (TextView) view
						.findViewById(getResources()
								.getIdentifier("tv_app_name_" + slot, "id",
										getPackageName()));
				ivDel.setVisibility(View.GONE);
				Drawable icon = null;
				// An empty package string marks an empty slot. A package with no launch intent, or
				// one whose app or activity lookup fails, is treated as empty for display only.
				// The stored preferences are left unchanged, so the entry comes back if the app
				// returns.
				if (!pkg.equals("")) {
					if (manager.getLaunchIntentForPackage(pkg) != null) {
						try {
							String label = "";
							// With no stored activity name, the application's own icon and label
							// are used. With one, the icon and label come from that activity's
							// component.
							if (TextUtils.isEmpty(appEntry.activityName)) {
								ApplicationInfo appinfo = manager.getApplicationInfo(pkg, 0);
								 icon = appinfo.loadIcon(manager);
								 label = appinfo.loadLabel(manager).toString();
							} else {
								activityInfo = manager.getActivityInfo(new ComponentName(pkg,
										actName), 0);
								 icon = activityInfo.loadIcon(manager);
								 label = activityInfo.loadLabel(manager).toString();
							}
							appEntry.icon = icon;
							appEntry.label = label;
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
							pkg = "";
							appEntry.packageName = pkg;
							appEntry.icon = null;
							appEntry.label = null;
							icon = null;
						}//end try
					} else {
						pkg = "";
						appEntry.packageName = pkg;
						appEntry.icon = null;
						appEntry.label = null;
						icon = null;
					}
				}//end if

				// The package stays non-empty only when the lookup above succeeded and set the
				// icon, so the icon is not null here. The icon is sized to 40 dp square before it
				// is shown.
				if (!pkg.equals("")) {
					iv.setBackgroundDrawable(null);
					icon.setBounds(0, 0,
							iconLoader.dp2px(getApplicationContext(), 40.0F),
							iconLoader.dp2px(getApplicationContext(), 40.0F));
					iv.setImageDrawable(icon);
					tvName.setText(appEntry.label);
				} else {
					tvName.setText("");
					iconLoader.setImageBackgroundAt(iv,
							getApplicationContext(), "drawable",
							"selector_ic_favor_null", 1);
				}
				// This replaces the view's tag with the slot's AppEntry, which is the tag type for
				// favor items. An empty slot still gets an entry, holding its slot and an empty
				// package name.
				item.view.setTag(appEntry);
			}
			break;
		}
		case R.id.lay_setting: {
			int index = 0;
			ArrayList<SettingItem> settingItems = DeviceSettings
					.getSettingItems(getApplicationContext());
			for (PanelItem item : this.menuItemsByPanel
					.get(R.id.lay_setting)) {

				// Setting items are matched to panel views by position. The list from
				// getSettingItems must hold at least as many entries as the panel has views, or
				// get(index) throws.
				SettingItem settingItem = settingItems.get(index);
				item.view.setTag(settingItem);
				TextView textView = (TextView) item.view;
				switch (settingItem.type) {
				case 1:
					iconLoader.setTextViewBackgroundOrFallback(textView,
							getApplicationContext(), "drawable",
							"selector_ic_screen_lightness");

					textView.setLongClickable(true);
					textView.setText(R.string.screen_lightness);
					textView.setSelected(true);
					break;
				case 2:
					iconLoader.setTextViewBackgroundOrFallback(textView,
							getApplicationContext(), "drawable",
							"selector_ic_volume_up");

					textView.setLongClickable(true);
					textView.setText(R.string.volume);
					textView.setSelected(true);
					break;
				case 3:
					iconLoader.setTextViewBackground(textView,
							getApplicationContext(), "drawable",
							"selector_ic_auto_orientation");

					textView.setText(R.string.auto_orientation);
					textView.setLongClickable(false);
					textView.setSelected(settings
							.isAutoRotationOn(getApplicationContext()));
					break;
				case 6:
					iconLoader.setTextViewBackground(textView,
							getApplicationContext(), "drawable",
							"selector_ic_wifi");
					textView.setText(R.string.wifi);
					textView.setLongClickable(true);
					textView.setSelected(settings
							.isWifiEnabled2(getApplicationContext()));
					break;
				case 5:
					iconLoader.setTextViewBackground(textView,
							getApplicationContext(), "drawable",
							"selector_ic_mobile_network");
					textView.setText(R.string.moblie_network);
					textView.setLongClickable(true);
					textView.setSelected(settings
							.isMobileDataEnabled(getApplicationContext()));
					break;
				case 8:
					int ringerMode = settings
							.getRingerMode2(getApplicationContext());
					if (isSilentModeHidden()) {
						switch (ringerMode) {
						case AudioManager.RINGER_MODE_VIBRATE:
							iconLoader.setTextViewBackgroundOrFallback(
									textView, getApplicationContext(), "drawable",
									"selector_ic_ringer_vibration");
							textView.setText(R.string.vibration);
							break;
						case AudioManager.RINGER_MODE_NORMAL:
							iconLoader.setTextViewBackgroundOrFallback(
									textView, getApplicationContext(), "drawable",
									"selector_ic_ringer_normal");
							textView.setText(R.string.normal);
							break;
						}
					} else {
						switch (ringerMode) {
						// Case 0 is AudioManager.RINGER_MODE_SILENT written as its numeric value.
						case 0:
							iconLoader.setTextViewBackgroundOrFallback(
									textView, getApplicationContext(), "drawable",
									"selector_ic_ringer_silent");
							textView.setText(R.string.silent);
							break;
						case AudioManager.RINGER_MODE_VIBRATE:
							iconLoader.setTextViewBackgroundOrFallback(
									textView, getApplicationContext(), "drawable",
									"selector_ic_ringer_vibration");
							textView.setText(R.string.vibration);
							break;
						case AudioManager.RINGER_MODE_NORMAL:
							iconLoader.setTextViewBackgroundOrFallback(
									textView, getApplicationContext(), "drawable",
									"selector_ic_ringer_normal");
							textView.setText(R.string.normal);
							break;
						}
					}
					textView.setLongClickable(true);
					textView.setSelected(true);
					break;
				case 4:
					iconLoader.setTextViewBackground(textView,
							getApplicationContext(), "drawable",
							"selector_ic_bluetooth");
					textView.setText(R.string.blue_tooth);
					textView.setLongClickable(true);
					textView.setSelected(settings.isBluetoothEnabled());
					break;
				case 9:
					iconLoader.setTextViewBackground(textView,
							getApplicationContext(), "drawable",
							"selector_ic_airplane");
					textView.setText(R.string.airplane_mode);
					textView.setLongClickable(false);
					textView.setSelected(settings
							.isAirplaneModeOn(getApplicationContext()));
					break;
				case 10:
					iconLoader.setTextViewBackground(textView,
							getApplicationContext(), "drawable",
							"selector_ic_screen_light");
					textView.setText(R.string.screen_light);
					textView.setLongClickable(false);
					textView.setSelected(isScreenLightOn());
					break;
				case 11:
					iconLoader.setTextViewBackground(textView,
							getApplicationContext(), "drawable",
							"selector_ic_sync");
					boolean autoSync = settings.isAutoSyncEnabled();
					textView.setLongClickable(true);
					textView.setText(R.string.auto_sync);
					textView.setSelected(autoSync);
					break;
				case 7:
					if (settings.isRootGranted()) {
						iconLoader.setTextViewBackground(textView,
								getApplicationContext(), "drawable",
								"selector_ic_gps_h");
						textView.setLongClickable(true);
					} else {
						iconLoader.setTextViewBackground(textView,
								getApplicationContext(), "drawable",
								"selector_ic_gps");
						textView.setLongClickable(false);
					}
					textView.setText(R.string.gps);
					textView.setSelected(settings
							.isGpsEnabled(getApplicationContext()));

					break;
				}
				index++;
			}

			break;
		}
		case R.id.lay_volumn: {
			// Progress is set to the raw stream volume, so each bar's maximum must match its
			// stream's volume range.
			AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			SeekBar sb = (SeekBar) this.panelView
					.findViewById(R.id.sb_volumn_media);
			sb.setProgress(audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC));
			sb = (SeekBar) this.panelView.findViewById(R.id.sb_volumn_ringer);

			sb.setProgress(audioManager
					.getStreamVolume(AudioManager.STREAM_RING));

			sb = (SeekBar) this.panelView
					.findViewById(R.id.sb_volumn_voice_call);
			sb.setProgress(audioManager
					.getStreamVolume(AudioManager.STREAM_VOICE_CALL));

			sb = (SeekBar) this.panelView.findViewById(R.id.sb_volumn_alarm);
			sb.setProgress(audioManager
					.getStreamVolume(AudioManager.STREAM_ALARM));
			break;
		}
		case R.id.lay_screen_lightness: {
			// 自动调整屏幕亮度
			CheckBox checkBox = (CheckBox) this.panelView.findViewById(R.id.cb_auto_screen_lightness);
			SeekBar sb = (SeekBar) this.panelView.findViewById(R.id.sb_screen_lightness);

			int progress = settings.getBrightness(getApplicationContext());

			checkBox.setChecked(settings
					.isAutoBrightnessOn(getApplicationContext()));
			// The bar covers brightness 10..255 moved down by 10, so its range is 0..245.
			// Brightness 128 gives progress 118, and any value of 10 or less is clamped to 0. Code
			// reading the bar back must add the 10 again.
			sb.setMax(255 - 10);
			sb.setProgress((progress - 10) <= 0 ? 0 : progress - 10);

			// Fades the controls in from transparent, and fillAfter keeps them fully opaque once
			// the animation ends. The duration comes from the user's animation setting.
			AlphaAnimation anim = new AlphaAnimation(0, 1);
			anim.setInterpolator(new AccelerateInterpolator(1));
			anim.setFillAfter(true);
			anim.setDuration(settings.getAnimDuration(getApplicationContext()));
			this.panelView.findViewById(R.id.lay_screen_lightness_operation)
					.startAnimation(anim);

			SeekBar sb_timeout = (SeekBar) this.panelView.findViewById(R.id.sb_screen_timeout);
			int timeout = settings.getScreenOffTimeout(getApplicationContext());
			// step index: 15s, 30s, 1min, 2min, ... doubling up to 6 steps
			int index = 0;
			// Picks the first step that the timeout fits under. The thresholds are 15000, 30000,
			// 60000, 120000, 240000 and 480000 ms. For example, 60000 gives index 2, 100000 gives
			// 3, and anything above 480000 falls through to 6.
			for (int i = 0, d = 15000; i < 6; i++, d *= 2) {
				if (timeout <= d)
					break;
				index++;
			}

			sb_timeout.setProgress(index);
			// Below one minute the label is shown in seconds; from one minute up it shows whole
			// minutes by integer division. For example, 45000 reads as 45 seconds, and 90000 reads
			// as 1 minute.
			String timeoutStr = timeout < 60 * 1000 ? getString(
					R.string.screen_timeout_second, timeout / 1000)
					: getString(R.string.screen_timeout_minutes,
							timeout / (60 * 1000));
			TextView tv_timeout = (TextView) this.panelView.findViewById(R.id.tv_screen_timeout);
			tv_timeout.setText(timeoutStr);
			tv_timeout.setTextColor(iconLoader.loadTextColors(getApplicationContext(),
					"color", "selector_color_icon", "values", "colors",
					"stylecolors"));

			break;
		}
		case R.id.lay_show_noback_root: {
			this.panelView.findViewById(R.id.tv_show_noback_root_title);
			TextView tv = (TextView) this.panelView.findViewById(R.id.tv_show_noback_root_summary);
			String showAppDesc = getString(R.string.str_what_is_root).toString();
			SpannableString appStr = new SpannableString(
					showAppDesc);
			UnderlineSpan us = new UnderlineSpan();
			// The underline, color and click spans all cover the whole string, so the entire text
			// acts as one link.
			appStr.setSpan(us, 0, showAppDesc.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			int myColor = this.getResources().getColor(R.color.text_root_color);
			appStr.setSpan(new ForegroundColorSpan(myColor), 0,
					showAppDesc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			appStr.setSpan(new RootGuideSpan(this), 0, showAppDesc.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv.setText(appStr);
			// Without LinkMovementMethod, the TextView does not pass taps to clickable spans.
			tv.setMovementMethod(LinkMovementMethod.getInstance());

			AlphaAnimation anim = new AlphaAnimation(0, 1);
			anim.setInterpolator(new AccelerateInterpolator(1));
			anim.setFillAfter(true);
			anim.setDuration(settings.getAnimDuration(getApplicationContext()));
			this.panelView
					.findViewById(R.id.lay_show_noback_root_detail)
					.startAnimation(anim);
			break;
		}
		case R.id.lay_show_root: {
			this.panelView.findViewById(R.id.tv_show_root_title);
			TextView tv = (TextView) this.panelView.findViewById(R.id.tv_show_root_summary);
			String showAppDesc = getString(R.string.str_what_is_root).toString();
			SpannableString appStr = new SpannableString(
					showAppDesc);
			UnderlineSpan us = new UnderlineSpan();
			appStr.setSpan(us, 0, showAppDesc.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			int myColor = this.getResources().getColor(R.color.text_root_color);
			appStr.setSpan(new ForegroundColorSpan(myColor), 0,
					showAppDesc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// This panel attaches RootDetailSpan where the no-back-root panel attaches
			// RootGuideSpan; the rest of the setup is identical.
			appStr.setSpan(new RootDetailSpan(this), 0, showAppDesc.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv.setText(appStr);
			tv.setMovementMethod(LinkMovementMethod.getInstance());

			AlphaAnimation anim = new AlphaAnimation(0, 1);
			anim.setInterpolator(new AccelerateInterpolator(1));
			anim.setFillAfter(true);
			anim.setDuration(settings.getAnimDuration(getApplicationContext()));
			this.panelView.findViewById(R.id.lay_show_root_detail)
					.startAnimation(anim);
			break;
		}
		case R.id.lay_camera_group: {

			for (PanelItem item : this.menuItemsByPanel
					.get(R.id.lay_camera_group)) {

				switch (item.id) {
				case R.id.btn_camera_selfie: {
					TextView btn_setting = (TextView) item.view;
					btn_setting.setText(R.string.str_camera_selfie);
					btn_setting.setTextColor(iconLoader.loadTextColors(
							getApplicationContext(), "color",
							"selector_color_icon", "values", "colors",
							"stylecolors"));

					iconLoader.setTextViewBackgroundOrFallback(btn_setting,
							getApplicationContext(), "drawable",
							"selector_ic_selfile");
					break;
				}
				case R.id.btn_camera_video: {
					TextView btn_setting = (TextView) item.view;
					btn_setting.setText(R.string.str_camera_video);
					btn_setting.setTextColor(iconLoader.loadTextColors(
							getApplicationContext(), "color",
							"selector_color_icon", "values", "colors",
							"stylecolors"));

					iconLoader.setTextViewBackgroundOrFallback(btn_setting,
							getApplicationContext(), "drawable",
							"selector_ic_video");
					break;
				}
				case R.id.btn_camera_photograph: {
					TextView btn_setting = (TextView) item.view;
					btn_setting.setText(R.string.str_camera_photograph);
					btn_setting.setTextColor(iconLoader.loadTextColors(
							getApplicationContext(), "color",
							"selector_color_icon", "values", "colors",
							"stylecolors"));

					iconLoader.setTextViewBackgroundOrFallback(btn_setting,
							getApplicationContext(), "drawable",
							"selector_ic_camera");
					break;
				}
				case R.id.btn_camera_album: {
					TextView btn_setting = (TextView) item.view;
					btn_setting.setText(R.string.str_camera_album);
					btn_setting.setTextColor(iconLoader.loadTextColors(
							getApplicationContext(), "color",
							"selector_color_icon", "values", "colors",
							"stylecolors"));

					iconLoader.setTextViewBackgroundOrFallback(btn_setting,
							getApplicationContext(), "drawable",
							"selector_ic_album");
					break;
				}

				}
			}
			break;

		}
		case R.id.lay_root: {

			for (PanelItem item : this.menuItemsByPanel
					.get(R.id.lay_root)) {

				switch (item.id) {
				// 返回按钮
				case R.id.btn_root_back: {
					TextView btn_root = (TextView) item.view;
					btn_root.setText(R.string.str_root_back);
					btn_root.setTextColor(iconLoader.loadTextColors(
							getApplicationContext(), "color",
							"selector_color_icon", "values", "colors",
							"stylecolors"));
					iconLoader.setTextViewBackgroundOrFallback(btn_root,
							getApplicationContext(), "drawable",
							"selector_ic_back_key");
					break;
				}
				case R.id.btn_root_menu: {
					TextView btn_root = (TextView) item.view;

					btn_root.setText(R.string.str_root_menu);
					btn_root.setTextColor(iconLoader.loadTextColors(
							getApplicationContext(), "color",
							"selector_color_icon", "values", "colors",
							"stylecolors"));

					iconLoader.setTextViewBackgroundOrFallback(btn_root,
							getApplicationContext(), "drawable",
							"selector_ic_menu");
					break;
				}
				case R.id.btn_root_power: {
					TextView btn_root = (TextView) item.view;
					btn_root.setText(R.string.str_root_power);
					btn_root.setTextColor(iconLoader.loadTextColors(
							getApplicationContext(), "color",
							"selector_color_icon", "values", "colors",
							"stylecolors"));

					iconLoader.setTextViewBackgroundOrFallback(btn_root,
							getApplicationContext(), "drawable",
							"selector_ic_power");
					break;
				}
				//截屏
				case R.id.btn_root_screenshot: {
					TextView btn_root = (TextView) item.view;
					btn_root.setText(R.string.str_root_screenshot);
					btn_root.setTextColor(iconLoader.loadTextColors(
							getApplicationContext(), "color",
							"selector_color_icon", "values", "colors",
							"stylecolors"));

					iconLoader.setTextViewBackgroundOrFallback(btn_root,
							getApplicationContext(), "drawable",
							"selector_ic_screenshot");
					break;
				}
				}
			}
			break;
		}

		case R.id.lay_toolbox: {

			for (PanelItem item : this.menuItemsByPanel
					.get(R.id.lay_toolbox)) {

				switch (item.id) {
				case R.id.btn_toolbox_flashlight: {
					TextView btn_setting = (TextView) item.view;
					btn_setting.setText(R.string.str_toolbox_flashlight);
					iconLoader.setTextViewBackground(btn_setting,
							getApplicationContext(), "drawable",
							"selector_ic_flashlight");

					// Flashlight uses the switch color list, so its text color follows the
					// selected state set from the torch state below. The other toolbox buttons use
					// the plain icon colors.
					btn_setting.setTextColor(iconLoader.loadColorStateList(
							getApplicationContext(), "color",
							"selector_color_icon_switch", "values", "colors",
							"stylecolors"));

					if (settings.isFlashlightOn()) {
						btn_setting.setSelected(true);
					} else {
						btn_setting.setSelected(false);
					}

					break;
				}
				case R.id.btn_toolbox_calculator: {
					TextView btn_setting = (TextView) item.view;
					btn_setting.setText(R.string.str_toolbox_calculator);
					iconLoader.setTextViewBackgroundOrFallback(btn_setting,
							getApplicationContext(), "drawable",
							"selector_ic_calculator");

					btn_setting.setTextColor(iconLoader.loadTextColors(
							getApplicationContext(), "color",
							"selector_color_icon", "values", "colors",
							"stylecolors"));

					break;
				}
				case R.id.btn_toolbox_calendar: {
					TextView btn_setting = (TextView) item.view;
					btn_setting.setText(R.string.str_toolbox_calendar);
					iconLoader.setTextViewBackgroundOrFallback(btn_setting,
							getApplicationContext(), "drawable",
							"selector_ic_calendar");

					btn_setting.setTextColor(iconLoader.loadTextColors(
							getApplicationContext(), "color",
							"selector_color_icon", "values", "colors",
							"stylecolors"));
					break;
				}
				case R.id.btn_toolbox_alarmclock: {
					TextView btn_setting = (TextView) item.view;
					btn_setting.setText(R.string.str_toolbox_alarmclock);
					iconLoader.setTextViewBackgroundOrFallback(btn_setting,
							getApplicationContext(), "drawable",
							"selector_ic_alarmclock");

					btn_setting.setTextColor(iconLoader.loadTextColors(
							getApplicationContext(), "color",
							"selector_color_icon", "values", "colors",
							"stylecolors"));

					break;
				}
				}
			}
			break;

		}

		case R.id.lay_telephone: {

			for (PanelItem item : this.menuItemsByPanel
					.get(R.id.lay_telephone)) {

				switch (item.id) {
				// dial
				case R.id.btn_telephone_dial: {
					TextView btn_dial = (TextView) item.view;

					btn_dial.setText(R.string.str_telephone_dial);
					btn_dial.setTextColor(iconLoader.loadTextColors(
							getApplicationContext(), "color",
							"selector_color_icon", "values", "colors",
							"stylecolors"));

					iconLoader.setTextViewBackgroundOrFallback(btn_dial,
							getApplicationContext(), "drawable",
							"selector_ic_dial");
					break;
				}
				// 联系人
				case R.id.btn_telephone_contacts: {
					TextView btn_contacts = (TextView) item.view;
					btn_contacts.setText(R.string.str_telephone_contacts);
					btn_contacts.setTextColor(iconLoader.loadTextColors(
							getApplicationContext(), "color",
							"selector_color_icon", "values", "colors",
							"stylecolors"));

					iconLoader.setTextViewBackgroundOrFallback(btn_contacts,
							getApplicationContext(), "drawable",
							"selector_ic_contacts");
					break;
				}
				// 通话记录
				case R.id.btn_telephone_calls: {
					TextView btn_calls = (TextView) item.view;
					btn_calls.setText(R.string.str_telephone_calls);
					btn_calls.setTextColor(iconLoader.loadTextColors(
							getApplicationContext(), "color",
							"selector_color_icon", "values", "colors",
							"stylecolors"));
					iconLoader.setTextViewBackgroundOrFallback(btn_calls,
							getApplicationContext(), "drawable",
							"selector_ic_calls");
					break;
				}
				// 短信
				case R.id.btn_telephone_sms: {
					TextView btn_sms = (TextView) item.view;
					btn_sms.setText(R.string.str_telephone_sms);
					btn_sms.setTextColor(iconLoader.loadTextColors(
							getApplicationContext(), "color",
							"selector_color_icon", "values", "colors",
							"stylecolors"));

					iconLoader.setTextViewBackgroundOrFallback(btn_sms,
							getApplicationContext(), "drawable", "selector_ic_sms");
					break;
				}
				}
			}
			break;

		}

		}
	}

	
}
