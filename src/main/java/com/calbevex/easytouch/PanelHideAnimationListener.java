package com.calbevex.easytouch;

import android.view.View;
import android.view.animation.Animation;

import com.calbevex.assistivetouch.pink.bean.PanelItem;

/**
 * Hide animation of the panel being left by switchPanel: when it ends, that panel is hidden,
 * unless it is again the panel on screen.
 */
final class PanelHideAnimationListener implements Animation.AnimationListener {
  @Override
  public final void onAnimationStart(Animation animation) {
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    if (this.from != this.service.shownPanel && this.service.panelView != null) {
      View panel = this.service.panelView.findViewById(this.from);
      if (panel != null) {
        panel.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }

  final EasyTouchService service;
  final PanelItem item;
  final int from;

  PanelHideAnimationListener(EasyTouchService service, PanelItem item) {
    this.service = service;
    this.item = item;
    this.from = service.previousPanel;
  }
}
