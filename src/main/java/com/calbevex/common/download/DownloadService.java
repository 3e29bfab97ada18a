package com.calbevex.common.download;

import java.util.ArrayList;
import java.util.List;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Downloads a file on its own thread per request. The start intent carries the url, the save
 * directory and file name (saved as saveDir + fileName + ".zip"), and optional progress, complete
 * and error intents, each with a code telling how to send it (SEND_BROADCAST, SEND_ACTIVITY,
 * SEND_SERVICE). The complete intent gets the saved file's path as EXTRA_PATH. The service stops
 * once no task is left.
 */
public class DownloadService extends Service {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_SAVE_DIR = "save_dir";
    public static final String EXTRA_FILE_NAME = "file_name";
    public static final String EXTRA_PROGRESS_INTENT = "progress_intent";
    public static final String EXTRA_PROGRESS_CODE = "progress_code";
    public static final String EXTRA_COMPLETE_INTENT = "complete_intent";
    public static final String EXTRA_COMPLETE_CODE = "complete_code";
    public static final String EXTRA_ERROR_INTENT = "error_intent";
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_PATH = "path";

    public static final int SEND_BROADCAST = 0;
    public static final int SEND_ACTIVITY = 1;
    public static final int SEND_SERVICE = 2;

    final TaskManager taskManager = new TaskManager();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DownloadServiceListener listener = new DownloadServiceListener(this, intent, 0,
                intent.getParcelableExtra(EXTRA_PROGRESS_INTENT), intent.getIntExtra(EXTRA_PROGRESS_CODE, SEND_BROADCAST),
                intent.getParcelableExtra(EXTRA_COMPLETE_INTENT), intent.getIntExtra(EXTRA_COMPLETE_CODE, SEND_BROADCAST),
                intent.getParcelableExtra(EXTRA_ERROR_INTENT), intent.getIntExtra(EXTRA_ERROR_CODE, SEND_BROADCAST));
        DownloadTask task = new DownloadTask(getApplicationContext(), intent.getStringExtra(EXTRA_URL),
                intent.getStringExtra(EXTRA_SAVE_DIR), intent.getStringExtra(EXTRA_FILE_NAME),
                intent.getExtras(), listener);
        taskManager.addTask(task);
        task.start();
        return START_NOT_STICKY;
    }

    final void sendIntent(int code, Intent intent) {
        switch (code) {
        case SEND_ACTIVITY:
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            break;
        case SEND_SERVICE:
            startService(intent);
            break;
        default:
            sendBroadcast(intent);
        }
    }

    final void onDownloadComplete(DownloadTask task, String saveDir, String fileName, int code, Intent intent) {
        intent.putExtra(EXTRA_PATH, saveDir + fileName + ".zip");
        sendIntent(code, intent);
        taskManager.removeTask(task);
        if (taskManager.getTaskCount() <= 0) {
            stopSelf();
        }
    }

    /** The running downloads. */
    static final class TaskManager {
        private final List<DownloadTask> tasks = new ArrayList<DownloadTask>();

        synchronized void addTask(DownloadTask task) {
            tasks.add(task);
        }

        synchronized void removeTask(DownloadTask task) {
            tasks.remove(task);
        }

        synchronized int getTaskCount() {
            return tasks.size();
        }
    }
}
