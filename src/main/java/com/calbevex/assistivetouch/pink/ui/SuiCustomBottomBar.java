package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.R;

/**
 * The settings screens' title bar: a back button and a title. The screens' click listener gets
 * taps on the bar (Bottom_bar, or the bar's own id) and on BTN_bottom_back. The title comes from
 * android:text or from setTitle.
 */
public class SuiCustomBottomBar extends RelativeLayout {
	private final View bar;
	private final View backButton;
	private final TextView title;

	public SuiCustomBottomBar(Context context) {
		this(context, null);
	}

	public SuiCustomBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.sui_custom_bottom_bar, this, true);
		bar = findViewById(R.id.Bottom_bar);
		backButton = findViewById(R.id.BTN_bottom_back);
		title = (TextView) findViewById(R.id.tv_bottom_bar_title);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.text });
			title.setText(a.getText(0));
			a.recycle();
		}
	}

	public final void setTitle(int resId) {
		title.setText(resId);
	}

	public final void setClickListener(View.OnClickListener listener) {
		setOnClickListener(listener);
		bar.setOnClickListener(listener);
		backButton.setOnClickListener(listener);
	}
}
