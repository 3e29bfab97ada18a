package com.calbevex.assistivetouch.pink.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * The tip shown when both panels are empty: it closes the panel and opens the panel settings.
 */
final class NullPanelSettingClickListener implements OnClickListener {

    private final MainPanelAdapter owner;

    NullPanelSettingClickListener(MainPanelAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public final void onClick(View v) {
        owner.service.dismissPanel();
        Intent intent = new Intent();
        intent.setClassName(owner.service, "com.calbevex.easytouch.ui350.PanelSettingActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.service.startActivity(intent);
    }

}
