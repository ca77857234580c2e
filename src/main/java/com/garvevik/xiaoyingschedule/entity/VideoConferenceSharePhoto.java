/*
 * Holds a shared photo's file path and pixel size as values fixed by the constructor. Width and
 * height are kept so a viewer can work out the aspect ratio without decoding the file again.
 */
package com.garvevik.xiaoyingschedule.entity;

/**
 * 视频会议中共享的一张图片：本地路径和原始宽高（像素）。
 */
public class VideoConferenceSharePhoto {

    private String filePath;
    private int width;
    private int height;

    public VideoConferenceSharePhoto(String filePath, int width, int height) {
        this.filePath = filePath;
        this.width = width;
        this.height = height;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
