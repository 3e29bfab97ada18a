package com.calbevex.assistivetouch.pink.adapter;

import com.calbevex.easytouch.EasyTouchService;

/** The second page's top bar acts as the first page's does. */
final class SecondTopClickListener extends MainTopClickListener {

    SecondTopClickListener(MainPanelAdapter adapter, EasyTouchService service) {
        super(adapter, service);
    }

}
