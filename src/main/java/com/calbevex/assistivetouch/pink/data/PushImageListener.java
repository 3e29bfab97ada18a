/*
 * Finishes a push notification once its large icon has downloaded. PushMessageManager hands in a
 * prepared builder and the message id. On completion the bitmap becomes the large icon, and the
 * notification is posted under the "push_message" tag with that id. The same two event calls as
 * the no-icon path in PushMessageManager then fire. Failure and cancellation do nothing, so a
 * message whose icon never loads is never posted.
 */
package com.calbevex.assistivetouch.pink.data;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.view.View;

import com.calbevex.simpletools.common.util.DeviceUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;

final class PushImageListener implements ImageLoadingListener {

	final PushMessageManager owner;
	final NotificationCompat.Builder builder;
	final Context context;
	/**
	 * The message id, reused as the notification id, so a later post with the same id replaces
	 * this one.
	 */
	final int id;

	PushImageListener(PushMessageManager owner,
			NotificationCompat.Builder builder, Context context, int id) {
		this.owner = owner;
		this.builder = builder;
		this.context = context;
		this.id = id;
	}

	@Override
	public final void onLoadingStarted(String uri, View view) {

	}

	@Override
	public final void onLoadingComplete(String uri, View view, Bitmap bitmap) {
		builder.setLargeIcon(bitmap);
		Notification notification = builder.build();
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify("push_message", id, notification);
		// Keyed by the distribution channel with the package name as its value, matching the map
		// PushMessageManager builds for icon-less messages.
		HashMap<String, String> detailMap = new HashMap<String, String>();
		String channel = DeviceUtil.getChannel(context);
		detailMap.put(channel, context.getPackageName());
		com.d.a.b_2.a(context, "push_message", detailMap);
		com.e.a.a_2.c(context, "push_message");
	}

	@Override
	public final void onLoadingFailed(String uri, View view, FailReason reason) {

	}

	@Override
	public final void onLoadingCancelled(String uri, View view) {
	}

}
