/*
 * Adds download tracking to an ApplyDetailsFile: a downloading flag and a long byte total, both
 * set from outside through setters.
 */
package com.garvevik.xiaoyingschedule.entity;

public class ModelMyMeetingFile extends ApplyDetailsFile {

    private boolean downloading;

    private long totalBytes;


    /**
     * Passes all six values straight to the ApplyDetailsFile constructor; downloading starts false
     * and totalBytes starts at 0.
     */
    public ModelMyMeetingFile(String fileIDs, String fileName, String exten, String saveUrl, String imageUrl, int size) {
        super(fileIDs, fileName, exten, saveUrl, imageUrl, size);
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }
}
