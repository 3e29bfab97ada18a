package com.calbevex.assistivetouch.pink.ui;

/**
 * Told by FloatImageButton of a long press on the button (not during a drag).
 */
public interface LongPressListener {

	void onLongPress();
}
