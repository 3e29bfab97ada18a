package com.calbevex.easytouch.ui350;

import com.calbevex.easytouch.NotificationSettingActivity;

/**
 * The foreground-notification mode screen started by the settings screens: the same screen as
 * NotificationSettingActivity.
 */
public class NotificationSettingActivity350 extends NotificationSettingActivity {
}
