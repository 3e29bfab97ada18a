/*
 * Theme shop screen that builds its tab bar from ThemeManager.loadThemeShopTags, first from what
 * is stored and again after a background list load. The tab list and selected index live in
 * RuntimeState, so they outlast this activity instance. Selecting a tab replaces the fragment in
 * shop_content with one of the tab's class, given the tab id as an argument. handler acts only on
 * codes 10002 and 10005: it saves the package name from msg.obj as the current theme, notifies the
 * service when the floating button is enabled, and refreshes the shown fragment.
 */
package com.calbevex.easytouch.ui350;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.api.ThemeShopLoader;
import com.calbevex.assistivetouch.pink.data.DeviceSettings;
import com.calbevex.assistivetouch.pink.theme.ThemeManager;
import com.calbevex.assistivetouch.pink.ui.ThemeShopFragment;
import com.calbevex.assistivetouch.pink.util.RuntimeState;
import com.calbevex.easytouch.EasyTouchService;

import java.util.ArrayList;

/**
 * Theme shop: one tab per server sort (saved by ThemeShopLoader), each a ThemeShopFragment, and
 * a link to My themes. handler applies a theme that a download has installed (10002/10005).
 */
public class ThemeShopActivity extends Activity implements View.OnClickListener {

	/**
	 * Describes one shop tab; onClick passes index to selectTab, which assumes it equals the tab's
	 * position in the list.
	 */
	public static class TabInfo {
		private final int tagId;
		private final int index;
		private final String title;
		final Class<?> fragmentClass;

		public TabInfo(int tagId, int index, String title, Class<?> fragmentClass) {
			this.tagId = tagId;
			this.index = index;
			this.title = title;
			this.fragmentClass = fragmentClass;
		}

		public int getTagId() {
			return tagId;
		}

		public String getTitle() {
			return title;
		}
	}

	/**
	 * Created without a looper, so it binds to the looper of the thread that constructs the
	 * activity.
	 */
	public final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != 10002 && msg.what != 10005) {
				return;
			}
			// msg.obj must hold a String package name; any other type throws ClassCastException.
			String packageName = (String) msg.obj;
			ThemeManager.saveThemePackageName(ThemeShopActivity.this, packageName);
			if (DeviceSettings.getInstance().isAssistantTouchEnabled(ThemeShopActivity.this)) {
				sendBroadcast(new Intent(EasyTouchService.themeChangedAction).putExtra("theme", packageName).putExtra("changetype", 1));
			}
			Fragment f = getFragmentManager().findFragmentById(R.id.shop_content);
			// The instanceof check also covers null, when shop_content holds no fragment yet.
			if (f instanceof ThemeShopFragment) {
				((ThemeShopFragment) f).refresh();
			}
		}
	};
	private ViewGroup tabBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme_shop);
		tabBar = (ViewGroup) findViewById(R.id.shop_tabs);
		findViewById(R.id.shop_my_themes).setOnClickListener(this);
		showTabs();
		new Thread() {
			@Override
			public void run() {
				// The list reply carries the sorts; ThemeShopLoader saves them as the tabs.
				ThemeShopLoader.loadThemeList(ThemeShopActivity.this, 0, 0);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The load can finish after the user has left, and isFinishing stops the
						// tabs from being rebuilt on a closing activity.
						if (!isFinishing()) {
							showTabs();
						}
					}
				});
			}
		}.start();
	}

	final void showTabs() {
		ArrayList<TabInfo> tabs = ThemeManager.loadThemeShopTags(this);
		// Skips when there are no tags, or when the count matches the cached list and the bar
		// already has children. Example: 3 loaded, 3 cached and a built bar means no redraw.
		if (tabs.isEmpty() || tabs.size() == RuntimeState.tabs.size() && tabBar.getChildCount() > 0) {
			return;
		}
		RuntimeState.tabs = tabs;
		tabBar.removeAllViews();
		for (TabInfo tab : tabs) {
			TextView label = (TextView) getLayoutInflater().inflate(R.layout.item_shop_tab, tabBar, false);
			label.setText(tab.getTitle());
			label.setTag(tab);
			label.setOnClickListener(this);
			tabBar.addView(label);
		}
		// Falls back to tab 0 when the saved index is past the new list, for example a saved 4
		// with only 3 tabs.
		selectTab(RuntimeState.selectedTab < tabs.size() ? RuntimeState.selectedTab : 0);
	}

	final void selectTab(int index) {
		RuntimeState.selectedTab = index;
		for (int i = 0; i < tabBar.getChildCount(); i++) {
			// Child i is tab i because the labels were added in list order.
			tabBar.getChildAt(i).setBackgroundColor(i == index ? 0x5533B5E5 : 0);
		}
		// Reads RuntimeState.tabs, so showTabs must have filled it first; an index outside it
		// throws.
		TabInfo tab = RuntimeState.tabs.get(index);
		Bundle args = new Bundle();
		args.putInt("tagId", tab.getTagId());
		// replace drops the previous fragment each time, even when the same tab is selected again.
		getFragmentManager().beginTransaction()
				.replace(R.id.shop_content, Fragment.instantiate(this, tab.fragmentClass.getName(), args)).commit();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.shop_my_themes) {
			startActivity(new Intent(this, MyThemeActivity.class));
		} else {
			// The tag set in showTabs carries the TabInfo, and its index picks the tab.
			selectTab(((TabInfo) v.getTag()).index);
		}
	}
}
