/*
 * Holds the state the watchdog tasks share. It carries the package name, process directory, user
 * id and optional extra argument used to launch the binary, and the pid and started flag used to
 * find or kill it. It also has descriptive fields and fixed lookup arrays. Most fields are public
 * and mutable, and the tasks write pid directly. saveVersionName stores a version name in a
 * separate preferences file.
 */
package com.calbevex.easytouch.watchdog;

import android.content.Context;
import android.content.SharedPreferences;

public final class UninstallInfo {

    /**
     * This array and launcherStyles both hold eight entries, so an index that is valid in one is
     * valid in the other.
     */
    public final String[] packageNames = {
            "com.calbevex.easytouch.pink",
            "com.calbevex.assistivetouch.holo",
            "com.calbevex.easytouch.holo",
            "com.calbevex.assistivetouch",
            "com.calbevex.assistivetouch.pink",
            "com.calbevex.easytouch",
            "com.jjapp.quicktouch.inland",
            "com.jjapp.quicktouch.abroad"};

    public final String[] launcherStyles = {
            "abroad_pink",
            "android",
            "holo",
            "key",
            "pink",
            "classic",
            "quicktouch_inland",
            "quicktouch_abroad"};

    public final String feedbackUrl = "http://feedback.app.example:8089/api/uninstall/index";

    public final String newFlag = "new";
    public final String upgradeFlag = "upgrade";
    public String versionName;
    public long lastCheckTime;
    public String lastVersion;
    public String packageName;
    /**
     * CheckWatchdogTask treats 1000 or less as unknown and searches ps, sets it to 0 when /proc
     * has no entry, and kills only a pid above 1000.
     */
    public int pid;
    public String processDir;
    public boolean watchdogStarted;
    public boolean enabled;
    /**
     * When this is null the binary gets five arguments; otherwise it is appended as a sixth.
     */
    public String extraArg;
    public String channel;
    public String region;
    public String language;
    public String userId;
    public String deviceId;
    /** Filled by EasyTouchService: versions[i] is the style reported for packageNames[i]. */
    public final String[] versions = launcherStyles;
    public boolean running;
    public long activateSeconds;
    public int state;
    public String version;
    public String device;
    public String userType;
    public String browserComponent;

    /**
     * Stores the value under "VersionName" in the "UninstallBean" preferences file, opened with
     * MODE_PRIVATE. commit writes synchronously; its result is ignored here.
     */
    public static void saveVersionName(Context context, String value) {
        SharedPreferences preferences = context.getSharedPreferences("UninstallBean", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("VersionName", value);
        editor.commit();
    }

}
