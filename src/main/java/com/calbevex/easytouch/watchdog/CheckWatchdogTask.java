/*
 * Checks on a background thread whether the watchdog process for info.packageName is running, then
 * acts on the main thread. If it is absent and not marked started, it is launched through
 * StartWatchdogTask; if it is present and marked started, it is killed. The check returns 1 for
 * present, 0 for absent, 2 when ps cannot be read and 3 when interrupted, and 2 and 3 lead to no
 * action. The shared UninstallInfo is updated along the way: pid is cleared or taken from the ps
 * line.
 */
package com.calbevex.easytouch.watchdog;

import android.os.AsyncTask;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public final class CheckWatchdogTask extends AsyncTask {
    private Handler handler;
    private UninstallInfo info;
    private String psLine;
    
    public CheckWatchdogTask(Handler handler, UninstallInfo info) {
        this.handler = handler;
        this.info = info;
    }

    /**
     * A pid of 1000 or less is treated as unknown, so ps output is scanned for a line containing
     * the library path and the first match is kept in the psLine field; reaching the end of the
     * output means absent. For a larger pid, the check is only whether /proc/<pid> exists, and a
     * missing entry also sets info.pid to 0.
     */
    private Integer checkWatchdogProcess() {
        int watchdogExist = 1;
        if (info.pid <= 1000) {
            String watchdogPath = "/data/data/" + info.packageName + "/lib/libwatchdog.so";
            // Get all processes' pid and status.
            ProcessBuilder processBuilder = new ProcessBuilder(new String[] {"/system/bin/ps"});
            try {
                // Check the watchdog process exist or not. If exist then keep its line to read its pid later.
                Process process = processBuilder.start();
                InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());
                String psLine;
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                while (true) {
                    psLine = bufferedReader.readLine();
                    if (psLine == null) {
                        watchdogExist = 0;
                        break;
                    }
                    if (psLine.contains(watchdogPath)) {
                        this.psLine = psLine;
                        break;
                    }
                }
                bufferedReader.close();
                process.waitFor();
            } catch (IOException e) {
                e.printStackTrace();
                watchdogExist = 2;
            } catch (InterruptedException e) {
                e.printStackTrace();
                watchdogExist = 3;
            }
        } else {
            // Check the watchdog process exist or not according to its pid.
            File watchdogDirectory = new File("/proc/" + info.pid);
            if (!watchdogDirectory.exists()) {
                info.pid = 0;
                watchdogExist = 0;
            }
        }
        return watchdogExist;
    }

    @Override
    protected final Object doInBackground(Object... arg) {
        return checkWatchdogProcess();
    }
    
    @Override
    protected final void onPostExecute(Object arg) {
        Integer status = (Integer) arg;
        if (status == 0) {
            // If the watchdog process does not exist, then start it.
            if (!info.watchdogStarted) {
                // A new task is created here because an AsyncTask instance can execute only once.
                StartWatchdogTask startWatchdogTask = new StartWatchdogTask(handler, info);
                startWatchdogTask.execute(new Void[] {});
            }
        } else if (status == 1) {
            if (psLine != null) {
                // Splitting on runs of spaces puts the pid in column 1. For example, "u0_a12
                // 4321  99 ..." gives psStrings[1] = "4321". A value that cannot be parsed leaves
                // info.pid unchanged.
                String[] psStrings = psLine.split(" +");
                try {
                    info.pid = Integer.valueOf(psStrings[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Kill the watchdog process.
            if (info.watchdogStarted && info.pid > 1000) {
                android.os.Process.killProcess(info.pid);
            }
        }
    }

}
