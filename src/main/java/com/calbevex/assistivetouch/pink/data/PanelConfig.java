/*
 * Keeps the item kind for each of nine slots on two panels in the "config" preferences under keys
 * "main_panel_<panel>_<index>", with built-in defaults for any key not yet stored. loadPanel reads
 * every slot, falling back to defaultItem, and copies the kind into all numeric fields of a
 * PanelItem2. resetPanels writes the defaults for panels 0 and 1 back into storage. migratePanel
 * changes slot 3 of panel 1 from kind 11 to kind 13.
 */
package com.calbevex.assistivetouch.pink.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.calbevex.assistivetouch.pink.bean.PanelItem2;

import java.util.ArrayList;

public final class PanelConfig {

	public static int defaultPanel = 4;

	public static PanelConfig instance = null;

	// Default item kind for the given panel slot; 0 means empty.
	private static int defaultItem(int panel, int index) {
		if (panel == 0) {
			switch (index) {
			case 7:
				return 4;
			case 0:
				return 1;
			case 1:
				return 2;
			case 2:
				return 3;
			case 3:
				return 5;
			case 4:
				return 8;
			case 5:
				return 7;
			case 6:
				// Slot 6 of panel 0 defaults by API level: 6 on Jelly Bean (API 16) or later, 12
				// below it.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					return 6;
				} else {
					return 12;
				}
			default:
				break;
			}
		} else if (panel == 1) {
			switch (index) {
			case 1:
				return 9;
			case 3:
				// Slot 3 of panel 1 defaults to 11 only when RootChecker reports a rooted device,
				// otherwise to 13.
				if (RootChecker.isRooted()) {
					return 11;
				} else {
					return 13;
				}
			case 5:
				return 12;
			case 7:
				return 10;
			default:
				break;
			}
		}
		// Any panel other than 0 or 1, and every slot not listed above (for example slots 0, 2, 4,
		// 6 and 8 of panel 1), defaults to 0, the empty kind.
		return 0;
	}

	public static PanelConfig getInstance() {
		if (instance == null) {
			instance = new PanelConfig();
		}
		return instance;
	}

	public static ArrayList<PanelItem2> loadPanel(Context context,
			int panel) {
		ArrayList<PanelItem2> items = new ArrayList<PanelItem2>();
		SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		// Always produces exactly nine items, slots 0 through 8, whether or not anything was
		// stored.
		for (int index = 0; index < 9; index++) {
			int kind = prefs.getInt("main_panel_" + panel + "_" + index,
					defaultItem(panel, index));
			PanelItem2 item = new PanelItem2();
			// Index and position both hold the slot number, so list order and position agree.
			item.index = item.position = index;
			// One stored int serves as value, type, action, function id and function type alike.
			item.value = item.type = item.action = item.functionId = item.functionType = kind;
			items.add(item);
		}
		return items;
	}

	public static void resetPanels(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"config", Context.MODE_PRIVATE).edit();

		for (int index = 0; index < 9; index++) {
			int kind0 = defaultItem(0, index);
			// Every put is committed at once, so a reset writes all eighteen keys synchronously,
			// one commit per key.
			editor.putInt("main_panel_0_" + index, kind0).commit();
			int kind1 = defaultItem(1, index);
			editor.putInt("main_panel_1_" + index, kind1).commit();
		}
	}

	public static void migratePanel(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// When the key is absent, the default is read instead, which is 11 on a rooted device, so
		// in that case 13 is also written explicitly.
		int num = prefs.getInt("main_panel_" + 1 + "_" + 3,
				defaultItem(1, 3));
		if (num == 11) {
			editor.putInt("main_panel_1_3", 13).commit();
		}
	}

}
