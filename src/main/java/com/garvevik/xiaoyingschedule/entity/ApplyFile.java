/*
 * Represents a general document picked for upload, marking itself with documentType 3 and handing
 * its upload to a FileUploader. Two methods map the extension of the name to an index stored in
 * imageIndex. classify uses the shared EXTENSIONS table with positions shifted down by one, while
 * setFileType uses its own six-entry table. Whichever of the two runs last decides imageIndex,
 * which is 6 until either runs.
 */
package com.garvevik.xiaoyingschedule.entity;

import android.net.Uri;
import android.os.Handler;

import com.garvevik.xiaoyingschedule.uploader.FileUploader;
import com.garvevik.xiaoyingschedule.uploader.UploaderInterface;

public class ApplyFile extends ApplyObject {
    private int Size;

    public ApplyFile() {
        documentType = 3;
    }

    /**
     * Starts at 6, the value classify also uses for an unmatched name.
     */
    int imageIndex = 6;

    public ApplyFile(String name, Uri uri) {
        super(name, uri);
        documentType = 3;
    }

    public ApplyFile(String name, Uri uri, String path) {
        super(name, uri, path);
        documentType = 3;
    }

    public int getSize() {
        return Size;
    }

    public void setSize(int size) {
        Size = size;
    }

    public int getImageIndex() {
        return imageIndex;
    }

    public void setImageIndex(int imageIndex) {
        this.imageIndex = imageIndex;
    }

    /**
     * Takes the text after the last dot, lower-cases it and scans EXTENSIONS in order. Within each
     * split list it starts at piece 1, skipping the empty piece before the leading dot. A match at
     * table position i sets imageIndex to i - 1: "Report.DOCX" finds docx in WORD at i = 3 and
     * sets 2. A match at i = 0, an image extension, returns without changing imageIndex. OTHER
     * splits into a single piece, so the inner loop never runs for it, and any unmatched name or
     * name without a dot gets 6. A null name throws NullPointerException.
     */
    public void classify() {
        String str = getName();
        System.out.println("name:" + str);
        if (str.lastIndexOf(".") != -1) {
            int index = str.lastIndexOf(".");
            String category = "";
            if (index < str.length() - 1) {
                category = str.substring(index + 1);
            }
            System.out.println("category.toLowerCase():" + category.toLowerCase());
            for (int i = 0; i < EXTENSIONS.length; i++) {
                String extensions[] = EXTENSIONS[i].split("\\.");
                for (int j = 1; j < extensions.length; j++) {
                    String ex = extensions[j];
                    if (ex.equals(category.toLowerCase())) {
                        if (i > 0)
                            setImageIndex(i - 1);
                        return;
                    }
                }
            }
            setImageIndex(6);

        } else {
            setImageIndex(6);
        }
    }

    /**
     * Its table is WORD, EXCEL, zip, PPT, pdf and other at positions 0 to 5. "a.pptx" gives 3 and
     * "a.pdf" gives 4, while "a.rar" gives 5 because only the literal zip entry is checked. A name
     * ending in a dot keeps category as ".", which no split piece equals, so it falls to 5, as
     * does a name without a dot.
     */
    public void setFileType() {
        String str = getName();
        if (str.lastIndexOf(".") != -1) {
            int index = str.lastIndexOf(".");
            String category = ".";
            if (index < str.length() - 1) {
                category = str.substring(index + 1);
            }
            String fileType[] = {WORD, EXCEL, "zip", PPT, "pdf", OTHER};
            for (int m = 0; m < fileType.length; m++) {
                String extensions[] = fileType[m].split("\\.");
                for (int n = 0; n < extensions.length; n++) {
                    String ex = extensions[n];
                    if (ex.equals(category.toLowerCase())) {
                        setImageIndex(m);
                        return;
                    }
                }
            }
            setImageIndex(5);
        } else {
            setImageIndex(5);
        }
    }

    /**
     * Passes this object with the token and handler, so the FileUploader works on this same
     * instance and its fields.
     */
    @Override
    protected UploaderInterface createUploader(String useToken, Handler handler) {
        return new FileUploader(useToken, this, handler);
    }
}
