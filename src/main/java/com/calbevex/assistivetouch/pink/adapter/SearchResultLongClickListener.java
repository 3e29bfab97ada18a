/*
 * Long-press handler for a search result row: in panel types 1010 and 1013 it only consumes the
 * press, otherwise it opens the system details screen for the row's app. Returning true keeps a
 * tap from also firing.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.view.View;
import android.view.View.OnLongClickListener;

final class SearchResultLongClickListener implements OnLongClickListener {

    final SearchResultAdapter owner;
    final SearchResultHolder holder;

    SearchResultLongClickListener(SearchResultAdapter adapter, SearchResultHolder holder) {
        owner = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (owner.panelType == 1013 || owner.panelType == 1010) {
            return true;
        }
        String packageName = holder.app.resolveInfo.activityInfo.packageName;
        SearchResultAdapter.openAppDetails(owner.context, packageName);
        return true;
    }

}
