/*
 * A tap on the main panel's top bar calls the service's disableEditIfNeeded; only the service is
 * kept, not the adapter.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.calbevex.easytouch.EasyTouchService;

class MainTopClickListener implements OnClickListener {

    private final EasyTouchService service;

    MainTopClickListener(MainPanelAdapter adapter, EasyTouchService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        service.disableEditIfNeeded();
    }

}
