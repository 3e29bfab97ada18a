/*
 * Lists apps matching a search as icon-and-label rows whose taps and long presses go to
 * SearchResultClickListener and SearchResultLongClickListener. panelType chooses the tap action
 * with the same codes as AppGridAdapter's mode (1010, 1012, 1013, launch otherwise), and extraId
 * is the favor slot used for 1010. Rows are recycled through SearchResultHolder, which keeps the
 * bound AppInfo so the listeners act on the app shown at click time.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.R;
import com.calbevex.assistivetouch.pink.bean.AppInfo;

import java.util.ArrayList;

public final class SearchResultAdapter extends BaseAdapter {

    /**
     * Read directly by getCount, getItem and getView, so count and rows follow this list.
     */
    private ArrayList<AppInfo> apps;
    Context context;
    Handler handler;
    int panelType;
    int extraId;
    /**
     * Fetched once here and used to load each row's icon.
     */
    private PackageManager packageManager;

    public SearchResultAdapter(Context context, ArrayList<AppInfo> apps, Handler handler, int panelType, int extraId) {
        this.apps = apps;
        this.context = context;
        this.handler = handler;
        this.panelType = panelType;
        this.extraId = extraId;
        packageManager = context.getPackageManager();
    }

    /**
     * Opens the system details screen for packageName by the same steps as
     * AppGridAdapter.openPackageDetails and is used by SearchResultLongClickListener.
     */
    public static void openAppDetails(Context context, String packageName) {
        Intent intent = new Intent();
        final int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel >= 9) { // 2.3 and above
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", packageName, null);
            intent.setData(uri);
        } else { // 2.2 or below
            // Example: API 8 uses "pkg", API 7 uses the longer key.
            final String appPkgName = (apiLevel == 8 ? "pkg"
                    : "com.android.settings.ApplicationPkgName");
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra(appPkgName, packageName);
        }
        // NEW_TASK allows a non-Activity context; the fade transition is applied only for an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public final int getCount() {
        return apps.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the AppInfo itself, unlike AppGridAdapter, whose items are row views.
        return apps.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SearchResultHolder holder;
        // Views and holder are created only when nothing is recycled; a recycled row keeps its
        // holder and is rebound below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.all_search_result_layout, null);

            holder = new SearchResultHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.all_apps_iv_app_icon);
            holder.title = (TextView) convertView.findViewById(R.id.all_apps_tv_app_title);
            convertView.setTag(holder);
        } else {
            holder = (SearchResultHolder) convertView.getTag();
        }

        // Setting app on the shared holder is what the listeners read later, so they always act on
        // the row's current app.
        holder.app = apps.get(position);
        // The icon is loaded again on every bind; label must be non-null for toString below.
        Drawable dr = holder.app.resolveInfo.activityInfo.loadIcon(packageManager);
        holder.icon.setImageDrawable(dr);
        holder.title.setText(holder.app.label.toString());

        // New listeners are attached on each bind, both holding this holder rather than a fixed
        // app.
        convertView.setOnClickListener(new SearchResultClickListener(this, holder));

        convertView.setOnLongClickListener(new SearchResultLongClickListener(this, holder));
        return convertView;
    }

}
