package com.calbevex.common.download.exception;

/**
 * The network went away during a download.
 */
public class NetworkInterruptedException extends DownloadException {

    public NetworkInterruptedException(String message) {
        super(message);
    }
}
