/*
 * One paragraph of a company introduction, with an ID, a title and body text. After construction
 * only the body can change, through setDescContent.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;

/**
 * 企业介绍段落：标题和内容。Handed to the edit screen in a Bundle, hence Serializable.
 *
 * {"ID":"string","Title":"string","DescContent":"string"}
 */
public class NewIntroduce implements Serializable {

    private String ID;
    private String Title;
    private String DescContent;

    public NewIntroduce(String ID, String title, String descContent) {
        this.ID = ID;
        Title = title;
        DescContent = descContent;
    }

    public String getID() {
        return ID;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescContent() {
        return DescContent;
    }

    /**
     * ID and Title stay fixed after construction; DescContent is the only editable field.
     */
    public void setDescContent(String descContent) {
        DescContent = descContent;
    }
}
