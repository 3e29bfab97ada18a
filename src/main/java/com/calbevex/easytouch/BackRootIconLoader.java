/*
 * Sets the back image on the panel's root back button from the drawable named selector_ic_back,
 * using the iconLoader of the PanelLoadTask's service.
 */
package com.calbevex.easytouch;

import android.widget.ImageView;

import com.calbevex.assistivetouch.pink.R;

final class BackRootIconLoader implements Runnable {
    final PanelLoadTask host;

    BackRootIconLoader(PanelLoadTask task) {
        this.host = task;
    }

    @Override
    public final void run() {
        ImageView view = (ImageView)this.host.service.panelView.findViewById(R.id.btn_back_root);
        this.host.service.iconLoader.setImageBackgroundAt(view, this.host.service.getApplicationContext(), "drawable", "selector_ic_back", 0);
    }
}
