/*
 * Holds a notice response: an envelope with a code, a message and a success flag around one
 * notice. The notice carries its id, title, type, body text, author name, update time and two
 * lists of attached documents. Every method only gets or sets a single field, so values pass
 * through exactly as set, with no parsing or validation.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

/**
 * Envelope for a single notice, shaped like the other response wrappers; its primitive Code and
 * Successful fields default to 0 and false until set.
 */
public class TheResultOfNoticeApiModel {

    /**
     * Data : {"NoticeId":"6cfbf68d-9ada-4a3a-9f9b-257c8d0177f9","Title":"aaa\nhhhhh",
     * "TypeId":1,"TypeName":"公告","Detail":"fff","CreateName":"王五","UpdateTime":"2017-04-18","NoticeFiles":[{"DocuId":"2f5c7537-0b69-4867-b7b8-6cc9d24dd542","FileName":"贷款文件夹.jpg","SaveUrl":"Doc/2017/04/18/7dc509c5-1b5d-4376-bcf8-ed19b65b12c1.jpg","Size":"5460"}],"NoticePhotos":[{"DocuId":"1c98aaad-8131-40a1-bcf8-c03738e0564c","FileName":"shop.png","SaveUrl":"Doc/2017/04/18/2fdab2ec-3a82-4c7c-a3c2-8da68d185380.png","Size":"8421"},{"DocuId":"d7a2b983-4d5f-4653-9891-ae377cc831df","FileName":"ic_dialog_warning.png","SaveUrl":"Doc/2017/04/18/08d07fd9-8db8-4f02-8053-6cc37e026617.png","Size":"1019"},{"DocuId":"d793e349-a013-4e1d-9510-83441ad7aa00","FileName":"f5bd99caca39be7(58).png","SaveUrl":"Doc/2017/04/18/43354a2f-0039-4e46-8209-40d0d09dc355.png","Size":"93024"}]}
     * Code : 200
     * Message : OK
     * Successful : true
     */

    private NoticeApiModel Data;
    private int Code;
    private String Message;
    private boolean Successful;

    public NoticeApiModel getData() {
        return Data;
    }

    public void setData(NoticeApiModel Data) {
        this.Data = Data;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public boolean isSuccessful() {
        return Successful;
    }

    public void setSuccessful(boolean Successful) {
        this.Successful = Successful;
    }

    /**
     * One notice. TypeId is numeric and TypeName holds a label, but nothing ties the two together,
     * so setting one does not change the other.
     */
    public static class NoticeApiModel {
        /**
         * NoticeId : 6cfbf68d-9ada-4a3a-9f9b-257c8d0177f9
         * Title : aaa
         hhhhh
         * TypeId : 1
         * TypeName : 公告
         * Detail : fff
         * CreateName : 王五
         * UpdateTime : 2017-04-18
         * NoticeFiles : [{"DocuId":"2f5c7537-0b69-4867-b7b8-6cc9d24dd542","FileName":"贷款文件夹.jpg","SaveUrl":"Doc/2017/04/18/7dc509c5-1b5d-4376-bcf8-ed19b65b12c1.jpg","Size":"5460"}]
         * NoticePhotos : [{"DocuId":"1c98aaad-8131-40a1-bcf8-c03738e0564c","FileName":"shop.png","SaveUrl":"Doc/2017/04/18/2fdab2ec-3a82-4c7c-a3c2-8da68d185380.png","Size":"8421"},{"DocuId":"d7a2b983-4d5f-4653-9891-ae377cc831df","FileName":"ic_dialog_warning.png","SaveUrl":"Doc/2017/04/18/08d07fd9-8db8-4f02-8053-6cc37e026617.png","Size":"1019"},{"DocuId":"d793e349-a013-4e1d-9510-83441ad7aa00","FileName":"f5bd99caca39be7(58).png","SaveUrl":"Doc/2017/04/18/43354a2f-0039-4e46-8209-40d0d09dc355.png","Size":"93024"}]
         */

        private String NoticeId;
        /**
         * The title is stored as given, line breaks included; the sample title contains a newline.
         */
        private String Title;
        private int TypeId;
        private String TypeName;
        private String Detail;
        private String CreateName;
        /**
         * The update time stays a string; nothing here parses it, so its format is whatever was
         * set.
         */
        private String UpdateTime;
        /**
         * Attached files and photos are separate lists of the same NoticeDocu type, and either is
         * null if never set. The sample has one file and three photos.
         */
        private List<NoticeDocu> NoticeFiles;
        private List<NoticeDocu> NoticePhotos;

        public String getNoticeId() {
            return NoticeId;
        }

        public void setNoticeId(String NoticeId) {
            this.NoticeId = NoticeId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public int getTypeId() {
            return TypeId;
        }

        public void setTypeId(int TypeId) {
            this.TypeId = TypeId;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }

        public String getDetail() {
            return Detail;
        }

        public void setDetail(String Detail) {
            this.Detail = Detail;
        }

        public String getCreateName() {
            return CreateName;
        }

        public void setCreateName(String CreateName) {
            this.CreateName = CreateName;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        /**
         * Returns the stored list reference, so edits made through it change this notice.
         */
        public List<NoticeDocu> getNoticeFiles() {
            return NoticeFiles;
        }

        public void setNoticeFiles(List<NoticeDocu> NoticeFiles) {
            this.NoticeFiles = NoticeFiles;
        }

        public List<NoticeDocu> getNoticePhotos() {
            return NoticePhotos;
        }

        public void setNoticePhotos(List<NoticeDocu> NoticePhotos) {
            this.NoticePhotos = NoticePhotos;
        }

        /**
         * One attached document: its id, file name, stored path and size.
         */
        public static class NoticeDocu{
            /**
             * DocuId : 1c98aaad-8131-40a1-bcf8-c03738e0564c
             * FileName : shop.png
             * SaveUrl : Doc/2017/04/18/2fdab2ec-3a82-4c7c-a3c2-8da68d185380.png
             * Size : 8421
             */

            private String DocuId;
            private String FileName;
            /**
             * In the sample SaveUrl is a relative path with no host part.
             */
            private String SaveUrl;
            /**
             * Size is a string, matching quoted numbers in the sample such as "8421"; code that
             * needs arithmetic must parse it and handle NumberFormatException on non-numeric text.
             */
            private String Size;

            public String getDocuId() {
                return DocuId;
            }

            public void setDocuId(String DocuId) {
                this.DocuId = DocuId;
            }

            public String getFileName() {
                return FileName;
            }

            public void setFileName(String FileName) {
                this.FileName = FileName;
            }

            public String getSaveUrl() {
                return SaveUrl;
            }

            public void setSaveUrl(String SaveUrl) {
                this.SaveUrl = SaveUrl;
            }

            public String getSize() {
                return Size;
            }

            public void setSize(String Size) {
                this.Size = Size;
            }
        }

    }

}
