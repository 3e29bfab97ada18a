package com.calbevex.easytouch;
import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;
import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.bean.AppInfo;
import com.calbevex.assistivetouch.pink.bean.EasyTouchMessage;
import com.calbevex.assistivetouch.pink.theme.PanelController;
import com.calbevex.assistivetouch.pink.data.DeviceSettings;
import com.calbevex.assistivetouch.pink.data.RootChecker;
import com.calbevex.assistivetouch.pink.data.ScreenshotController;
import com.calbevex.assistivetouch.pink.messagenotification.ui.MessageNotificationView;
import com.calbevex.assistivetouch.pink.ui.FloatImageButton;
import com.calbevex.assistivetouch.pink.ui.ViewPager;
import com.calbevex.assistivetouch.pink.util.ToggleHelper;
import com.calbevex.simpletools.common.util.PrefsHelper;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Service that hosts the floating button and its panel. The messages list starts empty, and
 * appInfos starts null until something assigns it.
 */
public class EasyTouchService extends Service implements  SurfaceHolder.Callback, View.OnClickListener,
        View.OnLongClickListener {
    public static List<AppInfo> appInfos;
    public static List<EasyTouchMessage> messages = new ArrayList<>();
    public static final String BUTTON_SHOW_ACTION = EasyTouchService.class.getName() + ".BUTTON_SHOW";
    public static final String settingChangedAction = EasyTouchService.class.getName() + ".SETTING_CHANGED";
    public static final String ACTION_APP_LAUNCHER_CHANGED = EasyTouchService.class.getName()
            + ".APP_LAUNCHER_CHANGED";
    public static final String ACTION_OPEN_TOUCH =
            EasyTouchService.class.getName() + ".OPEN_TOUCH";
    public static final String FOREGROUND_NOTIFICATION_CHANGED_ACTION = EasyTouchService.class.getName()
            + ".ACTION_FOREGROUND_NOTIFICATION_CHANGED";
    /**
     * This action and the next one put the package prefix before the full class name, so the
     * string is
     * "com.calbevex.assistivetouch.pink.com.shere.easytouch.EasyTouchService.ACTION_ADD_ICON".
     * Senders must use the constant, not rebuild the string by the usual pattern.
     */
    public static final String ADD_ICON_ACTION = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName()
            + ".ACTION_ADD_ICON";
    public static final String ACTION_OPEN_PANEL_HIDE_BUTTON = "com.calbevex.assistivetouch.pink."
            + EasyTouchService.class.getName() + ".OPEN_PANEL_HIDE_BUTTON";
    SurfaceView surfaceView;
    public View panelView;
    public ViewPager viewPager;
    public int currentPanel;
    public EasyTouchMessage currentMessage;
    MessageNotificationView messageNotifier;
    FloatImageButton floatButton;
    PanelController menuController;
    AbsoluteLayout.LayoutParams layoutParams;
    Animation[][] animations;
    boolean panelVisible;

    /**
     * Opens the notification shade through the hidden "statusbar" service by reflection. Any
     * exception is printed and swallowed, so callers get no sign of failure.
     */
    private static void expandStatusBar(Context context) {
        try {
            Object statusBarManager = context
                    .getSystemService("statusbar");
            Method expand = null;
            // On API 16 and lower the method is named "expand"; later levels only offer
            // "expandNotificationsPanel".
            if (Build.VERSION.SDK_INT <= 16) {
                expand = statusBarManager.getClass().getMethod("expand");
                // Builds a description of every declared method; the result is not used.
                Method[] declaredMethods = statusBarManager.getClass().getDeclaredMethods();
                for (int i = 0; i < declaredMethods.length; i++) {
                    Class[] parameterTypes = declaredMethods[i].getParameterTypes();
                    new StringBuilder().append(declaredMethods[i].getName()).append(" canshu:")
                            .append(parameterTypes != null ? 0 : parameterTypes.length).toString();
                }
            } else
                expand = statusBarManager.getClass().getMethod(
                        "expandNotificationsPanel");
            // The method lives on a framework class that is not public API, so access is forced
            // before invoking.
            expand.setAccessible(true);
            expand.invoke(statusBarManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The selection state is read here on the calling thread, before the worker starts, so the
     * runnable gets the state as it was at tap time.
     */
    private void runSelectionTask(View view) {
        boolean isSelected = view.isSelected();
        Runnable selectRunnable = new ToggleSelectRunnable(this,
                isSelected, view);
        Thread selectThread = new Thread(selectRunnable);
        selectThread.start();
    }

    /**
     * Runs the action configured for a gesture code. A pending message on a tap replaces the
     * configured action entirely. Otherwise the notifying flag is cleared and dispatch continues.
     */
    static void performGestureAction(EasyTouchService service, int gesture) {
        // A single tap first shows a pending message bubble, if there is one.
        if (gesture == 1) {
            if (service.currentMessage != null) {
                // This cast requires the float button to be attached as a window with
                // WindowManager params.
                WindowManager.LayoutParams buttonParams =
                        (WindowManager.LayoutParams) service.floatButton.getLayoutParams();
                int x = buttonParams.x;
                int y = buttonParams.y;
                // The bubble view is created once on first use and then reused.
                if (service.messageNotifier == null) {
                    service.messageNotifier = new MessageNotificationView(service);
                }
                service.messageNotifier.show(service.floatButton.getPositionX(), y,
                        service.floatButton.getWidth(), service.currentMessage);
                service.floatButton.setNotifying(false);
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "bubble");
                com.d.a.b_2.a(service.getApplicationContext(), "notice", map);
                com.e.a.a_2.a(service.getApplicationContext(), "notice", "bubble", 1);
                return;
            }
            service.floatButton.setNotifying(false);
        }
        DeviceSettings.getInstance();
        // Action types outside 1 to 14 fall to default and do nothing.
        switch (DeviceSettings.getGestureAction(service.getApplicationContext(), gesture).actionType) {
            case 1:
                service.showLayout(R.id.lay_main_custom);
                service.layoutParams = (AbsoluteLayout.LayoutParams) service.panelView.getLayoutParams();
                break;
            case 2:
                service.goBack();
                break;
            case 3:
                service.togglePanel(false);
                break;
            case 4:
                try {
                    ScreenshotController.getInstance();
                    ScreenshotController.runCommand();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                ScreenshotController.getInstance().start(service);
                break;
            case 6:
                ScreenshotController.getInstance();
                ScreenshotController.launch((Context) service);
                break;
            case 7:
                service.goHome();
                break;
            case 8:
                service.menuController.open(false, false);
                break;
            case 9:
                service.openAppLauncher(false, false);
                break;
            case 10:
                if (isToggleEnabled()) {
                    ToggleHelper.disable(service.getApplicationContext());
                } else {
                    ToggleHelper.enable(service.getApplicationContext());
                }
                break;
            case 11:
                new Thread(new GestureActionRunnable(service)).start();
                break;
            case 12:
                service.showRecents();
                break;
            case 13:
                new GestureActionThread(service).start();
                break;
            case 14:
                // Both flags are false here, so without root this gesture always lands on the
                // no-back explanation page.
                service.handleRootRequest(false, false);
                break;
            default:
                break;
        }
    }

    /**
     * With root, modes 0, 1 and 2 each hide the button and panel before starting their work; any
     * other mode does nothing. Without root, the explanation page appears while the
     * "show_root_datail_explain" preference is true (its default); otherwise only a toast is
     * shown.
     */
    private void handleRootRequest(boolean isShowRoot, boolean hasRoot) {
        if (RootChecker.isRootGranted()) {
            DeviceSettings.getInstance();
            int screenshotMode = DeviceSettings.getScreenshotMode(getApplicationContext());
            if (screenshotMode == 0) {
                setButtonVisible(false);
                hidePanel();
                new ScreenshotThread(this,
                        isShowRoot).start();
            } else if (screenshotMode == 1) {
                setButtonVisible(false);
                hidePanel();
                ScreenshotController.getInstance()
                        .scheduleRootCheck(this);
            } else if (screenshotMode == 2) {
                setButtonVisible(false);
                hidePanel();
                ScreenshotController.getInstance().
                        schedulePraise(this);
            }
        } else if (PrefsHelper.getBoolean(getApplicationContext(),
                "show_root_datail_explain", true)) {
            // The unbraced else pairs with isShowRoot. The braced else belongs to hasRoot.
            if (hasRoot)
                if (isShowRoot)
                    switchLayout(R.id.lay_main_custom,
                            R.id.lay_show_root);
                else
                    switchLayout(R.id.lay_root, R.id.lay_show_root);
            else {
                viewPager.setVisibility(View.GONE);
                showLayout(R.id.lay_show_noback_root);
                // Hiding the pager and showing the no-back page leaves the panel index at 0.
                currentPanel = 0;
            }
        } else {
            showMessage(
                    getApplicationContext(), R.string.toast_error_root_not_has_root);
        }
    }
}
