/*
 * Fills one row's grid cells from a list of AppInfo. getView inflates item_app_grid only when no
 * view is recycled, keeps the check-mark view in an AppItemHolder tag, and on every bind sets the
 * icon, label and mark for that position.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.bean.AppInfo;

import java.util.ArrayList;

/**
 * The apps of one letter row in AppGridAdapter: icon and label per cell. In mode 1013 a check
 * mark shows on the apps whose package is in selectedNames; AppGridAdapter toggles it through the
 * row's AppItemHolder.
 */
final class AppListAdapter extends BaseAdapter {

    private final ArrayList<AppInfo> apps;
    private final Context context;
    private final ArrayList<String> selectedNames;
    private final int mode;
    private final PackageManager packageManager;

    AppListAdapter(ArrayList<AppInfo> apps, Context context, ArrayList<String> selectedNames, int panelId, int mode) {
        this.apps = apps;
        this.context = context;
        this.selectedNames = selectedNames;
        this.mode = mode;
        // Fetched once, so each getView can load an icon without asking the context again.
        this.packageManager = context.getPackageManager();
    }

    /**
     * With no selectedNames and mode 0, no cell of this adapter ever shows the check mark.
     */
    AppListAdapter(ArrayList<AppInfo> apps, Context context) {
        this(apps, context, null, 0, 0);
    }

    @Override
    public final int getCount() {
        // A null list counts as zero cells.
        return apps == null ? 0 : apps.size();
    }

    @Override
    public final Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AppItemHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_app_grid, null);
            holder = new AppItemHolder();
            holder.indicator = convertView.findViewById(R.id.iv_app_grid_indicator);
            convertView.setTag(holder);
        } else {
            // A recycled cell already carries its holder, so the check-mark view is not looked up
            // again.
            holder = (AppItemHolder) convertView.getTag();
        }
        AppInfo app = apps.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_app_grid_icon))
                .setImageDrawable(app.resolveInfo.activityInfo.loadIcon(packageManager));
        ((TextView) convertView.findViewById(R.id.tv_app_grid_label)).setText(app.label);
        // Example: in mode 1013, with selectedNames holding the app's package name, the mark is
        // VISIBLE; in any other mode it is GONE.
        boolean selected = mode == 1013 && selectedNames != null
                && selectedNames.contains(app.resolveInfo.activityInfo.packageName);
        // Set on every bind, so a recycled cell never keeps the mark of the app it showed before.
        holder.indicator.setVisibility(selected ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
