/*
 * Shows a picker with a grid of notification switch items and an app-shortcut entry. Each choice
 * applies to the slot index passed in the "position" extra. Picking a grid item saves it with that
 * index, broadcasts ChannelNotification.updateAction and finishes. The shortcut entry passes the
 * index on to AppLauncherSelectActivity instead. FinishReceiver listens for finishAction between
 * onCreate and onDestroy.
 */
package com.calbevex.easytouch.ui350;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.bean.SwitchItem;
import com.calbevex.assistivetouch.pink.channel.ChannelNotification;
import com.calbevex.assistivetouch.pink.ui.NoScrollGridView;
import com.calbevex.easytouch.AppLauncherSelectActivity;
import com.calbevex.simpletools.common.BaseActivity;

import java.util.ArrayList;

public class CustomNotificationItemSelectActivity350 extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Action string of the IntentFilter that finishReceiver is registered with in onCreate.
     */
    public final String finishAction = "com.calbevex.easytouch.action.finish";
    private BroadcastReceiver finishReceiver = new FinishReceiver(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_shortcut:
                Intent appListIntent = new Intent(getApplicationContext(), AppLauncherSelectActivity.class);
                // Request code 1012 and the title travel as extras, and the slot index is copied
                // over with -1 when the extra is missing.
                appListIntent.putExtra("request", 1012);
                appListIntent.putExtra("title", getString(R.string.choose_app));
                appListIntent.putExtra("position", getIntent().getIntExtra("position", -1));
                // NEW_TASK is required when starting from the application context; combined with
                // CLEAR_TASK, any existing task the launched activity would join is cleared first.
                appListIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(appListIntent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setFinishOnTouchOutside exists only from API 11.
        if (Build.VERSION.SDK_INT >= 11) {
            setFinishOnTouchOutside(true);
        }
        setContentView(R.layout.activity_custom_notification_item_select_3_5);

        ArrayList<SwitchItem> datas = new ArrayList<SwitchItem>();
        // One item per entry of SwitchItem.itemNames with only its name set; the slot index is
        // filled in when an item is clicked.
        for(int i =0;i<SwitchItem.itemNames.length;i++){
            SwitchItem item = new SwitchItem();
            item.name = SwitchItem.itemNames[i];
            datas.add(item);
        }
        NoScrollGridView gridView = (NoScrollGridView) findViewById(R.id.lv_switch_items);
        SwitchItemAdapter adapter = new SwitchItemAdapter(this, datas);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        findViewById(R.id.app_shortcut).setOnClickListener(this);
        findViewById(R.id.bt_main_panel_close).setOnClickListener(new CloseClickListener(this));

        registerReceiver(finishReceiver, new IntentFilter(finishAction));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // throws.
        this.unregisterReceiver(finishReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SwitchItem item = (SwitchItem) parent.getItemAtPosition(position);
        // The adapter's own item object gets the slot index (-1 if the extra is missing) before it
        // is saved.
        int pos = getIntent().getIntExtra("position", -1);
        item.position = pos;
        // Saved before the broadcast, so receivers of updateAction read the new item.
        ChannelNotification.saveItem(getApplicationContext(),item);
        Intent intent = new Intent(ChannelNotification.updateAction);
        sendBroadcast(intent);
        finish();
    }
}
