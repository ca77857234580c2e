/*
 * Describes one video attachment of a request with the same six values as a file attachment: id
 * string, file name, extension, save URL, image URL and int size, set by the constructor and
 * exposed through plain accessors.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;

public class ApplyDetailsVideo implements Serializable{

    /**
     * Fields have package access, so same-package code can use them directly without the
     * accessors.
     */
    String FileIDs;
    String FileName;
    String Exten;
    String SaveUrl;
    String ImageUrl;
    /**
     * An int, so a size above Integer.MAX_VALUE cannot be stored.
     */
    int Size;

    public String getFileIDs() {
        return FileIDs;
    }

    public void setFileIDs(String fileIDs) {
        FileIDs = fileIDs;
    }

    public int getSize() {
        return Size;
    }

    public void setSize(int size) {
        Size = size;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getExten() {
        return Exten;
    }

    public void setExten(String exten) {
        Exten = exten;
    }

    public String getSaveUrl() {
        return SaveUrl;
    }

    public void setSaveUrl(String saveUrl) {
        SaveUrl = saveUrl;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    /**
     * The only constructor needs all six values, which are stored unchecked; Size is the last
     * argument and the only non-String one.
     */
    public ApplyDetailsVideo(String FileIDs, String FileName, String Exten, String SaveUrl, String ImageUrl,int Size) {
        this.FileIDs = FileIDs;
        this.FileName = FileName;
        this.Exten = Exten;
        this.SaveUrl = SaveUrl;
        this.ImageUrl = ImageUrl;
        this.Size=Size;
    }

}
