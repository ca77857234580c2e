/*
 * Carries what one card share needs: which card it is, a title and description, a thumbnail
 * address and the link to open. All five fields are plain mutable values with no checks, so each
 * is null or 0 until it is set.
 */
package com.garvevik.xiaoyingschedule.main.bean.work;

/**
 * 分享名片的内容：标题、描述、缩略图地址和链接。cardType 1 为个人名片，2 为公司名片
 */
public class WorkCardShareBean {

    /**
     * 0 until set, which is neither card type.
     */
    private int cardType;
    private String title;
    private String content;
    private String showIcon;
    private String url;

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShowIcon() {
        return showIcon;
    }

    public void setShowIcon(String showIcon) {
        this.showIcon = showIcon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
