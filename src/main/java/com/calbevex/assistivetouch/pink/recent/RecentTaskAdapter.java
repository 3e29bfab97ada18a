/*
 * Binds each launch Intent in the list to a recent-task item view, showing the target activity's
 * label and icon and wiring its gestures. A tap on the icon goes through ItemClickListener to the
 * panel's launchApp, and a long press goes through RecentTaskLongClickListener to the panel's
 * killTasks. The close button, shown only while closeVisible is set, passes its bound position to
 * closeListener.removeItem, so setCloseListener must be called before any close button can be
 * clicked.
 */
package com.calbevex.assistivetouch.pink.recent;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.recenttask.RecentTaskWindow;
import com.calbevex.assistivetouch.pink.theme.ThemeManager;
import com.calbevex.simpletools.common.adapter.BaseListAdapter;

import java.util.ArrayList;

public final class RecentTaskAdapter extends BaseListAdapter<Intent> {

    RecentTaskWindow panel;
    OnCloseItemListener closeListener;
    private boolean closeVisible = false;

    public RecentTaskAdapter(RecentTaskWindow panel, ArrayList<Intent> list) {
        super(list);
        this.panel = panel;
    }

    @Override
    public final View bindView(int i, View view, ViewGroup viewgroup) {
        Intent intent = (Intent) getItem(i);
        PackageManager packagemanager = viewgroup.getContext().getPackageManager();
        ImageView imageview = (ImageView) view.findViewById(R.id.iv_icon);
        TextView textview = (TextView) view.findViewById(R.id.tv_name);
        View btnClose = view.findViewById(R.id.btn_app_close);
        ActivityInfo activityinfo = null;
        try {
            // The Intent must carry a component. When no activity matches it, the exception is
            // printed and activityinfo stays null, which selects the empty label and default icon
            // below.
            activityinfo = packagemanager.getActivityInfo(intent.getComponent(), 0);
        } catch (android.content.pm.PackageManager.NameNotFoundException namenotfoundexception) {
            namenotfoundexception.printStackTrace();
        }

        if (activityinfo != null) {
            CharSequence charsequence = activityinfo.loadLabel(packagemanager);
            if (charsequence != null)
                textview.setText(charsequence.toString());
            Drawable drawable = activityinfo.loadIcon(packagemanager);
            if (drawable != null)
                imageview.setBackgroundDrawable(drawable);
            else
                imageview.setBackgroundResource(R.drawable.ic_launcher_default);
        } else {
            textview.setText("");
            imageview.setBackgroundResource(R.drawable.ic_launcher_default);
        }

        // One shared static listener serves every icon. The click and long-click listeners are
        // created on each bind, so each click listener holds this row's Intent.
        imageview.setOnTouchListener(iconTouchListener);
        imageview.setOnLongClickListener(new RecentTaskLongClickListener(this));
        imageview.setOnClickListener(new ItemClickListener(this, intent));

        if (closeVisible) {
            btnClose.setVisibility(View.VISIBLE);
            // The position is captured at bind time. setCloseVisible calls notifyDataSetChanged,
            // so rows are rebound with fresh positions and their buttons are shown or hidden.
            btnClose.setOnClickListener(new CloseButtonListener(this, i));
        } else {
            btnClose.setVisibility(View.GONE);
        }

        ThemeManager thememanager = ThemeManager.getInstance();
        textview.setTextColor(thememanager.getColorByName(viewgroup.getContext(), "color_recent_task_item_text"));
        // The item listener returns true only for ACTION_MOVE, so move events on the row are
        // consumed and other actions pass through.
        view.setOnTouchListener(new ActionMoveTouchListener(this));
        return view;
    }

    public final void setCloseListener(OnCloseItemListener closeListener) {
        this.closeListener = closeListener;
    }

    public final void setCloseVisible(boolean visible) {
        this.closeVisible = visible;
        this.notifyDataSetChanged();
    }

    public final boolean isCloseVisible() {
        return closeVisible;
    }

    // 返回条目布局的资源 ID
    @Override
    public final long getItemId(int i) {
        // Every position yields the same value, so ids do not tell items apart.
        return R.layout.item_recent_task;
    }

    public static final View.OnTouchListener passiveTouchListener = new PassiveTouchListener();
    public static final View.OnTouchListener iconTouchListener = new IconTouchListener();
}
