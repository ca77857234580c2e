/*
 * Maps one page of notices. Each NoticeList is Serializable, so a single notice can travel as a
 * screen argument without the surrounding response. NoticeId and TypeId are stored but have no
 * getters, so only the title, type name, detail, creator name and update time are readable.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 公告列表（分页）。
 *
 * Data : [{"NoticeId":"string","Title":"string","TypeId":0,"TypeName":"string","Detail":"string","CreateName":"string","UpdateTime":"yyyy-MM-dd HH:mm:ss"}]
 * Code : 0
 * Message : string
 * Successful : true
 */
public class TheResultOfListOfNoticeList {

    private List<NoticeList> Data;

    public List<NoticeList> getData() {
        return Data;
    }

    /**
     * 一条公告。Passed to the detail screen as a Serializable argument.
     */
    public static class NoticeList implements Serializable {

        private String NoticeId;
        private String Title;
        private int TypeId;
        private String TypeName;
        private String Detail;
        private String CreateName;
        /**
         * Kept as the server's formatted text and never parsed into a date here.
         */
        private String UpdateTime;

        /**
         * Lets notices be built locally with all seven values, in the same order as the fields.
         */
        public NoticeList(String noticeId, String title, int typeId, String typeName, String detail, String createName, String updateTime) {
            NoticeId = noticeId;
            Title = title;
            TypeId = typeId;
            TypeName = typeName;
            Detail = detail;
            CreateName = createName;
            UpdateTime = updateTime;
        }

        public String getTitle() {
            return Title;
        }

        public String getTypeName() {
            return TypeName;
        }

        public String getDetail() {
            return Detail;
        }

        public String getCreateName() {
            return CreateName;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }
    }
}
