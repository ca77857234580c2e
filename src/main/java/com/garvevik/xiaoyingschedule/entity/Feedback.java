/*
 * Holds one feedback submission: the text, an integer system type, the app version, a module
 * string and a photos id string, with plain getters and setters and no checks.
 */
package com.garvevik.xiaoyingschedule.entity;

public class Feedback {
    /**
     * Quotes the four string fields and prints SystemType bare; a null string prints as null
     * inside the quotes.
     */
    @Override
    public String toString() {
        return "Feedback{" +
                "Content='" + Content + '\'' +
                ", SystemType=" + SystemType +
                ", AppVersion='" + AppVersion + '\'' +
                ", Module='" + Module + '\'' +
                ", PhotosId='" + PhotosId + '\'' +
                '}';
    }

    private String Content;
    private int SystemType;
    private String AppVersion;
    private String Module;
    /**
     * PhotosId is a single string, not a list.
     */
    private String PhotosId;

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public int getSystemType() {
        return SystemType;
    }

    public void setSystemType(int SystemType) {
        this.SystemType = SystemType;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String AppVersion) {
        this.AppVersion = AppVersion;
    }

    public String getModule() {
        return Module;
    }

    public void setModule(String Module) {
        this.Module = Module;
    }

    public String getPhotosId() {
        return PhotosId;
    }

    public void setPhotosId(String PhotosId) {
        this.PhotosId = PhotosId;
    }
}
