/*
 * A mutable pair of a drawable resource id and a title for one entry.
 */
package com.garvevik.xiaoyingschedule.entity;

/**
 * 员工关怀首页的一个入口：图标（drawable id）和标题。
 */
public class ModelEmployeeCare {

    /**
     * The drawable resource id stays 0 until setImg runs.
     */
    private int img;
    private String title;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
