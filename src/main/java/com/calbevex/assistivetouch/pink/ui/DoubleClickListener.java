package com.calbevex.assistivetouch.pink.ui;

/**
 * Told by FloatImageButton of a double tap on the button.
 */
public interface DoubleClickListener {

	void onDoubleClick();
}
