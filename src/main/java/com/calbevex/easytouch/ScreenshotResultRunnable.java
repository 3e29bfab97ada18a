/*
 * Handles the Bundle that ScreenshotThread produced, on the service handler. Code 1 logs a success
 * event named by fromMainPanel and posts the praise check. It then shows a toast, adds the file to
 * MediaStore and posts a notification that opens the image. Codes 0, -1 and -2 show the matching
 * root error. The float button is shown again whatever the result.
 */
package com.calbevex.easytouch;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.analytics.event.EventTracker;
import com.calbevex.assistivetouch.pink.R;
import com.stats.event.StatsTracker;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

final class ScreenshotResultRunnable implements Runnable {
  @Override
  public final void run() {
    // A null bundle shows no message, but showFloatButton below still runs.
    if (bundle != null) {
      // getInt returns 0 when the bundle has no code entry, so a missing code shows the
      // grant-permission message.
      int code = bundle.getInt("code");
      if (code == 1) {
        Map<String, String> eventParam;
        if (this.owner.fromMainPanel) {
          eventParam = new HashMap<String, String>();
          eventParam.put("type", "rootscreenshotssuc");
          Context ctx = this.owner.service.getApplicationContext();
          EventTracker.onEvent(ctx, "mainpanel_click", eventParam);
          StatsTracker.onEvent(ctx, "mainpanel_click", "rootscreenshotssuc", 1);
        } else {
          eventParam = new HashMap<String, String>();
          eventParam.put("type", "screenshotssuc");
          Context ctx = this.owner.service.getApplicationContext();
          EventTracker.onEvent(ctx, "root_click", eventParam);
          StatsTracker.onEvent(ctx, "root_click", "screenshotssuc", 1);
        }
        // The praise check is posted rather than run here, so it runs only after this method has
        // finished, including the toast and the notification.
        this.owner.service.handler.post(new ScreenshotPraiseRunnable(this));
        // This one path from the bundle is used three times: for the media insert, the view
        // intent's file URI and the notification text.
        String path = bundle.getString("path");
        Context ctx = this.owner.service.getApplicationContext();
        EasyTouchService.showMessage(ctx, R.string.toast_success_screenshot);
        this.owner.service.insertScreenshotMedia(this.owner.service.getApplication(), path);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri data = Uri.fromFile(new File(path));
        intent.setDataAndType(data, "image/*");
        // The notification is built by setting fields: icon and flags go straight on the object,
        // then setLatestEventInfo adds the title, the path as text and the pending intent.
        Notification notification = new Notification();
        notification.icon = R.drawable.ic_notification_screenshot;
        // Tapping the notification removes it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        Context ctx2 = this.owner.service.getApplicationContext();
        String title = this.owner.service.getString(R.string.notification_success_screenshot);
        // With the fixed request code 823, each new screenshot updates the same pending intent to
        // its own path.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this.owner.service.getApplicationContext(), 823, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(ctx2, title, path, pendingIntent);
        NotificationManager nm = (NotificationManager)this.owner.service.getSystemService("notification");
        // Notification ID 823 is the same for every screenshot, so a new notification replaces the
        // previous one instead of stacking.
        nm.notify(823, notification);
      } else if (code == 0) {
        Context ctx = this.owner.service.getApplicationContext();
        EasyTouchService.showMessage(ctx, R.string.toast_error_root_grant_permission);
      } else if (code == -1) {
        Context ctx = this.owner.service.getApplicationContext();
        EasyTouchService.showMessage(ctx, R.string.toast_error_root_grant_permission);
      } else if (code == -2) {
        Context ctx = this.owner.service.getApplicationContext();
        EasyTouchService.showMessage(ctx, R.string.toast_error_root_not_has_root);
      }
    }
    this.owner.service.showFloatButton();
  }

  final ScreenshotThread owner;
  final Bundle bundle;

  ScreenshotResultRunnable(ScreenshotThread owner, Bundle bundle) {
    this.owner = owner;
    this.bundle = bundle;
  }
}
