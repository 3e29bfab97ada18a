/*
 * A long press on the main panel's top bar puts the service into edit mode; only the service is
 * kept.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.view.View;
import android.view.View.OnLongClickListener;

import com.calbevex.easytouch.EasyTouchService;

class MainTopLongClickListener implements OnLongClickListener {

    private final EasyTouchService service;

    MainTopLongClickListener(MainPanelAdapter adapter, EasyTouchService service) {
        this.service = service;
    }

    @Override
    public final boolean onLongClick(View view) {
        service.enterEditMode();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

}
