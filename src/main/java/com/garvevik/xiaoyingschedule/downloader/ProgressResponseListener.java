/*
 * Callbacks for a download: the total size is reported once up front, then downloaded size and a
 * done flag on each update.
 */
package com.garvevik.xiaoyingschedule.downloader;

public interface ProgressResponseListener {

    void onDownloadPreExecute(long totalFileSize);

    void onDownloadUpdate(long downloadedFileSize, boolean done);
}
