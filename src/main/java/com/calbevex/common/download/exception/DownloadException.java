package com.calbevex.common.download.exception;

/**
 * A download failed.
 */
public class DownloadException extends Exception {

    public DownloadException() {
    }

    public DownloadException(String message) {
        super(message);
    }
}
