/*
 * Receiver that ends the app's own process through ProcessKiller.killSelf when it gets the
 * "KILL_MYSELF" action; any other action is ignored.
 */
package com.calbevex.assistivetouch.pink.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calbevex.simpletools.common.util.ProcessKiller;

public class KillSelfBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.calbevex.intent.action.KILL_MYSELF".equals(action)) {
            ProcessKiller.killSelf();
        }
    }
}
