package com.calbevex.easytouch;

import android.view.animation.Animation;

import com.calbevex.assistivetouch.pink.bean.PanelItem;

/**
 * Show animation of one panel item: the item is left in place, without animation, when it ends.
 */
final class PanelShowAnimationListener implements Animation.AnimationListener {
  @Override
  public final void onAnimationStart(Animation animation) {
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    this.item.view.clearAnimation();
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }

  final EasyTouchService service;
  final PanelItem item;

  PanelShowAnimationListener(EasyTouchService service, PanelItem item) {
    this.service = service;
    this.item = item;
  }
}
