package com.calbevex.easytouch;

import android.content.res.Resources;
import android.view.View;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.bean.PanelItem;

import java.util.ArrayList;

/**
 * Registers the buttons of every sub-panel: menuItemsByPanel gets each sub-panel's items (in grid
 * order, which picks their show and hide animations) and itemViews gets each button by its id.
 * The main grid is registered by MainPanelAdapter.
 */
final class PanelLoadTask extends Thread {
  // Grid cells around the centre back button: eight items fill cells 0-3 and 5-8, four items
  // take the cells above, left of, right of and below the centre.
  private static final int[] CELLS_8 = { 0, 1, 2, 3, 5, 6, 7, 8 };
  private static final int[] CELLS_4 = { 1, 3, 5, 7 };

  @Override
  public final void run() {
    View panelView = this.service.panelView;
    if (panelView == null) {
      return;
    }
    Resources res = this.service.getResources();
    String pkg = this.service.getPackageName();
    int[] favor = new int[8];
    int[] setting = new int[8];
    for (int i = 0; i < 8; i++) {
      favor[i] = res.getIdentifier("favor_app_" + (i + 1), "id", pkg);
      setting[i] = res.getIdentifier("btn_setting_" + (i + 1), "id", pkg);
    }
    load(panelView, R.id.lay_favor, favor, CELLS_8);
    load(panelView, R.id.lay_setting, setting, CELLS_8);
    load(panelView, R.id.lay_telephone, new int[] { R.id.btn_telephone_dial, R.id.btn_telephone_sms,
        R.id.btn_telephone_contacts, R.id.btn_telephone_calls }, CELLS_4);
    load(panelView, R.id.lay_toolbox, new int[] { R.id.btn_toolbox_calculator, R.id.btn_toolbox_alarmclock,
        R.id.btn_toolbox_flashlight, R.id.btn_toolbox_calendar }, CELLS_4);
    load(panelView, R.id.lay_root, new int[] { R.id.btn_root_back, R.id.btn_root_menu,
        R.id.btn_root_power, R.id.btn_root_screenshot }, CELLS_4);
    load(panelView, R.id.lay_camera_group, new int[] { R.id.btn_camera_album, R.id.btn_camera_video,
        R.id.btn_camera_photograph, R.id.btn_camera_selfie }, CELLS_4);
  }

  private void load(View panelView, int panelId, int[] ids, int[] cells) {
    View panel = panelView.findViewById(panelId);
    ArrayList<PanelItem> items = new ArrayList<PanelItem>();
    for (int i = 0; i < ids.length; i++) {
      PanelItem item = PanelItem.create(panel, ids[i], panelId, cells[i] % 3, cells[i] / 3);
      if (item.view == null) {
        continue;
      }
      items.add(item);
      this.service.itemViews.put(item.viewId, item);
    }
    this.service.menuItemsByPanel.put(panelId, items);
  }

  final EasyTouchService service;

  PanelLoadTask(EasyTouchService service) {
    this.service = service;
  }
}
