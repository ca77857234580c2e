/*
 * Holds what is known about one image directory: its id, display name, the path of its first
 * picture, a picture count and a cover flag, each a plain field with a getter and setter and no
 * checks on the values.
 */
package com.garvevik.xiaoyingschedule;

/**
 * 相册目录（MediaStore中的一个图片bucket）
 */
public class PhotoDirInfo {
    /**
     * bucket id
     */
    private String dirId;
    /**
     * 目录名称
     */
    private String dirName;
    /**
     * 目录中第一张图片的路径
     */
    private String firstPicPath;
    /**
     * 图片数量
     */
    private int picCount;
    /**
     * 是否使用其他图片作为封面
     */
    private boolean userOtherPicSoft;

    /**
     * Null until setDirId is called; the name and first-picture path are likewise null until their
     * setters run.
     */
    public String getDirId() {
        return dirId;
    }

    public void setDirId(String dirId) {
        this.dirId = dirId;
    }

    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public String getFirstPicPath() {
        return firstPicPath;
    }

    public void setFirstPicPath(String firstPicPath) {
        this.firstPicPath = firstPicPath;
    }

    /**
     * Zero until set; the setter accepts any int, negatives included.
     */
    public int getPicCount() {
        return picCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public boolean isUserOtherPicSoft() {
        return userOtherPicSoft;
    }

    public void setUserOtherPicSoft(boolean userOtherPicSoft) {
        this.userOtherPicSoft = userOtherPicSoft;
    }
}
