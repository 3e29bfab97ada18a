/*
 * Background thread that asks ThemeManager for the newest theme. When that theme's package is not
 * among the loaded theme packages, it posts a notification that opens ThemeShopActivity. After any
 * non-null fetch with a non-null context, it stores the current time under
 * "last_check_theme_time", which EasyTouchBroadcastReceiver reads to space these checks two days
 * apart. Any exception is caught, passed to com.d.a.b_2.a and com.e.a.a_2.b, and printed.
 */
package com.calbevex.assistivetouch.pink.broadcastreceiver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.model.ThemeInfo;
import com.calbevex.assistivetouch.pink.theme.ThemeManager;
import com.calbevex.easytouch.ui350.ThemeShopActivity;
import com.calbevex.simpletools.common.util.NotificationHelper;

import java.util.List;

final class CheckThemeThread extends Thread {
    final EasyTouchBroadcastReceiver receiver;
    final ThemeManager manager;
    final Context context;
    final SharedPreferences preferences;

    CheckThemeThread(EasyTouchBroadcastReceiver easyTouchBroadcastReceiver, ThemeManager themeManager, Context context,
            SharedPreferences prefs) {
        this.receiver = easyTouchBroadcastReceiver;
        manager = themeManager;
        this.context = context;
        preferences = prefs;
    }

    @Override
    public final void run() {
        try {
            ThemeInfo theme = this.manager.fetchNewestTheme(context);
            if (theme != null) {
                // The loaded packages arrive as one string that is split on "-". For example,
                // "a.one-b.two" becomes [a.one, b.two], and the newest theme counts as present
                // only on an exact match.
                List<String> themes = java.util.Arrays.asList(this.manager.getLoadedThemePackages(context).split("-"));
                boolean isTargetNotFound = !themes.contains(theme.packageName);
                if (context != null) {
                    // 更新上次检查时间
                    if (isTargetNotFound) {
                        Intent intent = new Intent(context, ThemeShopActivity.class);
                        // The request code and the notification id both come from the current time
                        // cast to int, so each notice gets a new id rather than replacing an
                        // earlier one.
                        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                                (int) System.currentTimeMillis(), intent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        NotificationHelper.showNotification(context, (int) System.currentTimeMillis(),
                                R.drawable.ic_notification, context.getString(R.string.app_name)
                                , context.getString(R.string.msg_notification_new_theme),
                                pendingIntent);
                    }

                    // The time is stored whether or not a notification was posted. When
                    // fetchNewestTheme returns null, nothing is stored, so the next connectivity
                    // broadcast starts the check again.
                    preferences.edit()
                            .putLong(
                                    "last_check_theme_time",
                                    System.currentTimeMillis()).commit();
                }
            }
        } catch (Exception e) {
            com.d.a.b_2.a(context, e);
            com.e.a.a_2.b(context, e.getMessage());
            e.printStackTrace();
        }
    }
}
