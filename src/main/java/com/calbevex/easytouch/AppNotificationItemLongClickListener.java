/*
 * Turns on edit mode for the AddAppNotificationActivity list when any item except the first is
 * long-pressed while NotificationSettings allows editing. It marks the activity as editing, passes
 * that flag to the adapter and redraws the list.
 */
package com.calbevex.easytouch;

import android.view.View;
import android.widget.AdapterView;

import com.calbevex.assistivetouch.pink.messagenotification.settings.NotificationSettings;

final class AppNotificationItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final AddAppNotificationActivity activity;

    AppNotificationItemLongClickListener(AddAppNotificationActivity activity) {
        this.activity = activity;
    }

    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (NotificationSettings.isEditMode(this.activity.getApplicationContext()) && position != 0) {
            this.activity.isEditing = true;
            this.activity.adapter.setEditMode(this.activity.isEditing);
            this.activity.adapter.notifyDataSetChanged();
        }
        // Returning false leaves the long click unconsumed, so a normal item click can still
        // follow.
        return false;
    }
}
