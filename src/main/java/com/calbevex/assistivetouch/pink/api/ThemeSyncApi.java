/*
 * Syncs a user's list of theme package names with a remote store, keyed on the value from c.a and
 * a fixed package name. fetchUserThemes reads the stored list with a GET, and uploadUserThemes
 * sends a JSON document of names with a POST. Both drop empty names and the running app's own
 * package name, and both count a reply whose code is 0 as success.
 */
package com.calbevex.assistivetouch.pink.api;

import android.content.Context;

import com.b.a.a.i;
import com.e.a.a.c;
import com.calbevex.assistivetouch.pink.util.HttpClient2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ThemeSyncApi {

    /**
     * Returns null for a null, blank or literal "null" reply, a non-zero code, or text that is not
     * JSON. With code 0 it returns a list that may be empty; if parsing fails after that, the
     * names gathered so far are returned.
     */
    public static ArrayList<String> fetchUserThemes(final Context context) {
        String result = null;
        final String url_theme_query = "http://mytheme.service.example:8899/user/theme/get";
        final HttpClient2 httpClient = new HttpClient2();
        final i params = new i();
        params.a("uuid", c.a(context));
        params.a("packageName", "com.calbevex.easytouch");
        result = httpClient.get(url_theme_query, params);
        if (result == null || result.trim().equals("") || result.trim().equals("null")) {
            return null;
        } else {
            ArrayList<String> themes = null;
            try {
                final JSONObject jsonObject = new JSONObject(result);
                final int ret = jsonObject.getInt("code");
                if (ret == 0) {
                    themes = new ArrayList<String>();
                    final JSONArray jArr = jsonObject.getJSONArray("result");
                    if (jArr != null) {
                        final int len = jArr.length();
                        for (int i = 0; i < len; i++) {
                            final String name = jArr.getString(i);
                            // Skipping context.getPackageName() keeps the running app out of its
                            // own theme list.
                            if (!name.equals("") && !name.equals(context.getPackageName())) {
                                themes.add(name);
                            }
                        }
                    }
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
            return themes;
        }
    }

    /**
     * Returns false without sending anything when no name survives trimming and filtering. It
     * returns true only when the server replies with code 0.
     */
    public static boolean uploadUserThemes(final Context context, final String[] themes) {
        String result = "";
        final String url_theme_upload = "http://mytheme.service.example:8899/user/theme/upload";
        final HttpClient2 httpClient = new HttpClient2();
        final i params = new i();
        try {
            final JSONObject jsonObject = new JSONObject();
            final JSONArray jArr = new JSONArray();
            for (String name : themes) {
                // Names are trimmed before the checks, so " a " is sent as "a" and an all-space
                // name is dropped.
                name = name.trim();
                if (!name.equals("") && !name.equals(context.getPackageName())) {
                    final JSONObject jObj = new JSONObject();
                    jObj.put("theme_package_name", name);
                    jArr.put(jObj);
                }
            }

            if (jArr.length() <= 0) {
                return false;
            }

            jsonObject.put("themes", jArr);
            jsonObject.put("uuid", c.a(context));
            jsonObject.put("packageName", "com.calbevex.easytouch");

            final String content = jsonObject.toString();
            // The whole request travels as one content value: JSON text holding themes, uuid and
            // packageName keys, with themes an array of theme_package_name objects.
            params.a("content", content);
        } catch (final JSONException e) {
            e.printStackTrace();
            return false;
        }
        result = httpClient.post(url_theme_upload, params);
        if (result == null || result.trim().equals("") || result.trim().equals("null")) {
            return false;
        } else {
            try {
                final JSONObject jsonObject = new JSONObject(result);
                // A missing code, a non-JSON reply or any code other than 0 yields false.
                final int ret = jsonObject.getInt("code");
                if (ret == 0) {
                    return true;
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
            return false;
        }
    }
}
