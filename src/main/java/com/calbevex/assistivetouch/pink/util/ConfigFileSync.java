/*
 * Keeps two copies of an XML config file in step, with the file helpers that work needs.
 * syncConfig reads both files through XmlMapReader, treats the one with more entries as the newer,
 * and copies it over the other. When the main file is the one replaced, it is made world-writable
 * and theme-changed and config-changed broadcasts are sent.
 */
package com.calbevex.assistivetouch.pink.util;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.StatFs;

import com.calbevex.assistivetouch.pink.theme.ThemeManager;
import com.calbevex.easytouch.EasyTouchService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class ConfigFileSync {
    private static final String TAG = ConfigFileSync.class.getSimpleName();
    public static final String ACTION_CONFIG_CHANGED = ConfigFileSync.class.getName() + ".CONFIG_FILE_CHANGED";

    /**
     * 获取外部存储器的可用空间（MB）
     */
    public static long getAvailableStorageMb() {
        // On one specific device model whose storage reports as removed, a fixed 5 MB is returned
        // without querying StatFs.
        boolean u930hd = android.os.Build.MANUFACTURER.equals("ZTE")
                && android.os.Build.DEVICE.equals("U930HD")
                && Environment.getExternalStorageState().equals(
                        Environment.MEDIA_REMOVED);
        if (u930hd) {
            return 5;
        }

        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Integer division truncates; e.g. 1,000,000 free blocks of 4096 bytes give 4,096,000,000
        // / 1,048,576 = 3906 MB.
        return availableBlocks * blockSize / 1024 / 1024;
    }
        
    /**
     * 把ConfigFile进行合并
     * 
     */
    public synchronized static void syncConfig(Context context,
            String configFileMain, String configFileCopy) {

        // The class lock makes concurrent syncs run one at a time. Without a main file, neither
        // file is touched.
        File mainFile = new File(configFileMain);
        if (!mainFile.exists()) {
            return;
        }

        File copyFile = new File(configFileCopy);
        if (!copyFile.exists()) {
            copyFile(configFileMain, configFileCopy);
        } else {

            HashMap<String, String> map1 = XmlMapReader
                    .readXmlStrings(configFileMain);
            HashMap<String, String> map2 = XmlMapReader
                    .readXmlStrings(configFileCopy);

            int map1size = (map1 == null ? 0 : map1.size());
            int map2size = (map2 == null ? 0 : map2.size());

            // Two empty files leave both files unchanged; a null map counts as zero entries.
            if (map1size == 0 && map2size == 0) {
                return;
            }

            // Ties favour the main file. E.g. main with 3 entries and copy with 10 restores main
            // from the copy, while 10 and 10 refreshes the copy from main.
            if (map1size < map2size) {

                mainFile.delete();
                copyFile(configFileCopy, configFileMain);

                makeWorldWritable(configFileMain);

                // The theme broadcast carries the current theme package name under "theme"; the
                // config broadcast has no extras.
                Intent intent = new Intent();
                intent.setAction(EasyTouchService.themeChangedAction);
                intent.putExtra(
                        "theme",
                        ThemeManager.getInstance().getThemePackageName(context));
                context.sendBroadcast(intent);

                intent = new Intent();
                intent.setAction(ACTION_CONFIG_CHANGED);
                context.sendBroadcast(intent);
            } else {
                copyFile.delete();
                copyFile(configFileMain, configFileCopy);
            }
        }
    }

    public static void makeWorldWritable(String path) {
        File destFile = new File(path);
        if (destFile.exists()) {
            // The process is awaited, so the mode is set before returning; failures are only
            // printed.
            String command = "chmod 777 " + destFile;
            try {
                Runtime.getRuntime().exec(command).waitFor();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies src over dest in 2 KB chunks. Errors are printed, not thrown, so callers cannot tell
     * a failed or partial copy from a complete one. A missing src leaves dest untouched.
     */
    public static void copyFile(String src, String dest) {

        File srcFile = new File(src);
        File destFile = new File(dest);

        final int BUFFER = 2048;
        InputStream in = null;
        FileOutputStream out = null;

        try {
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(destFile);

            byte[] buffer = new byte[BUFFER];
            int len;

            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Output is flushed and closed before input, and each close has its own try so one
            // failure does not skip the other.
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
