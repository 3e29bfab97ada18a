package com.calbevex.assistivetouch.pink.ui;

/**
 * Told by FullShowGridView when a scroll has ended.
 */
public interface ScrollEndListener {

	boolean onScrollEnd();
}
