/*
 * Checks that PanelConfig reads slot types saved as "main_panel_<page>_<slot>" in the "config"
 * preferences over its defaults, and that migratePanel rewrites the value stored for page 1, slot
 * 3.
 */
package com.calbevex.assistivetouch.pink.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.calbevex.assistivetouch.pink.bean.PanelItem2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PanelConfigTest {

	@Test
	public void savedSlotIsLoadedAndOldRootSlotIsMigrated() {
		Context context = RuntimeEnvironment.getApplication();
		// Back to the default panels first; then two slots are overwritten directly in the
		// preferences.
		PanelConfig.resetPanels(context);
		context.getSharedPreferences("config", 0).edit()
				.putInt("main_panel_0_2", 9).putInt("main_panel_1_3", 11).commit();

		ArrayList<PanelItem2> main = PanelConfig.loadPanel(context, 0);
		// Page 0 holds nine slots; slot 0 keeps its default type 1, while slot 2 shows the saved
		// 9.
		assertEquals(9, main.size());
		assertEquals(1, main.get(0).value);
		assertEquals(9, main.get(2).value);

		PanelConfig.migratePanel(context);
		// The 11 stored for page 1, slot 3 must read back as 13 after migration.
		assertEquals(13, PanelConfig.loadPanel(context, 1).get(3).value);
	}
}
