package com.calbevex.assistivetouch.pink.theme;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.base.KeyInjector;
import com.calbevex.easytouch.EasyTouchAccessibilityService;
import com.calbevex.easytouch.EasyTouchService;

/**
 * The back key of the panel and of the float button's gestures. From a sub-panel, back goes one
 * level up to the main panel. Otherwise the panel closes and the system back key is sent: through
 * the app's accessibility service while it is enabled, else through the root shell (KeyInjector);
 * without root the user is told that root is needed.
 */
public class PanelController {
	private final EasyTouchService service;

	public PanelController(EasyTouchService service, Handler handler) {
		this.service = service;
	}

	/**
	 * @param fromPanel the back item of the open panel was tapped
	 * @param closePanel the panel is closed before the key is sent
	 */
	public void handleBack(boolean fromPanel, boolean closePanel) {
		int panel = service.shownPanel;
		if (fromPanel && panel != 0 && panel != R.id.lay_main_custom) {
			service.switchPanel(panel, R.id.lay_main_custom);
			return;
		}
		if (closePanel) {
			service.dismissPanel();
		}
		EasyTouchAccessibilityService accessibility = EasyTouchAccessibilityService.instance;
		if (accessibility != null) {
			accessibility.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
			return;
		}
		if (KeyInjector.getInstance().injectKeyEvent(KeyEvent.KEYCODE_BACK) != 1) {
			EasyTouchService.showMessage(service.getApplicationContext(), R.string.toast_error_root_not_has_root);
		}
	}

	/**
	 * True when accessibility is on and the service pkg/serviceClassName is among the enabled
	 * accessibility services.
	 */
	public static boolean isAccessibilityEnabled(Context context, String pkg, String serviceClassName) {
		if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) != 1) {
			return false;
		}
		String enabled = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
		if (TextUtils.isEmpty(enabled)) {
			return false;
		}
		for (String name : enabled.split(":")) {
			if (name.equalsIgnoreCase(pkg + "/" + serviceClassName)) {
				return true;
			}
		}
		return false;
	}
}
