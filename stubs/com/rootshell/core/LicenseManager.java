// Stand-in for the root-shell library (com.rootshell.core.LicenseManager), the device's su: commands are recorded, not run.
// Root is denied until a run or test calls grant(true); COMMANDS lists every command asked for. The other root names extend this.
package com.rootshell.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LicenseManager {

    /** Every command the app asked to run as root, in order; captureScreen(path) adds "screencap -p path". */
    public static final List<String> COMMANDS = Collections.synchronizedList(new ArrayList<String>());

    private static volatile boolean granted;

    /** Only a run or a test calls this: true gives the app root (su present and access given), false takes it away. */
    public static void grant(boolean given) {
        granted = given;
    }

    public static LicenseManager getInstance() {
        return new LicenseManager();
    }

    public boolean isRootAvailable() {
        return granted;
    }

    public boolean isAccessGiven() {
        return granted;
    }

    public Result runCommand(String command) {
        COMMANDS.add(command);
        return new Result(granted);
    }

    /** Writes a plain PNG of the screen's size at path. */
    public boolean captureScreen(String path) {
        if (!runCommand("screencap -p " + path).isSuccess().booleanValue()) {
            return false;
        }
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            bitmap.recycle();
        }
    }

    public static final class Result {
        private final boolean success;

        Result(boolean success) {
            this.success = success;
        }

        public Boolean isSuccess() {
            return Boolean.valueOf(success);
        }
    }
}
