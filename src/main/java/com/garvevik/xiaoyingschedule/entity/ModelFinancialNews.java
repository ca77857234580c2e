/*
 * An immutable news item holding an image resource id, a title and a summary. The constructor
 * fixes all three, and there are no setters.
 */
package com.garvevik.xiaoyingschedule.entity;

/**
 * 金融资讯：图片（drawable id）、标题和摘要。
 */
public class ModelFinancialNews {

    private int img;
    private String title;
    private String content;

    public ModelFinancialNews(int img, String title, String content) {
        this.img = img;
        this.title = title;
        this.content = content;
    }

    public int getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
