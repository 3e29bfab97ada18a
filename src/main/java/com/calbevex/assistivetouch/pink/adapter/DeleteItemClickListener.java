package com.calbevex.assistivetouch.pink.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewParent;

import com.calbevex.assistivetouch.pink.bean.PanelItem2;

/**
 * The edit-mode delete icon of a slot: the slot view (the ancestor tagged with its PanelItem2) is
 * cleared by the service.
 */
final class DeleteItemClickListener implements OnClickListener {

    private final MainPanelAdapter owner;

    DeleteItemClickListener(MainPanelAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public final void onClick(View v) {
        View slot = v;
        while (slot != null && !(slot.getTag() instanceof PanelItem2)) {
            ViewParent parent = slot.getParent();
            slot = parent instanceof View ? (View) parent : null;
        }
        if (slot != null) {
            owner.service.clearFavorSlot(slot);
        }
    }

}
