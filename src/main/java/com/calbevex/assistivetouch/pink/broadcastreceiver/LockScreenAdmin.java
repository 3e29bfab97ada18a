package com.calbevex.assistivetouch.pink.broadcastreceiver;

import android.app.admin.DeviceAdminReceiver;

/**
 * The app's device administrator, which lets the lock-screen action call lockNow.
 */
public class LockScreenAdmin extends DeviceAdminReceiver {
}
