package com.garvevik.xiaoyingschedule.rongmsg.rongbean;

/**
 * Content of an RC:ImgMsg message as JSON (via Gson): content is the base64 thumbnail, imageUri the
 * remote image, isFull whether the original is sent.
 */
public class ImageContentBean {

    private String content;
    private String imageUri;
    private String extra;
    private boolean isFull;

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setIsFull(boolean isFull) {
        this.isFull = isFull;
    }
}
