package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;

/**
 * The service's toaster: the same window toast as FloatingToast, so a field of either type holds
 * it.
 */
public class ServiceHolder extends FloatingToast {

	public ServiceHolder(Context context) {
		super(context);
	}
}
