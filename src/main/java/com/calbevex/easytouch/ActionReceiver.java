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
    private boolean waitingForUnlock = false;
    final EasyTouchService service;

    ActionReceiver(EasyTouchService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String logMessage = "action=" + action;
        LogUtils.log();
        if ("com.calbevex.assistivetouch.pink.action_notifyappstart".equals(action)) {
            String pkgName = intent.getStringExtra("pkgName");
            if (!TextUtils.isEmpty(pkgName)) {
                if (service.currentMessage != null &&
                        service.currentMessage.packageName.equals(pkgName)) {
                    service.currentMessage = null;
                    service.floatButton.setExpanded(false);
                }
                if (EasyTouchService.messageList != null &&
                        EasyTouchService.messageList.size() > 0) {
                    Iterator<EasyTouchMessage> iterator = EasyTouchService.messageList.iterator();
                    while (iterator.hasNext()) {
                        EasyTouchMessage msg = iterator.next();
                        if (pkgName.equals(msg.packageName)) {
                            EasyTouchService.messageList.remove(msg);
                            break;
                        }
                    }
                }
            }
        } else if ("com.calbevex.assistivetouch.pink.action_capture_notification".equals(action)) {
            EasyTouchMessage msg = intent.getParcelableExtra("easytouchMessage");
            if (msg != null &&
                    (!service.getPackageName().equals(msg.packageName) ||
                            (!TextUtils.isEmpty(msg.appName) && !"EasyTouch".equalsIgnoreCase(msg.appName)
                                    && !service.getString(R.string.app_name).equals(msg.appName)))) {
                service.currentMessage = msg;
                if (service.currentMessage.icon != null) {
                    service.refreshMessage();
                }
                EasyTouchService.messageList.remove(service.currentMessage);
                EasyTouchService.messageList.add(0, service.currentMessage);

                if (service.messageNotifier != null && service.messageNotifier.isShowing()) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) service.floatButton.getLayoutParams();
                    int x = params.x;
                    int y = params.y;
                    service.messageNotifier.show(service.floatButton.getPositionX(), y, service.floatButton.getWidth(), service.currentMessage);
                } else {
                    service.floatButton.setExpanded(true);
                }

            }
        } else if ("com.calbevex.assistivetouch.pink.action_cancel_notification".equals(action)) {
            EasyTouchMessage msg = intent.getParcelableExtra("easytouchMessage");
            service.cancelMessage(msg);
        } else if (action.equals(EasyTouchService.ACTION_RESTORE_FLOAT_BUTTON)) {
            service.restoreFloatButton();
            this.waitingForUnlock = false;
        } else if (action.equals("android.intent.action.PACKAGE_ADDED") || action.equals(EasyTouchService.ACTION_APPS_CHANGED)
                || action.equals("android.intent.action.PACKAGE_REMOVED")) {
            if (action.equals("android.intent.action.PACKAGE_ADDED") && intent != null) {
                String pkg = intent.getDataString();
                if (!TextUtils.isEmpty(pkg) && pkg.contains(":")) {
                    pkg = pkg.substring(pkg.indexOf(":") + 1);
                }

                if (!TextUtils.isEmpty(pkg)) {
                    if (NotificationSettings.isAppEnabled(context, pkg)) {
                        Intent notifyIntent = new Intent("com.calbevex.assistivetouch.pink.NOTIFY_APP_CHANGED");
                        notifyIntent.putExtra("ACTION_PACKAGE_ADDED", true);
                        notifyIntent.putExtra("pkgName", pkg);
                        service.sendBroadcast(notifyIntent);
                    }
                }
            }
            service.refreshState();
        } else if (action.equals("android.intent.action.LOCALE_CHANGED")) {
            EasyTouchService.restart(service.getApplicationContext());
        } else if (action.equals(EasyTouchService.ACTION_FLOAT_BUTTON_ALPHA_CHANGED)) {
            if (service.floatButton != null) {
                int alpha = intent.getIntExtra("alpha", DeviceSettings.getAlpha(service.getApplicationContext())) + 50;
                service.floatButton.getBackgroundView().getBackground().setAlpha(alpha);
                service.floatButton.invalidate();
            }
        } else if (action.equals(EasyTouchService.ACTION_PANEL_ALPHA_CHANGED)) {
            if (service.rootView != null) {
                int alpha = intent.getIntExtra("alpha2", DeviceSettings.getAlpha2(service.getApplicationContext()));
                service.rootView.getBackground().setAlpha(alpha);
                service.rootView.invalidate();
            }
        } else if (action.equals(EasyTouchService.ACTION_FLOAT_BUTTON_SIZE_CHANGED)) {
            if (service.floatButton != null) {
                DeviceSettings.getInstance();
                WindowManager windowManager = (WindowManager) service.getApplicationContext().getSystemService("window");
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) service.floatButton.getLayoutParams();
                int width = context.getResources().getDimensionPixelSize(R.dimen.size_float_button) / 2
                        + intent.getIntExtra("size",
                        DeviceSettings.getSize(service.getApplicationContext()));
                layoutParams.width = service.floatButton.getPadding() * 2 + width;
                layoutParams.height = width + service.floatButton.getPadding() * 2;
                service.floatButton.setLayoutParams(layoutParams);
                service.floatButton.invalidate();
                windowManager.updateViewLayout(service.floatButton, layoutParams);
            }
        } else if (action.equals(EasyTouchService.ACTION_REFRESH_PANEL_SETTINGS)) {
            service.refreshPanelSettings();
        } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
            if (this.waitingForUnlock) {
                service.restoreFloatButton();
                this.waitingForUnlock = false;
            }
        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
            if (service.uninstallInfo.enabled) {
                if (!service.uninstallInfo.paused) {
                    if (service.handler.hasMessages(11)) {
                        service.handler.removeMessages(11);
                    }
                    service.handler.sendEmptyMessageDelayed(11, 10 * 1000);
                }
            }
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            if (service.uninstallInfo.enabled) {
                if (!service.uninstallInfo.paused) {
                    if (service.handler.hasMessages(11)) {
                        service.handler.removeMessages(11);
                    }
                }
            }
        } else if (action.equals(EasyTouchService.ACTION_OPEN_PANEL)) {
            int panelId = intent.getIntExtra("panel_id", R.id.lay_main_custom);
            service.openPanel(panelId);
        } else if (action.equals("android.intent.action.BATTERY_CHANGED")) {
            int status = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 100);
            int value = status * 100 / scale;
            ScreenshotController.getInstance().sendKeyEvent(value);
        } else if (action.equals(EasyTouchService.ACTION_UPDATE_NOTIFICATION)) {
            EasyTouchService.updateForegroundNotification(service);
        } else if (action.equals(EasyTouchService.ACTION_RESET_NOTIFICATION)) {
            ForegroundNotificationManager.getInstance(service.getApplicationContext()).destroy();
            EasyTouchService.updateForegroundNotification(service);
        } else if (action.equals(EasyTouchService.ACTION_CHANGE_THEME)) {
            String selPkgName = intent.getStringExtra("theme");
            int changeType = intent.getIntExtra("changetype", 0);
            if (changeType == 0) {
                Message msg = service.handler.obtainMessage(7);
                msg.obj = selPkgName;
                service.handler.sendMessage(msg);
            } else if (changeType == 1) {
                Message msg = service.handler.obtainMessage(6);
                msg.obj = selPkgName;
                service.handler.sendMessage(msg);
            }
        } else if (action.equals(EasyTouchService.ACTION_POST_HANDLER_MESSAGE)) {
            Message msg = service.handler.obtainMessage(9);
            service.handler.sendMessage(msg);
        } else if (action.equals(EasyTouchService.ACTION_RELOAD_PANEL_ADAPTER)) {
            boolean inEdit = service.panelAdapter.editMode;
            int currentItem = service.viewPager.getCurrentPage();
            service.panelAdapter = new MainPanelAdapter(service);
            service.panelAdapter.editMode = inEdit;
            service.viewPager.setAdapter(service.panelAdapter);
            service.viewPager.setCurrentItem(currentItem, false);
            service.viewPager.invalidate();
            service.panelView.invalidate();
        } else if (action.equals(EasyTouchService.ACTION_WAIT_FOR_UNLOCK)) {
            this.waitingForUnlock = true;
        } else if (action.equals(EasyTouchService.ACTION_FORCE_SHOW)) {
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
                    service.refreshMessage();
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
        } else if (action.equals(EasyTouchService.ACTION_HIDE_FLOAT_BUTTON)) {
            boolean isQuickHide = intent.getBooleanExtra("quickhide", false);
            if (service.rootView != null && service.rootView.getVisibility() == View.VISIBLE) {
                if (isQuickHide) {
                    if (service.floatButton != null) {
                        service.floatButton.setVisibility(View.GONE);
                    }
                } else {
                    service.handler.postDelayed(new HideFloatButtonRunnable(this), 2 * DeviceSettings.getAnimDuration(service.getApplicationContext()));
                }
                service.hidePanel();
            } else {
                if (service.floatButton != null) {
                    service.floatButton.setVisibility(View.GONE);
                }
            }
        } else if (action.equals(EasyTouchService.ACTION_HIDE_ALL)) {
            boolean isQuickHide = intent.getBooleanExtra("quickhide", false);
            if (service.rootView != null && service.rootView.getVisibility() == View.VISIBLE) {
                if (isQuickHide) {
                    if (service.floatButton != null) {
                        service.floatButton.setVisibility(View.GONE);
                    }
                } else {
                    service.handler.postDelayed(new HideFloatButtonLaterRunnable(this), 2 * DeviceSettings.getAnimDuration(service.getApplicationContext()));
                }
                service.setPanelHidden(true);
            } else {
                if (service.floatButton != null) {
                    service.floatButton.setVisibility(View.GONE);
                }
            }
        } else if (action.equals(EasyTouchService.ACTION_SET_CLEAN_FLAG)) {
            boolean clean = intent.getBooleanExtra("cleanflag", true);
            if (clean) {
                service.panelVisible = false;
            } else {
                service.panelVisible = true;
            }
        } else if (action.equals(EasyTouchService.ACTION_NO_OP)) {
            // nothing to do for this action
        } else if (action.equals(EasyTouchService.ACTION_REOPEN_PANEL)) {
            if (service.currentPanel == R.id.lay_camera_group) {
                service.openPanel(R.id.lay_camera_group);
            } else {
                service.openPanel(R.id.lay_main_custom);
            }
        } else if (action.equals(EasyTouchService.ACTION_HIDE_PANEL)) {
            service.hidePanel();
        } else if (action.equals(EasyTouchService.ACTION_UPDATE_FLOAT_BUTTON)) {
            String tempAction = EasyTouchService.lastAction;
            EasyTouchService.updateFloatButton(service);
        } else if ("com.calbevex.assistivetouch.pink.ACTION_NOTIFY_SERVICE_START".equals(action)) {
            int prefGuideStatus = NotificationSettings.getGuideType(service.getApplicationContext());
            int guideMode = NotificationSettings.getGuideMode(context);
            if (guideMode == 1) {
                if (prefGuideStatus == 1) {
                    GuideNotificationSettingDialog.showNotificationGuide(service.getApplicationContext());
                } else if (prefGuideStatus == 2) {
                    GuideNotificationSettingDialog.showNotificationAccessGuide(service.getApplicationContext());
                }
            }
        } else if (action.equals(EasyTouchService.ACTION_SHOW_PANEL)) {
            int panelId = intent.getIntExtra("panel_id", R.id.lay_main_custom);
            service.openPanel(panelId);
        } else if (action.equals(EasyTouchService.ACTION_RESTART)) {
            EasyTouchService.restart(service);
        }
    }
}
