/*
 * Callbacks DownloadTask.run makes for percentage progress, a verified file, and each failure.
 */
package com.calbevex.common.download;

/**
 * 监听器
 * 
 */
public abstract class DownloadTaskListener {

    public abstract void onProgress(int progress);

    public abstract void onComplete(DownloadTask task);

    public abstract void onError(DownloadTask task, Exception e);
}
