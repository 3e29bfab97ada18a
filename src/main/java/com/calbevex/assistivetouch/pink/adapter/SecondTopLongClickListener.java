package com.calbevex.assistivetouch.pink.adapter;

import com.calbevex.easytouch.EasyTouchService;

/** The second page's top bar acts as the first page's does. */
final class SecondTopLongClickListener extends MainTopLongClickListener {

    SecondTopLongClickListener(MainPanelAdapter adapter, EasyTouchService service) {
        super(adapter, service);
    }

}
