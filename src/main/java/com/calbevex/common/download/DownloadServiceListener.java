/*
 * Relays a download task's progress, completion and errors to a DownloadService, using
 * caller-supplied intents and request codes. The service sends an event's intent only when that
 * intent is non-null. Progress is sent only when the percentage changes, tracked in lastProgress,
 * and the same progress intent object is reused with its extra overwritten. When a complete intent
 * exists, the finished file is handed to the service. Otherwise, and after any error, the task is
 * removed from the service's task manager, and the service stops itself once no tasks remain.
 */
package com.calbevex.common.download;

import android.content.Intent;

import com.analytics.event.EventTracker;
import com.analytics.stats.StatsTracker;

final class DownloadServiceListener extends DownloadTaskListener {

    final DownloadService service;
    final Intent intent;
    final int intentCode;

    final Intent progressIntent;
    final int progressCode;

    final Intent completeIntent;
    final int completeCode;

    final Intent errorIntent;
    final int errorCode;

    /**
     * Starts at -1 so the first report, even 0, differs and is sent.
     */
    int lastProgress = -1;

    DownloadServiceListener(final DownloadService service, final Intent intent, final int intentCode,
            final Intent progressIntent, final int progressCode, final Intent completeIntent,
            final int completeCode, final Intent errorIntent, final int errorCode) {
        this.service = service;
        this.intent = intent;
        this.intentCode = intentCode;
        // progress intent
        this.progressIntent = progressIntent;
        this.progressCode = progressCode;
        // complete intent
        this.completeIntent = completeIntent;
        this.completeCode = completeCode;
        // error intent
        this.errorIntent = errorIntent;
        this.errorCode = errorCode;
    }

    @Override
    public final void onProgress(int progress) {
        // Repeated percentages from consecutive reads are dropped: three reads all at 41% send one
        // intent.
        if (this.progressIntent != null && lastProgress != progress) {
            lastProgress = progress;
            progressIntent.putExtra("progress", progress);
            this.service.sendIntent(progressCode, progressIntent);
        }
    }

    @Override
    public final void onComplete(DownloadTask task) {
        if (completeIntent != null) {
            // In this branch, removing the task and stopping the service are left to
            // onDownloadComplete.
            service.onDownloadComplete(task, task.getSaveDir(), task.getFileName(), completeCode, completeIntent);
        } else {
            // 从下载列表中清除
            service.taskManager.removeTask(task);
            // Stopping only after the last task leaves other running downloads alive.
            if (service.taskManager.getTaskCount() <= 0) {
                service.stopSelf();
            }
        }
    }

    @Override
    public final void onError(DownloadTask task, Exception exception) {
        // Both trackers see every error, even when no error intent was given.
        EventTracker.reportError(service.getApplicationContext(), exception);
		StatsTracker.reportError(service.getApplicationContext(), exception.getMessage());
        if (errorIntent != null) {
            // Exception is Serializable, so it travels as a Serializable extra.
            errorIntent.putExtra("exception", exception);
            service.sendIntent(errorCode, errorIntent);
        }
        // 从下载列表中清除
        service.taskManager.removeTask(task);
        if (service.taskManager.getTaskCount() <= 0) {
            service.stopSelf();
        }
    }
}
