/*
 * Launches the native watchdog binary from the package's lib directory on a background thread and
 * waits for it to exit. Its arguments are the package name, the package name joined to
 * info.processDir with "/", info.userId, the SDK level as a decimal string, and info.extraArg only
 * when it is non-null. startWatchdog returns 0 after the process exits, 1 if it could not be
 * started and 2 if the wait was interrupted.
 */
package com.calbevex.easytouch.watchdog;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;

import java.io.IOException;

public final class StartWatchdogTask extends AsyncTask {
    private Handler handler;
    private UninstallInfo info;
    
    public StartWatchdogTask(Handler handler, UninstallInfo info) {
        this.handler = handler;
        this.info = info;
    }

    private Integer startWatchdog() {        
        String watchdogPath = "/data/data/" + info.packageName + "/lib/libwatchdog.so";
        // For example, packageName "com.calbevex.easytouch" with processDir "files" gives
        // "com.calbevex.easytouch/files".
        String processDir = info.packageName + "/" + info.processDir;
        int sdkVersion = Build.VERSION.SDK_INT;
        // Launch the native watchdog binary, with the extra argument only when it is set.
        ProcessBuilder processBuilder = info.extraArg == null ? new ProcessBuilder(
                new String[] {watchdogPath, info.packageName, processDir, info.userId, String.valueOf(sdkVersion)}) : new ProcessBuilder(new String[] {
                watchdogPath, info.packageName, processDir, info.userId, String.valueOf(sdkVersion), info.extraArg});
        try {
            Process process = processBuilder.start();
            // waitFor blocks this worker thread until the binary exits, so the task runs for as
            // long as the process does.
            process.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
            return 1;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return 2;
        }
        return 0;
    }

    @Override
    protected final Object doInBackground(Object... arg) {
        return startWatchdog();
    }

    @Override
    protected final void onPostExecute(Object arg) {
        ((Integer) arg).intValue();
    }
    
}
