/*
 * Handles two message codes from the owning activity against its package list and adapter, running
 * on the looper of the thread that created the handler. Code 1000 turns edit mode on and redraws
 * the list. Code 1001 removes one package, then saves the list and refreshes notifications.
 */
package com.calbevex.easytouch;

import android.os.Handler;
import android.os.Message;

import com.calbevex.assistivetouch.pink.messagenotification.helper.NotificationHelper;
import com.calbevex.assistivetouch.pink.messagenotification.settings.NotificationSettings;

final class AddAppNotificationHandler extends Handler {
    @Override
    public final void handleMessage(Message message) {
        String packageName;
        switch (message.what) {
            case 1000:
                // Edit mode is stored on the activity first, so the flag passed to the adapter
                // next matches it.
                this.activity.editMode = true;
                this.activity.adapter.setEditMode(this.activity.editMode);
                this.activity.adapter.setPackages(this.activity.packages);
                this.activity.adapter.notifyDataSetChanged();
                return;
            case 1001:
                // message.obj must be the package name String; any other type fails the cast.
                packageName = (String) message.obj;
                if (this.activity.packages.contains(packageName)) {
                    this.activity.packages.remove(packageName);
                    // Removing the last package also turns edit mode off, so an empty list drops
                    // back out of edit mode.
                    if (this.activity.packages.size() == 0) {
                        this.activity.editMode = false;
                        this.activity.adapter.setEditMode(this.activity.editMode);
                    }
                    this.activity.adapter.setPackages(this.activity.packages);
                    this.activity.adapter.notifyDataSetChanged();
                    // Only an actual removal saves the list and refreshes notifications; a name
                    // not in the list changes nothing.
                    NotificationSettings.save(this.activity, this.activity.packages);
                    NotificationHelper.refresh(this.activity);
                    return;
                }
                return;
            default:
                return;
        }
    }

    AddAppNotificationHandler(AddAppNotificationActivity activity) {
        super();
        this.activity = activity;
    }

    final AddAppNotificationActivity activity;
}
