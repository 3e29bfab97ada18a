/*
 * Routes the broadcasts the floating-touch service listens for to branches of one onReceive,
 * chosen by the intent action. Each branch reads its extras and then changes state held by the
 * owning EasyTouchService (currentMessage, the static messages list, floatButton, panelView,
 * panelAdapter, panelVisible), or hands work to service.handler. That work goes either as numbered
 * messages or as delayed runnables such as DelayedPanelCheck, ServiceShowRunnable and the two
 * hide-button runnables, which reach the service again through this receiver. The receiver's one
 * mutable field, waitingForUnlock, is set by ACTION_SET_HIDE_FLAG and cleared by
 * BUTTON_SHOW_ACTION, or by ACTION_USER_PRESENT, which then also refreshes the foreground.
 */
package com.calbevex.easytouch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.adapter.MainPanelAdapter;
import com.calbevex.assistivetouch.pink.bean.EasyTouchMessage;
import com.calbevex.assistivetouch.pink.camera.main.PanelScreenCameraActivity;
import com.calbevex.assistivetouch.pink.camera.utils.RunningActivityChecker;
import com.calbevex.assistivetouch.pink.data.DeviceSettings;
import com.calbevex.assistivetouch.pink.data.ScreenshotController;
import com.calbevex.assistivetouch.pink.messagenotification.settings.NotificationSettings;
import com.calbevex.assistivetouch.pink.messagenotification.ui.GuideNotificationSettingDialog;
import com.calbevex.assistivetouch.pink.notification.ForegroundNotificationManager;
import com.calbevex.simpletools.common.utils.LogUtils;

import java.util.Iterator;

final class ActionReceiver extends BroadcastReceiver {
    /**
     * True between an ACTION_SET_HIDE_FLAG broadcast and the next show or unlock broadcast; only
     * while it is true does an unlock trigger refreshForeground.
     */
    private boolean waitingForUnlock = false;
    /**
     * Owning service; the runnables created here read it back through this field, so it must be
     * set before any of them is posted.
     */
    final EasyTouchService service;

    ActionReceiver(EasyTouchService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.log();
        // An app with pkgName has started, so its pending notice is dropped: the current message
        // and red dot are cleared if they came from that package, and the first matching entry in
        // messages is removed.
        if ("com.calbevex.assistivetouch.pink.action_notifyappstart".equals(action)) {
            String pkgName = intent.getStringExtra("pkgName");
            if (!TextUtils.isEmpty(pkgName)) {
                if (service.currentMessage != null &&
                        service.currentMessage.packageName.equals(pkgName)) {
                    service.currentMessage = null;
                    service.floatButton.setRedDotVisible(false);
                }
                if (EasyTouchService.messages != null &&
                        EasyTouchService.messages.size() > 0) {
                    Iterator<EasyTouchMessage> iterator = EasyTouchService.messages.iterator();
                    while (iterator.hasNext()) {
                        EasyTouchMessage msg = iterator.next();
                        if (pkgName.equals(msg.packageName)) {
                            EasyTouchService.messages.remove(msg);
                            // The entry is removed through the list, not the iterator, so the loop
                            // must stop right away; at most one entry per broadcast is dropped.
                            break;
                        }
                    }
                }
            }
        } else if ("com.calbevex.assistivetouch.pink.action_capture_notification".equals(action)) {
            EasyTouchMessage msg = intent.getParcelableExtra("easytouchMessage");
            // Accepts a message from any other package; one from this package is accepted only if
            // its appName is non-empty and is neither "EasyTouch" (any case) nor this app's
            // app_name string.
            if (msg != null &&
                    (!service.getPackageName().equals(msg.packageName) ||
                            (!TextUtils.isEmpty(msg.appName) && !"EasyTouch".equalsIgnoreCase(msg.appName)
                                    && !service.getString(R.string.app_name).equals(msg.appName)))) {
                service.currentMessage = msg;
                if (service.currentMessage.icon != null) {
                    service.floatButton.setRedDotVisible(service.currentMessage != null);
                }
                // Removing an equal entry first and then inserting at index 0 moves the newest
                // message to the front of the list.
                EasyTouchService.messages.remove(service.currentMessage);
                EasyTouchService.messages.add(0, service.currentMessage);

                // If the notifier popup is already open, it is shown again at the button's window
                // x/y and width with the new message; otherwise only the red dot is turned on.
                if (service.messageNotifier != null && service.messageNotifier.isShowing()) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) service.floatButton.getLayoutParams();
                    int x = params.x;
                    int y = params.y;
                    service.messageNotifier.show(x, y, service.floatButton.getWidth(), service.currentMessage);
                } else {
                    service.floatButton.setRedDotVisible(true);
                }

            }
        } else if ("com.calbevex.assistivetouch.pink.action_cancel_notification".equals(action)) {
            EasyTouchMessage msg = intent.getParcelableExtra("easytouchMessage");
            service.removeMessage(msg);
        } else if (action.equals(EasyTouchService.BUTTON_SHOW_ACTION)) {
            service.refreshForeground();
            this.waitingForUnlock = false;
        } else if (action.equals("android.intent.action.PACKAGE_ADDED") || action.equals(EasyTouchService.ACTION_APP_LAUNCHER_CHANGED)
                || action.equals("android.intent.action.PACKAGE_REMOVED")) {
            // The PACKAGE_ADDED data string has the form "package:<name>", so the text after the
            // first colon is kept, e.g. "package:com.example.app" becomes "com.example.app".
            if (action.equals("android.intent.action.PACKAGE_ADDED") && intent != null) {
                String pkg = intent.getDataString();
                if (!TextUtils.isEmpty(pkg) && pkg.contains(":")) {
                    pkg = pkg.substring(pkg.indexOf(":") + 1);
                }

                if (!TextUtils.isEmpty(pkg)) {
                    // NOTIFY_APP_CHANGED is sent only for added packages that NotificationSettings
                    // has enabled; removals and launcher changes skip it.
                    if (NotificationSettings.isAppEnabled(context, pkg)) {
                        Intent notifyIntent = new Intent("com.calbevex.assistivetouch.pink.NOTIFY_APP_CHANGED");
                        notifyIntent.putExtra("ACTION_PACKAGE_ADDED", true);
                        notifyIntent.putExtra("pkgName", pkg);
                        service.sendBroadcast(notifyIntent);
                    }
                }
            }
            // All three package actions end here, including an add whose package was empty or not
            // enabled.
            service.startSyncTask();
        } else if (action.equals("android.intent.action.LOCALE_CHANGED")) {
            EasyTouchService.restart(service.getApplicationContext());
        } else if (action.equals(EasyTouchService.SETTING_ALPHA_CHANGED_ACTION)) {
            if (service.floatButton != null) {
                // The button's alpha is the extra (or the stored setting when absent) plus 50,
                // e.g. a stored 100 gives 150.
                int alpha = intent.getIntExtra("alpha", DeviceSettings.getAlpha(service.getApplicationContext())) + 50;
                service.floatButton.getButton().getBackground().setAlpha(alpha);
                service.floatButton.invalidate();
            }
        } else if (action.equals(EasyTouchService.SETTING_ALPHA2_CHANGED_ACTION)) {
            if (service.rootView != null) {
                int alpha = intent.getIntExtra("alpha2", DeviceSettings.getAlpha2(service.getApplicationContext()));
                // Unlike the button alpha, alpha2 is applied to the panel background with no
                // offset.
                service.panelView.getBackground().setAlpha(alpha);
                service.panelView.invalidate();
            }
        } else if (action.equals(EasyTouchService.settingSizeChangedAction)) {
            if (service.floatButton != null) {
                DeviceSettings.getInstance();
                WindowManager windowManager = (WindowManager) service.getApplicationContext().getSystemService("window");
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) service.floatButton.getLayoutParams();
                // The side length is half the size_float_button dimension plus the size extra, and
                // the window adds the button margin on each side: with a 120 px dimension, size 30
                // and margin 10, width is 90 and the window is 110 by 110.
                int width = context.getResources().getDimensionPixelSize(R.dimen.size_float_button) / 2
                        + intent.getIntExtra("size",
                        DeviceSettings.getSize(service.getApplicationContext()));
                layoutParams.width = service.floatButton.getMargin() * 2 + width;
                layoutParams.height = width + service.floatButton.getMargin() * 2;
                service.floatButton.setLayoutParams(layoutParams);
                service.floatButton.invalidate();
                // The button is a window-manager view, so the new params take effect only through
                // updateViewLayout.
                windowManager.updateViewLayout(service.floatButton, layoutParams);
            }
        } else if (action.equals(EasyTouchService.animationSettingChangedAction)) {
            service.initAnimations();
        } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
            // An unlock refreshes the foreground only if a hide flag was set before; otherwise it
            // is ignored.
            if (this.waitingForUnlock) {
                service.refreshForeground();
                this.waitingForUnlock = false;
            }
        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
            // On screen on, when the uninstall feature is enabled and not running, message 11 is
            // scheduled ten seconds out, removing any pending one first so only one is queued.
            if (service.uninstallInfo.enabled) {
                if (!service.uninstallInfo.running) {
                    if (service.handler.hasMessages(11)) {
                        service.handler.removeMessages(11);
                    }
                    service.handler.sendEmptyMessageDelayed(11, 10 * 1000);
                }
            }
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            // Screen off cancels the pending message 11 under the same conditions, so it only
            // fires if the screen stays on for the full delay.
            if (service.uninstallInfo.enabled) {
                if (!service.uninstallInfo.running) {
                    if (service.handler.hasMessages(11)) {
                        service.handler.removeMessages(11);
                    }
                }
            }
        } else if (action.equals(EasyTouchService.ACTION_OPEN_TOUCH)) {
            int panelId = intent.getIntExtra("panel_id", R.id.lay_main_custom);
            service.showPanel(panelId);
        } else if (action.equals("android.intent.action.BATTERY_CHANGED")) {
            int status = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 100);
            // The level is scaled to a percentage: level 45 with scale 50 gives 45 * 100 / 50 =
            // 90; a missing scale counts as 100.
            int value = status * 100 / scale;
            ScreenshotController.getInstance().setBatteryLevel(value);
        } else if (action.equals(EasyTouchService.ACTION_UPDATE_FOREGROUND_NOTIFICATION)) {
            EasyTouchService.refreshNotification(service);
        } else if (action.equals(EasyTouchService.FOREGROUND_NOTIFICATION_CHANGED_ACTION)) {
            // The notification manager is destroyed before refreshNotification runs, unlike
            // ACTION_UPDATE_FOREGROUND_NOTIFICATION, which only refreshes.
            ForegroundNotificationManager.getInstance(service.getApplicationContext()).destroy();
            EasyTouchService.refreshNotification(service);
        } else if (action.equals(EasyTouchService.themeChangedAction)) {
            String selPkgName = intent.getStringExtra("theme");
            int changeType = intent.getIntExtra("changetype", 0);
            // changetype 0 posts message 7 and 1 posts message 6, each carrying the theme package
            // name in obj; any other value does nothing.
            if (changeType == 0) {
                Message msg = service.handler.obtainMessage(7);
                msg.obj = selPkgName;
                service.handler.sendMessage(msg);
            } else if (changeType == 1) {
                Message msg = service.handler.obtainMessage(6);
                msg.obj = selPkgName;
                service.handler.sendMessage(msg);
            }
        } else if (action.equals(EasyTouchService.ADD_ICON_ACTION)) {
            Message msg = service.handler.obtainMessage(9);
            service.handler.sendMessage(msg);
        } else if (action.equals(EasyTouchService.ACTION_SETTING_ICON_CHANGE)) {
            // The adapter is rebuilt while keeping the edit mode and the current page;
            // setCurrentItem with false jumps to that page without a scroll animation.
            boolean inEdit = service.panelAdapter.editMode;
            int currentItem = service.viewPager.getCurrentPage();
            service.panelAdapter = new MainPanelAdapter(service);
            service.panelAdapter.editMode = inEdit;
            service.viewPager.setAdapter(service.panelAdapter);
            service.viewPager.setCurrentItem(currentItem, false);
            service.viewPager.invalidate();
            service.panelView.invalidate();
        } else if (action.equals(EasyTouchService.ACTION_SET_HIDE_FLAG)) {
            this.waitingForUnlock = true;
        } else if (action.equals(EasyTouchService.showFloatButtonAction)) {
            // force_show 1 (the default) shows the button unless the panel is visible and rechecks
            // after one second; 2 shows it only if the panel is hidden and the app-select activity
            // is not running; any other value stops if the panel camera activity runs, otherwise
            // it shows the button after 500 ms.
            int forceShow = intent.getIntExtra("force_show", 1);
            if (forceShow == 1) {
                if (service.rootView.getVisibility() != View.VISIBLE) {
                    service.floatButton.setVisibility(View.VISIBLE);
                }
                service.handler.postDelayed(new DelayedPanelCheck(this), 1000);
            } else if (forceShow == 2) {
                if (service.rootView.getVisibility() == View.VISIBLE) {
                    return;
                }
                boolean selectAppRunning = RunningActivityChecker.isActivityRunning(service, AppLauncherSelectActivity.class.getName());
                if (service.floatButton != null && !selectAppRunning) {
                    service.floatButton.setVisibility(View.VISIBLE);
                    service.getApplicationContext();
                    service.floatButton.setRedDotVisible(service.currentMessage != null);
                }
            } else {
                boolean isCamActivityRunning = RunningActivityChecker.isActivityRunning(service, PanelScreenCameraActivity.class.getName());
                if (isCamActivityRunning) {
                    return;
                }
                if (service.rootView.getVisibility() != View.VISIBLE) {
                    service.floatButton.setVisibility(View.VISIBLE);
                }
                service.handler.postDelayed(new ServiceShowRunnable(this), 500);
            }
        } else if (action.equals(EasyTouchService.HIDE_FLOATBUTTON_ACTION)) {
            boolean isQuickHide = intent.getBooleanExtra("quickhide", false);
            // With the panel open, quickhide hides the button at once; otherwise the button is
            // hidden after twice the animation duration (300 ms gives 600 ms) while
            // hidePanel(false) starts now. With the panel closed, the button is hidden
            // immediately.
            if (service.rootView != null && service.rootView.getVisibility() == View.VISIBLE) {
                if (isQuickHide) {
                    if (service.floatButton != null) {
                        service.floatButton.setVisibility(View.GONE);
                    }
                } else {
                    service.handler.postDelayed(new HideFloatButtonRunnable(this), 2 * DeviceSettings.getAnimDuration(service.getApplicationContext()));
                }
                service.hidePanel(false);
            } else {
                if (service.floatButton != null) {
                    service.floatButton.setVisibility(View.GONE);
                }
            }
        } else if (action.equals(EasyTouchService.HIDE_FLOATBUTTON_APP_ACTION)) {
            // Same flow as HIDE_FLOATBUTTON_ACTION, except that the panel is closed with
            // hidePanel(true) and HideFloatButtonLaterRunnable does the delayed hide.
            boolean isQuickHide = intent.getBooleanExtra("quickhide", false);
            if (service.rootView != null && service.rootView.getVisibility() == View.VISIBLE) {
                if (isQuickHide) {
                    if (service.floatButton != null) {
                        service.floatButton.setVisibility(View.GONE);
                    }
                } else {
                    service.handler.postDelayed(new HideFloatButtonLaterRunnable(this), 2 * DeviceSettings.getAnimDuration(service.getApplicationContext()));
                }
                service.hidePanel(true);
            } else {
                if (service.floatButton != null) {
                    service.floatButton.setVisibility(View.GONE);
                }
            }
        } else if (action.equals(EasyTouchService.resetFullscreenFlagAction)) {
            // cleanflag defaults to true, which clears panelVisible; only an explicit false sets
            // it.
            boolean clean = intent.getBooleanExtra("cleanflag", true);
            if (clean) {
                service.panelVisible = false;
            } else {
                service.panelVisible = true;
            }
        } else if (action.equals(EasyTouchService.openMiniCameraAction)) {
            // nothing to do for this action
        } else if (action.equals(EasyTouchService.OPEN_FLOAT_DIALOG_ACTION)) {
            // Reopens the camera group if it was the last panel shown, and the main custom panel
            // in every other case.
            if (service.previousPanel == R.id.lay_camera_group) {
                service.showPanel(R.id.lay_camera_group);
            } else {
                service.showPanel(R.id.lay_main_custom);
            }
        } else if (action.equals(EasyTouchService.ACTION_CLOSE_TOUCH)) {
            service.dismissPanel();
        } else if (action.equals(EasyTouchService.UPDATE_FLOATBUTTON_ACTION)) {
            EasyTouchService.updateFloatButtonFlags(service);
        } else if ("com.calbevex.assistivetouch.pink.ACTION_NOTIFY_SERVICE_START".equals(action)) {
            int prefGuideStatus = NotificationSettings.getGuideType(service.getApplicationContext());
            int guideMode = NotificationSettings.getGuideMode(context);
            // Guide dialogs appear only in guide mode 1: guide type 1 shows the notification
            // guide, type 2 the notification-access guide, and other types show nothing.
            if (guideMode == 1) {
                if (prefGuideStatus == 1) {
                    GuideNotificationSettingDialog.showNotificationGuide(service.getApplicationContext());
                } else if (prefGuideStatus == 2) {
                    GuideNotificationSettingDialog.showNotificationAccessGuide(service.getApplicationContext());
                }
            }
        } else if (action.equals(EasyTouchService.ACTION_OPEN_PANEL_HIDE_BUTTON)) {
            int panelId = intent.getIntExtra("panel_id", R.id.lay_main_custom);
            service.showPanel(panelId);
        } else if (action.equals(EasyTouchService.ACTION_RESTART)) {
            // Restarts with the service itself as context, whereas the locale branch passes the
            // application context.
            EasyTouchService.restart(service);
        }
    }
}
