package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;
import android.util.AttributeSet;

/** The same full-height grid as FullShowGridView, under the name the select screens use. */
public class NoScrollGridView extends FullShowGridView {

	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
