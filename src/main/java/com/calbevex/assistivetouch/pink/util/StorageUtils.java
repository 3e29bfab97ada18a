/*
 * Builds download destination paths and reads small text files. Both path builders use external
 * storage when isExternalStorageMounted reports it and the app cache directory otherwise. They
 * create the folder and append the file name after the last "/" of the URL, and any exception
 * makes them return null.
 */
package com.calbevex.assistivetouch.pink.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StorageUtils {

    /**
     * 获取QuickTouch软件存储下载的地址
     */
    public static String getQuickTouchDownloadPath(Context context, String fileUrl) {
        StringBuilder builder = new StringBuilder();
        String path = null;
        try {
            if (isExternalStorageMounted()) {
                // E.g. fileUrl "a/b/c.apk" gives "<external>/quicktouch/downloads/c.apk". A URL
                // without "/" is used whole, since lastIndexOf returns -1.
                path = Environment.getExternalStorageDirectory() + File.separator
                        + "quicktouch" + File.separator + "downloads";
            } else {
                path = context.getCacheDir().getAbsolutePath() + File.separator
                        + "quicktouch" + File.separator + "downloads";
            }
            File dirs = new File(path);
            if (!dirs.exists()) {
                // The mkdirs result is not checked, so the path is returned even if the folder
                // could not be made.
                dirs.mkdirs();
            }

            builder.append(path).append(File.separator)
                    .append(fileUrl.substring(fileUrl.lastIndexOf("/") + 1));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return builder.toString();
    }

    /**
     * 获取EasyTouch软件存储下载的地址
     */
    public static String getEasyTouchDownloadPath(Context context, String packageName,
                                                  String version, String fileUrl) {
        StringBuilder builder = new StringBuilder();
        String path = null;
        try {
            // Each package and version gets its own folder; e.g. package "p", version "2" and URL
            // "x/app.apk" give "<root>/easytouch/downloads/p/2/app.apk".
            String extendPath = File.separator +
                    packageName + File.separator + version;

            if (isExternalStorageMounted()) {
                path = Environment.getExternalStorageDirectory() + File.separator
                        + "easytouch" + File.separator + "downloads" + extendPath;
            } else {
                path = context.getCacheDir().getAbsolutePath() + File.separator
                        + "easytouch" + File.separator + "downloads" + extendPath;
            }
            File dirs = new File(path);
            if (!dirs.exists()) {
                dirs.mkdirs();
            }

            builder.append(path).append(File.separator)
                    .append(fileUrl.substring(fileUrl.lastIndexOf("/") + 1));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return builder.toString();
    }

    public static String readTextFile(String filePath) {
        File file = new File(filePath);
        String result = "";

        // Directories, missing files and read errors leave result as the empty string.
        if (!file.isDirectory()) {
            try (InputStream instream = new FileInputStream(file)) {
                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line = "";

                while ((line = buffreader.readLine()) != null) {
                    result += line + "\n";
                }

            } catch (FileNotFoundException e) {
            } catch (IOException e) {
                e.getMessage();
            }
        }

        if (result != null) {
            // Every whitespace character is removed, including spaces inside lines; e.g. "a b\n
            // c\n" becomes "abc".
            Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
            Matcher matcher = pattern.matcher(result);
            result = matcher.replaceAll("");
        } else {
            result = "";
        }

        return result;
    }

    public static boolean isExternalStorageMounted() {
        boolean mounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // One specific device model whose storage reports as removed is treated as mounted,
        // matching the fixed 5 MB case in ConfigFileSync.
        boolean u930hd = android.os.Build.MANUFACTURER.equals("ZTE") &&  android.os.Build.DEVICE.equals("U930HD") &&
                Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED);
        mounted = mounted || u930hd;

        return mounted;
    }
}
