package com.calbevex.assistivetouch.pink.adapter;

import android.view.View;

/**
 * Tag of an app grid cell: the check mark shown when the app is selected.
 */
final class AppItemHolder {

	View indicator;
}
