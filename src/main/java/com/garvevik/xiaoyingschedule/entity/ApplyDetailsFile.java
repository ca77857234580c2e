/*
 * Describes one file attachment of a request: an id string, file name, extension, save URL, image
 * URL and int size, all set through the one all-argument constructor and then read or replaced
 * through plain accessors.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;

public class ApplyDetailsFile implements Serializable{
     /**
      * Fields have package access, so other classes in this package can reach them directly as
      * well as through the getters and setters.
      */
     String FileIDs;
     String FileName;
     String Exten;
     String SaveUrl;
     String ImageUrl;
     /**
      * Kept as an int, so a size above Integer.MAX_VALUE cannot be held.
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
     * There is no no-argument constructor, so every instance starts from these six values, stored
     * as given with no checks.
     */
    public ApplyDetailsFile(String FileIDs, String FileName, String Exten, String SaveUrl, String ImageUrl,int Size) {
        this.FileIDs = FileIDs;
        this.FileName = FileName;
        this.Exten = Exten;
        this.SaveUrl = SaveUrl;
        this.ImageUrl = ImageUrl;
        this.Size=Size;
    }
}
