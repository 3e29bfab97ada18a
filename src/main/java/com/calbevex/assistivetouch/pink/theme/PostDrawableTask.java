package com.calbevex.assistivetouch.pink.theme;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Sets a theme drawable on a view from the main thread. index 0 is the background, 1 the image of
 * an ImageView, 2 the top compound drawable of a TextView.
 */
final class PostDrawableTask implements Runnable {
	final ThemeManager manager;
	final int index;
	final View view;
	final Drawable drawable;

	PostDrawableTask(ThemeManager manager, int index, View view, Drawable drawable) {
		this.manager = manager;
		this.index = index;
		this.view = view;
		this.drawable = drawable;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void run() {
		if (index == 1 && view instanceof ImageView) {
			((ImageView) view).setImageDrawable(drawable);
		} else if (index == 2 && view instanceof TextView) {
			((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		} else {
			view.setBackgroundDrawable(drawable);
		}
	}
}
