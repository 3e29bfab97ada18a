/*
 * Finishes NotificationSettingActivity when its top bar back button is tapped; the listener holds
 * no other state.
 */
package com.calbevex.easytouch;

import android.view.View;

/**
 * Top bar back button of NotificationSettingActivity.
 */
final class NotificationSettingCloseListener implements View.OnClickListener {
  @Override
  public final void onClick(View v) {
    this.activity.finish();
  }

  final NotificationSettingActivity activity;

  NotificationSettingCloseListener(NotificationSettingActivity activity) {
    this.activity = activity;
  }
}
