/*
 * Performs the tap action for a search result row, chosen by the adapter's panelType: 1010 saves
 * the app as favor slot extraId and broadcasts a panel refresh, 1012 saves a FavorItem of type
 * 100, 1013 toggles the row's selection and reports it, and any other value launches the app.
 * Every branch but 1013 sends 1002 to the adapter's handler; the launch branch sends it only when
 * startActivity returns.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.bean.FavorItem;
import com.calbevex.assistivetouch.pink.channel.ChannelNotification;
import com.calbevex.assistivetouch.pink.data.DeviceSettings;
import com.calbevex.easytouch.EasyTouchService;

final class SearchResultClickListener implements OnClickListener {

    final SearchResultAdapter owner;
    final SearchResultHolder holder;

    SearchResultClickListener(SearchResultAdapter adapter, SearchResultHolder holder) {
        owner = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (owner.panelType == 1010) {
            DeviceSettings.getInstance();
            DeviceSettings.saveFavor(owner.context.getApplicationContext(), owner.extraId, holder.app.resolveInfo.activityInfo.packageName, holder.app.resolveInfo.activityInfo.name);
            owner.handler.sendEmptyMessage(1002);
            Intent updateFavor = new Intent(EasyTouchService.ACTION_OPEN_TOUCH);
            // The extra names the favor panel so the ACTION_OPEN_TOUCH receiver can refresh it.
            updateFavor.putExtra("panel_id", R.id.lay_favor);
            owner.context.sendBroadcast(updateFavor);
        } else if (owner.panelType == 1012) {
            ResolveInfo info = holder.app.resolveInfo;
            // Needs an Activity context; the slot comes from its launching intent's "position"
            // extra, 0 when absent.
            Intent intent = ((Activity) owner.context).getIntent();
            int oldPosition = intent.getIntExtra("position", 0);
            FavorItem favorItem = new FavorItem();
            favorItem.position = oldPosition;
            favorItem.type = 100;
            favorItem.packageName = info.activityInfo.packageName;
            favorItem.className = info.activityInfo.name;
            ChannelNotification.saveItem(owner.context.getApplicationContext(), favorItem);
            owner.context.sendBroadcast(new Intent(ChannelNotification.updateAction));
            owner.handler.sendEmptyMessage(1002);
        } else if (owner.panelType == 1013) {
            // The row's selected state is the check mark here; arg1 is 1 when now checked.
            view.setSelected(!view.isSelected());
            // Message what 1013 carries the new state in arg1, 0 in arg2 and the package name in
            // obj.
            Message message = owner.handler.obtainMessage(1013, view.isSelected() ? 1 : 0, 0,
                    holder.app.resolveInfo.activityInfo.packageName);
            owner.handler.sendMessage(message);
        } else {
            // Launches by explicit component; any exception is printed and dropped, and 1002 is
            // then not sent.
            try {
                Intent i = new Intent();
                i.setComponent(new ComponentName(holder.app.resolveInfo.activityInfo.packageName, holder.app.resolveInfo.activityInfo.name));
                owner.context.startActivity(i);
                owner.handler.sendEmptyMessage(1002);
            } catch (SecurityException x) {
                x.printStackTrace();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }
}
