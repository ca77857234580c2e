/*
 * Holds the module type, document id and page id of one thumbnail item.
 */
package com.garvevik.xiaoyingschedule.whitebroadabout;

public class DataEntity {
    public byte moduleType;
    public int docID;
    public int pageId;


}
