// Stand-in for the obfuscated stats-SDK device id helper com.e.a.a.c: a random UUID made once and kept in prefs.
package com.e.a.a;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class c {

    public static synchronized String a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device_uuid", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }
}
