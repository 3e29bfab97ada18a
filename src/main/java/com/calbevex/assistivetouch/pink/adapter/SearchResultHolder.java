/*
 * Tag for a search result row, holding its icon and title views and the AppInfo last bound, which
 * its click listeners read.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.bean.AppInfo;

public final class SearchResultHolder {

    public SearchResultHolder(SearchResultAdapter adapter) {
        owner = adapter;
    }

    private final SearchResultAdapter owner;
    public AppInfo app;
    public ImageView icon;
    public TextView title;

}
