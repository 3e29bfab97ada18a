package com.calbevex.assistivetouch.pink.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.calbevex.easytouch.EasyTouchService;

final class SecondTopClickListener implements OnClickListener {

    private final MainPanelAdapter adapter;
    private final EasyTouchService service;

    SecondTopClickListener(MainPanelAdapter adapter, EasyTouchService service) {
        this.adapter = adapter;
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        service.disableEditIfNeeded();
    }

}
