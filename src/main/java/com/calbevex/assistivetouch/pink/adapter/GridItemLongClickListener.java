/*
 * Long-press handler for apps in a row's inner grid: in modes 1010 and 1013 it only consumes the
 * press, otherwise it opens the system details screen for the pressed app through
 * AppGridAdapter.openPackageDetails. Returning true keeps a tap from following.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.calbevex.assistivetouch.pink.bean.AppInfo;

final class GridItemLongClickListener implements OnItemLongClickListener {

    private final AppGridAdapter owner;

    GridItemLongClickListener(AppGridAdapter adapter) {
        owner = adapter;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if(owner.mode == 1013 || owner.mode == 1010){
            return true;
        }
        AppInfo app = (AppInfo) parent.getItemAtPosition(position);
        String packageName = app.resolveInfo.activityInfo.packageName;
        AppGridAdapter.openPackageDetails(owner.context, packageName);
        return true;
    }

}
