/*
 * Checks a remote version file for a newer build of the app and can show it in a dialog.
 * checkUpdate fetches "version.json" from a URL built from AppConfig.updateUrl and the APP_ID
 * manifest meta-data. It compares the first entry's verCode with the installed versionCode. If the
 * remote code is higher, it returns an UpdateInfo with locale-specific titles and descriptions;
 * otherwise it returns null. showUpdateDialog displays an UpdateInfo obtained this way.
 */
package com.calbevex.assistivetouch.pink.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.calbevex.assistivetouch.pink.bean.UpdateInfo;
import com.calbevex.assistivetouch.pink.theme.ThemeManager;
import com.calbevex.assistivetouch.pink.ui.UpdateDialog;
import com.calbevex.assistivetouch.pink.util.AppConfig;
import com.calbevex.assistivetouch.pink.util.HttpClient2;
import com.calbevex.assistivetouch.pink.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateChecker {

	private static UpdateChecker instance = null;

	private UpdateChecker() {
	}

	private static String buildVersionUrl(Context context, String fileName) {
		// Result is updateUrl + APP_ID + "/" + fileName, with nothing inserted between updateUrl
		// and the id; for example APP_ID "x" gives updateUrl + "x/version.json".
		StringBuffer sb = new StringBuffer(AppConfig.updateUrl);
		sb.append(readMetaData(context, "APP_ID")).append("/");
		sb.append(fileName);
		return sb.toString();
	}

	public static UpdateChecker getInstance() {
		if (instance == null) {
			instance = new UpdateChecker();
		}
		return instance;
	}

	public static UpdateInfo checkUpdate(Context context) {
		// Used only as the counter of the localized title loop below, where it starts from 0.
		int index = 0;
		PackageManager manager = context.getPackageManager();

		ThemeManager.getInstance();
		String locale = ThemeManager.getLocaleCode();
		// Stays 0 if the package lookup fails, so any positive remote verCode then counts as
		// newer.
		int versionCode = 0;
		try {
			PackageInfo info = manager.getPackageInfo(
					context.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e1) {
		}

		HttpClient2 client2 = new HttpClient2();
		String url = buildVersionUrl(context, "version.json");
		String result = client2.fetch(url);
		// A reply that is blank or the literal text "null" is treated as having no update.
		if (result != null && !result.trim().equals("")
				&& !result.trim().equals("null")) {
			try {
				JSONArray array = new JSONArray(result);
				// Only the first array element is read; an empty array makes getJSONObject throw,
				// which is caught below and yields null.
				JSONObject obj = array.getJSONObject(0);
				if (obj != null) {
					int verCode = obj.getInt("verCode");
					// For example, remote 15 against installed 14 builds an UpdateInfo; equal
					// codes return null.
					if (verCode > versionCode) {
						String verName = obj.getString("verName");
						String apkname = obj.getString("apkname");
						String linkUrl = buildVersionUrl(context, apkname);
						List<String> descriptions = new ArrayList<String>();
						JSONArray arrs0 = null;
						// The locale-specific array is tried first, e.g. "descriptionArray_en" for
						// locale "en"; if it is missing or empty, the plain "descriptionArray" is
						// used.
						try {
							arrs0 = obj.getJSONArray("descriptionArray_"
									+ locale);
						} catch (JSONException e) {
						}
						if (arrs0 != null && arrs0.length() > 0) {
							int len1 = arrs0.length();
							for (int i = 0; i < len1; i++) {
								String desc = arrs0.getJSONObject(i)
										.getString("description");
								descriptions.add(desc);
							}
						} else {
							JSONArray arrs1 = null;
							try {
								arrs1 = obj.getJSONArray("descriptionArray");
							} catch (Exception e) {
							}
							if (arrs1 != null && arrs1.length() > 0) {
								int len0 = arrs1.length();
								for (int i = 0; i < len0; i++) {
									JSONObject obj2 = arrs1.getJSONObject(i);
									String desc = obj2.getString("description");
									descriptions.add(desc);
								}

							}
						}
						List<String> titles = new ArrayList<String>();
						JSONArray titleArrs0 = null;
						try {
							titleArrs0 = obj.getJSONArray("titleArray_"
									+ locale);
						} catch (JSONException e) {
						}
						if (titleArrs0 != null && titleArrs0.length() > 0) {
							for (int len0 = titleArrs0.length(); index < len0; index++) {
								String title = titleArrs0.getJSONObject(index)
										.getString("title");
								titles.add(title);
							}
						} else {
							JSONArray titleArrs1 = null;
							try {
								titleArrs1 = obj.getJSONArray("titleArray");
							} catch (JSONException e) {
							}
							if (titleArrs1 != null && titleArrs1.length() > 0) {
								int len0 = titleArrs1.length();
								for (int i = 0; i < len0; i++) {
									JSONObject obj2 = titleArrs1
											.getJSONObject(i);
									String title = obj2.getString("title");
									titles.add(title);
								}

							}
						}
						// appName is also the package name, while description and outIcon are
						// passed as empty strings.
						String pkgName = context.getPackageName();
						String appName = context.getPackageName();
						String description = "";
						String appId = readMetaData(context, "APP_ID");
						String outIcon = "";
						return new UpdateInfo(pkgName, appName,
								verCode, verName, appId, titles, outIcon,
								linkUrl, description, descriptions);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static void showUpdateDialog(Context context, UpdateInfo info) {
		new UpdateDialog(context, ResourceUtil.getResourceId(context, "style",
				"MyDialog"), info).show();
	}

	/**
	 * Returns "" for a null context, an empty key, a key with no value, or any exception,
	 * including a NullPointerException when the app has no meta-data bundle.
	 */
	private static String readMetaData(Context context, String key) {
		if (context == null || TextUtils.isEmpty(key)) {
			return "";
		}
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (appInfo != null) {
				Object object = appInfo.metaData.getString(key);
				if (object != null) {
					return object.toString();
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

}
