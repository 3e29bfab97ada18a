/*
 * Fetches push messages from the server, drops those already recorded as read, and posts the rest
 * as notifications. fetchMessages sends the channel, package name and current time to
 * "data/querymsg" and parses a status-200 reply into PushMessage objects. It marks each returned
 * id as read straight away, before anything is shown. showNotification picks the tap action from
 * the message's method, then either posts with the launcher icon or passes the builder to
 * PushImageListener to post after the icon loads. Read ids persist as one comma-joined string,
 * written by markAsRead and parsed by readMessageIds.
 */
package com.calbevex.assistivetouch.pink.data;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.calbevex.assistivetouch.pink.bean.PushMessage;
import com.calbevex.assistivetouch.pink.util.CacheManager;
import com.calbevex.easytouch.ui350.ClientMainActivity;
import com.calbevex.simpletools.common.util.DeviceUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PushMessageManager {

	public static PushMessageManager instance = null;

	private static Intent marketIntent(String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		StringBuilder sb = new StringBuilder();
		sb.append("market://details?id=").append(packageName);
		intent.setData(Uri.parse(sb.toString()));
		return intent;
	}

	private static Intent webIntent(String url) {
		Uri uri = Uri.parse(url);
		return new Intent(Intent.ACTION_VIEW, uri);
	}

	public static PushMessageManager getInstance() {
		if (instance == null) {
			instance = new PushMessageManager();
		}
		return instance;
	}

	/**
	 * Returns null, not an empty list, when the request throws, the reply is empty, the status is
	 * not 200, the data array is empty, the JSON is malformed, or every entry was already read.
	 */
	public static List<PushMessage> fetchMessages(Context context) {
		String channel = DeviceUtil.getChannel(context);
		String jsonStr = null;
		try {
			LinkedList<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("channel", channel));
			params.add(new BasicNameValuePair("package_name", context
					.getPackageName()));
			params.add(new BasicNameValuePair("time", String
					.valueOf(System.currentTimeMillis())));
			jsonStr = HttpApiClient.getInstance(context).request(
					"data/querymsg", params);
			System.out.println("msg" + jsonStr);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// jsonStr stays null when the request threw, so execution drops straight to the final
		// null.
		if (jsonStr != null && !jsonStr.equals("")) {
			try {
				JSONObject json = new JSONObject(jsonStr);
				int status = json.getInt("status");
				if (status == 200) {
					// Ids are kept and compared as decimal strings: entry id 42 matches a stored
					// "42".
					Set<String> readedMsgIds = readMessageIds(context);
					JSONArray array = json.getJSONArray("data");
					if (array != null && array.length() > 0) {
						List<PushMessage> messages = null;
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							int id = obj.getInt("id");
							boolean needShow = true;
							if (readedMsgIds != null && !readedMsgIds.isEmpty()) {
								Iterator<String> it = readedMsgIds.iterator();
								while (it.hasNext()) {
									if (it.next().equals(String.valueOf(id))) {
										needShow = false;
										System.out
												.println(">>.readed message=" + id);
										break;
									}

								}
							}

							if (needShow) {
								// getString throws JSONException for any missing field, which ends
								// the whole loop and returns null, though earlier entries in this
								// call were already marked read.
								String method = obj.getString("method");
								String title_en = obj.getString("title_en");
								String message_en = obj.getString("message_en");
								String title_cn = obj.getString("title_cn");
								String message_cn = obj.getString("message_cn");
								String icon = obj.getString("icon");
								String data = obj.getString("data");
								PushMessage message = new PushMessage(id,
										method, title_en, message_en, title_cn,
										message_cn, icon, data);
								System.out.println(">>.message=" + message);
								if (messages == null) {
									messages = new ArrayList<PushMessage>();
								}
								messages.add(message);
								// Marking happens here, at parse time, so a message is returned by
								// at most one call even if it is never displayed.
								markAsRead(context, id);
							}
						}
						return messages;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	public final void showNotification(final Context context,
			PushMessage message) {
		PendingIntent pendingIntent = null;
		String method = message.getMethod();
		if (message.getDatas() == null && !"main_ac".equals(method)) {
			return; // an empty "data" names no link to open
		}
		if ("main_ac".equals(method)) {
			Intent intent = new Intent(context, ClientMainActivity.class);
			// The request code is the current time in milliseconds cast to int, so consecutive
			// PendingIntents usually get distinct codes and do not overwrite each other's extras.
			pendingIntent = PendingIntent.getActivity(context,
					(int) System.currentTimeMillis(), intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
		} else if ("market".equals(method)) {
			HashMap<String, String> datas = message.getDatas();
			String packageName = datas.get("package_name");
			Intent intent = marketIntent(packageName);
			pendingIntent = PendingIntent.getActivity(context,
					(int) System.currentTimeMillis(), intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
		} else if ("web".equals(method)) {
			HashMap<String, String> datas = message.getDatas();
			String url = datas.get("url");
			Intent intent = webIntent(url);
			pendingIntent = PendingIntent.getActivity(context,
					(int) System.currentTimeMillis(), intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
		} else if ("update".equals(method)) {
			HashMap<String, String> datas = message.getDatas();
			String versionCodeStr = datas.get("version_code");
			// Integer.parseInt throws NumberFormatException, which is not caught here, if
			// "version_code" is absent or not numeric.
			int versionCode = Integer.parseInt(versionCodeStr);
			try {
				int appCode = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0).versionCode;
				// For example, server code 12 against installed 10 builds a link; server code 10
				// or less leaves pendingIntent null, so nothing is posted.
				if (versionCode > appCode) { // need update
					String packageName = datas.get("package_name");
					// With no package name, the "url" entry of the data opens in a browser instead
					// of the market.
					if (packageName == null || packageName.equals("")) {
						Intent intent = webIntent(datas.get("url"));
						pendingIntent = PendingIntent.getActivity(context,
								(int) System.currentTimeMillis(), intent,
								PendingIntent.FLAG_UPDATE_CURRENT);
					} else {
						Intent intent = marketIntent(packageName);
						pendingIntent = PendingIntent.getActivity(context,
								(int) System.currentTimeMillis(), intent,
								PendingIntent.FLAG_UPDATE_CURRENT);
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		// Stays null for an unknown method or an update that is not newer, so no notification is
		// posted for those.
		if (pendingIntent != null) {
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					context);
			builder.setContentTitle(message.getTitle());
			builder.setContentText(message.getMessage());
			builder.setContentIntent(pendingIntent);
			// The small icon is looked up by name; getIdentifier returns 0 if no drawable
			// "ic_launcher" exists.
			builder.setSmallIcon(context.getResources().getIdentifier(
					"ic_launcher", "drawable", context.getPackageName()));
			builder.setAutoCancel(true);
			String iconUrl = message.getIcon();
			// A blank icon URL posts at once with the launcher bitmap; any other URL defers
			// posting until PushImageListener receives the loaded image.
			if (iconUrl == null || iconUrl.trim().equals("")) {
				builder.setLargeIcon(BitmapFactory.decodeResource(
						context.getResources(), context.getResources()
								.getIdentifier("ic_launcher", "drawable",
										context.getPackageName())));
				Notification notification = builder.build();
				NotificationManager manager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				// Keyed by the message's id under a tag of its own: notifications posted within the
				// same millisecond would share a time-based id, and the later one replace the other.
				manager.notify("push_message", message.getId(), notification);
				HashMap<String, String> detailMap = new HashMap<String, String>();
				String channel = DeviceUtil.getChannel(context);
				detailMap.put(channel, context.getPackageName());
				com.d.a.b_2.a(context, "push_message", detailMap);
				com.e.a.a_2.c(context, "push_message");
			} else {
				CacheManager.getInstance(context).loadImage(iconUrl,
						new PushImageListener(this, builder, context, message.getId()));
			}

		}

	}

	/**
	 * Rewrites the whole stored list on every call. For example, stored "3,7" plus id 9 becomes
	 * the three ids joined by commas in HashSet order, with no trailing comma.
	 */
	private static void markAsRead(Context context, int id) {
		SharedPreferences prefs = context.getSharedPreferences("message", Context.MODE_PRIVATE);
		Set<String> has = readMessageIds(context);
		if (has == null) {
			has = new HashSet<String>();
		}

		has.add(String.valueOf(id));

		StringBuilder sb = new StringBuilder();
		int index = 0;
		Iterator<String> it = has.iterator();
		while (it.hasNext()) {
			sb.append(it.next());
			index++;
			// A comma follows every element except the last, since index reaches has.size() only
			// after the final element.
			if (index < has.size()) {
				sb.append(",");
			}
		}
		prefs.edit().putString("readed_message_ids", sb.toString()).commit();
	}

	/**
	 * Never returns null: an empty stored string splits into one empty element, which the filter
	 * skips, leaving an empty set.
	 */
	private static Set<String> readMessageIds(Context context) {
		Set<String> ids = new HashSet<String>();
		SharedPreferences prefs = context.getSharedPreferences("message", Context.MODE_PRIVATE);
		String str = prefs.getString("readed_message_ids", "");
		String[] array = str.split(",");
		if (array != null && array.length > 0) {
			for (String item : array) {
				if (item != null && !item.equals("")) {
					ids.add(item);
				}
			}
		}
		return ids;
	}

}
