package com.calbevex.assistivetouch.pink.adapter;

import android.view.View;
import android.view.View.OnLongClickListener;

import com.calbevex.easytouch.EasyTouchService;

final class SecondTopLongClickListener implements OnLongClickListener {

    private final MainPanelAdapter adapter;
    private final EasyTouchService service;

    SecondTopLongClickListener(MainPanelAdapter adapter, EasyTouchService service) {
        this.adapter = adapter;
        this.service = service;
    }

    @Override
    public final boolean onLongClick(View view) {
        service.enterEditMode();
        return true;
    }

}
