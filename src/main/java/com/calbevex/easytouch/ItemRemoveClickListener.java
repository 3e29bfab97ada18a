package com.calbevex.easytouch;

import android.view.View;
import android.view.ViewParent;

import com.calbevex.assistivetouch.pink.bean.PanelItem2;

/**
 * Delete button of a main-panel slot in edit mode: empties the slot whose view carries the
 * PanelItem2 tag (the button itself sits inside that view).
 */
public class ItemRemoveClickListener implements View.OnClickListener {
  @Override
  public final void onClick(View v) {
    View slot = v;
    while (slot != null && !(slot.getTag() instanceof PanelItem2)) {
      ViewParent parent = slot.getParent();
      slot = parent instanceof View ? (View) parent : null;
    }
    if (slot != null) {
      this.service.clearMainPanelSlot(slot);
    }
  }

  final EasyTouchService service;

  public ItemRemoveClickListener(EasyTouchService service) {
    this.service = service;
  }
}
