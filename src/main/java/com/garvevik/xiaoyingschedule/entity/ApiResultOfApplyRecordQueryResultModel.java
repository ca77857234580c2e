/*
 * Models a paged query response: a wrapper with a numeric code, a message and a success flag
 * around a payload that holds paging counters and a list of flat record beans. Every level is a
 * mutable bean with a default constructor and getter/setter pairs only, so values pass through
 * exactly as set, and ints and the flag read 0 or false when never assigned. The nested types are
 * static, so records and the payload can be built alone and linked through setRecords and setData.
 * Nothing here ties the success flag, the code and the presence of data together.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

public class ApiResultOfApplyRecordQueryResultModel {

    /**
     * Capitalised field names differ from the bean property names implied by the accessors, so
     * getData exposes a property named data while reflection by field sees Data.
     */
    private ApplyRecordQueryResultModel Data;
    private int Code;
    private String Message;
    private boolean successful;

    public ApplyRecordQueryResultModel getData() {
        return Data;
    }

    public void setData(ApplyRecordQueryResultModel Data) {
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
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public static class ApplyRecordQueryResultModel {

        private int TotalCount;
        private int PageIndex;
        private int PageSize;
        /**
         * The field and its element type share the name Records; Java reads the generic argument
         * as the nested type and field uses as this list, so renaming one leaves the other
         * unchanged.
         */
        private List<Records> Records;

        public int getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(int TotalCount) {
            this.TotalCount = TotalCount;
        }

        public int getPageIndex() {
            return PageIndex;
        }

        public void setPageIndex(int PageIndex) {
            this.PageIndex = PageIndex;
        }

        public int getPageSize() {
            return PageSize;
        }

        public void setPageSize(int PageSize) {
            this.PageSize = PageSize;
        }

        /**
         * Returns the stored list itself, so edits made through it change this object, and it is
         * null until setRecords is called.
         */
        public List<Records> getRecords() {
            return Records;
        }

        public void setRecords(List<Records> Records) {
            this.Records = Records;
        }

        /**
         * Each record mixes two ints, ApplySysType and Status, with strings; the ints read 0 when
         * unset, so a record with no status cannot be told apart from one with status 0.
         */
        public static class Records {

            private String CreaterProfileId;
            private String CreaterName;
            private String CreateFaceUrl;
            /**
             * ApplyID and ApprovalID are separate strings with no link enforced between them, and
             * either may be null.
             */
            private String ApplyID;
            private int ApplySysType;
            private String ApplyTypeName;
            private String Context;
            private String ApprovalContent;
            /**
             * CreateTime, TimeSpan and ModifiedTime are strings, so ordering records by them
             * compares text, which matches time order only if every value uses the same
             * fixed-width format.
             */
            private String CreateTime;
            private String TimeSpan;
            /**
             * StatusDesc is set separately and nothing derives one from the other, so changing
             * Status alone leaves the old description in place.
             */
            private int Status;
            private String StatusDesc;
            private String ApprovalID;
            private String ModifiedTime;

            public String getCreaterProfileId() {
                return CreaterProfileId;
            }

            public void setCreaterProfileId(String CreaterProfileId) {
                this.CreaterProfileId = CreaterProfileId;
            }

            public String getCreaterName() {
                return CreaterName;
            }

            public void setCreaterName(String CreaterName) {
                this.CreaterName = CreaterName;
            }

            public String getCreateFaceUrl() {
                return CreateFaceUrl;
            }

            public void setCreateFaceUrl(String CreateFaceUrl) {
                this.CreateFaceUrl = CreateFaceUrl;
            }

            public String getApplyID() {
                return ApplyID;
            }

            public void setApplyID(String ApplyID) {
                this.ApplyID = ApplyID;
            }

            public int getApplySysType() {
                return ApplySysType;
            }

            public void setApplySysType(int ApplySysType) {
                this.ApplySysType = ApplySysType;
            }

            public String getApplyTypeName() {
                return ApplyTypeName;
            }

            public void setApplyTypeName(String ApplyTypeName) {
                this.ApplyTypeName = ApplyTypeName;
            }

            public String getContext() {
                return Context;
            }

            public void setContext(String Context) {
                this.Context = Context;
            }

            public String getApprovalContent() {
                return ApprovalContent;
            }

            public void setApprovalContent(String ApprovalContent) {
                this.ApprovalContent = ApprovalContent;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public String getTimeSpan() {
                return TimeSpan;
            }

            public void setTimeSpan(String TimeSpan) {
                this.TimeSpan = TimeSpan;
            }

            public int getStatus() {
                return Status;
            }

            public void setStatus(int Status) {
                this.Status = Status;
            }

            public String getStatusDesc() {
                return StatusDesc;
            }

            public void setStatusDesc(String StatusDesc) {
                this.StatusDesc = StatusDesc;
            }

            public String getApprovalID() {
                return ApprovalID;
            }

            public void setApprovalID(String ApprovalID) {
                this.ApprovalID = ApprovalID;
            }

            public String getModifiedTime() {
                return ModifiedTime;
            }

            public void setModifiedTime(String ModifiedTime) {
                this.ModifiedTime = ModifiedTime;
            }
        }
    }
}
