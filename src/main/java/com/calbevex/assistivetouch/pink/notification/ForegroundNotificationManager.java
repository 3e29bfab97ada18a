/*
 * Chooses and builds the foreground notification from a mode stored in the notification_config
 * preferences, and tears down the notifier that built it last. Mode 2 uses a PlainNotification and
 * mode 3, the default, a ChannelNotification. Each notifier is created once and reused, and the
 * one used last is kept in activeDelegate so destroy can release it. setMode stores a new mode and
 * broadcasts EasyTouchService.FOREGROUND_NOTIFICATION_CHANGED_ACTION.
 */
package com.calbevex.assistivetouch.pink.notification;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.calbevex.assistivetouch.pink.notifier.ChannelNotification;
import com.calbevex.assistivetouch.pink.notifier.PlainNotification;
import com.calbevex.easytouch.EasyTouchService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ForegroundNotificationManager {
    /**
     * Process-wide singleton; the Context given to the first getInstance call is kept for all
     * later calls.
     */
    public static ForegroundNotificationManager instance;
    private Object activeDelegate;
    private Context context;
    private PlainNotification notifier;
    private ChannelNotification compatNotifier;

    private ForegroundNotificationManager(final Context context) {
        this.context = context;
    }

    /**
     * Later calls ignore ctx and return the existing instance.
     */
    public static ForegroundNotificationManager getInstance(final Context ctx) {
        if (ForegroundNotificationManager.instance == null) {
            ForegroundNotificationManager.instance = new ForegroundNotificationManager(ctx);
        }
        return ForegroundNotificationManager.instance;
    }

    /**
     * The mode is read from preferences on every call, so a change made by setMode applies to the
     * next build. Mode 1 and any unknown mode return null and leave activeDelegate unchanged.
     */
    public final Notification buildNotification() {
        final int m = this.getMode();
        Notification result;
        switch (m) {
        case 1:
            result = null;
            break;
        case 2:
            if (this.notifier == null) {
                this.notifier = new PlainNotification(context);
            }
            this.activeDelegate = this.notifier;
            result = this.notifier.build();
            break;
        case 3:
            if (this.compatNotifier == null) {
                this.compatNotifier = new ChannelNotification(this.context);
            }
            this.activeDelegate = this.compatNotifier;
            result = this.compatNotifier.build();
            break;
        default:
            result = null;
            break;
        }
        return result;
    }

    public final int getMode() {
        final SharedPreferences sp = this.context.getSharedPreferences("notification_config",
            Context.MODE_MULTI_PROCESS);
        // Defaults to 3 when no mode has been stored, so the ChannelNotification path is used
        // until setMode is called.
        return sp.getInt("foreground_notification", 3);
    }

    public final void setMode(int mode) {
        final SharedPreferences sp = context.getSharedPreferences("notification_config",
            Context.MODE_MULTI_PROCESS);
        // commit writes synchronously, so the new mode is stored before the broadcast is sent.
        sp.edit().putInt("foreground_notification", mode).commit();
        Intent intent = new Intent(EasyTouchService.FOREGROUND_NOTIFICATION_CHANGED_ACTION);
        context.sendBroadcast(intent);
    }

    /**
     * Does nothing when no notification was built in mode 2 or 3. Reflection errors are printed
     * and swallowed. activeDelegate is not cleared, so a second destroy calls destory again on the
     * same object.
     */
    public final void destroy() {
        try {
            if (this.activeDelegate != null) {
                // The active notification delegate is released through its "destory" method, looked up by name.
                final Class c = this.activeDelegate.getClass();
                final Method m = c.getMethod("destory");
                if (m != null) {
                    m.invoke(this.activeDelegate);
                }
            }
        }
        catch (final IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (final IllegalAccessException e) {
            e.printStackTrace();
        }
        catch (final InvocationTargetException e) {
            e.printStackTrace();
        }
        catch (final NoSuchMethodException e) {
            e.printStackTrace();
        }
    }
}
