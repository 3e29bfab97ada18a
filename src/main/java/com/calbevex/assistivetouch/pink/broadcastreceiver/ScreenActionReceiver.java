package com.calbevex.assistivetouch.pink.broadcastreceiver;

import android.content.BroadcastReceiver;

/**
 * Base of the receivers that react to the screen going on or off and to the user unlocking it;
 * the subclass registers it for those actions and handles them in onReceive.
 */
public abstract class ScreenActionReceiver extends BroadcastReceiver {
}
