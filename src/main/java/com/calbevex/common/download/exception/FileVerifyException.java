package com.calbevex.common.download.exception;

/**
 * The downloaded file could not be moved into place or is missing.
 */
public class FileVerifyException extends DownloadException {

    public FileVerifyException() {
        super("file verify failed");
    }
}
