/*
 * Sets the back image on the panel's camera-group back button from the drawable named
 * selector_ic_back, using the iconLoader of the PanelLoadTask's service.
 */
package com.calbevex.easytouch;

import android.widget.ImageView;

import com.calbevex.assistivetouch.pink.R;

final class BackCameraGroupIconLoader implements Runnable {
  @Override
  public final void run() {
    ImageView backView = (ImageView)this.host.service.panelView.findViewById(R.id.btn_back_camera_group);
    this.host.service.iconLoader.setImageBackgroundAt(backView, this.host.service.getApplicationContext(), "drawable",
        "selector_ic_back", 0);
  }

  final PanelLoadTask host;

  BackCameraGroupIconLoader(PanelLoadTask task) {
    host = task;
  }
}
