/*
 * Opens the SQLite file easytouch.db at version 1 and creates the t_hide_app_launcher table that
 * DeviceSettings.getHiddenApps reads.
 */
package com.calbevex.assistivetouch.pink.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class HiddenAppDbHelper extends SQLiteOpenHelper {
    public HiddenAppDbHelper(Context context) {
        super(context, "easytouch.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // IF NOT EXISTS keeps this statement harmless when the table is already present.
        database.execSQL("CREATE TABLE IF NOT EXISTS t_hide_app_launcher (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT, component_name TEXT)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
