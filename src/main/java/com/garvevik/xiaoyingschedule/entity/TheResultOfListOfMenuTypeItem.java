/*
 * Maps the list of staff-care goods types. Each entry is a string id, a display name and an int
 * index; the order is not applied here, so callers sort by getTypeIndex if they need it.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

/**
 * 员工关怀商品类型，TypeIndex gives the display order.
 *
 * Data : [{"TypeId":"string","TypeName":"string","TypeIndex":0}]
 * Code : 0
 * Message : string
 * Successful : true
 */
public class TheResultOfListOfMenuTypeItem {

    private boolean Successful;
    private List<MenuTypeItem> Data;

    public boolean isSuccessful() {
        return Successful;
    }

    public List<MenuTypeItem> getData() {
        return Data;
    }

    public static class MenuTypeItem {

        private String TypeId;
        private String TypeName;
        private int TypeIndex;

        public String getTypeId() {
            return TypeId;
        }

        public String getTypeName() {
            return TypeName;
        }

        /**
         * Returns the raw index, which may be 0 when the payload omits it.
         */
        public int getTypeIndex() {
            return TypeIndex;
        }
    }
}
