/*
 * Row tag for AppGridAdapter: the row's inner grid, its letter button, and the letter the row was
 * built for, which decides reuse.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.widget.Button;

import com.calbevex.assistivetouch.pink.ui.FullShowGridView;

public final class GridHolder {

    private final AppGridAdapter owner;

    public GridHolder(AppGridAdapter adapter) {
        owner = adapter;
    }

    public FullShowGridView gridView;
    public Button letterButton;
    public String letter;
}
