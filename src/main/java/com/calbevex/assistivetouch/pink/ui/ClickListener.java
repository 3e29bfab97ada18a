package com.calbevex.assistivetouch.pink.ui;

/**
 * Told by FloatImageButton of a single tap on the button.
 */
public interface ClickListener {

	void onClick();
}
