/*
 * Models a paged query response in three levels. The outer object carries a numeric code, a
 * message and a success flag beside a data payload; the payload carries paging counters and a list
 * of records; each record is a flat set of strings plus one int. All levels are mutable beans with
 * only default constructors and getter/setter pairs, so nothing here checks that the flag, the
 * code and the payload agree. The nested types are static, so a record or payload can be built
 * alone and attached through setRecords or setData.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

public class ApiResultOfApplyImplementQueryResultModel {

    /**
     * Fields start with a capital letter while the accessors follow bean style, so the property
     * read through getData is named data; reflection by field name sees Data instead.
     */
    private ApplyImplementQueryResultModel Data;
    /**
     * As an int it reads 0 when never set, so an unset code cannot be told apart from a code of
     * zero.
     */
    private int Code;
    private String Message;
    /**
     * Defaults to false and is set apart from Code, so the two can disagree.
     */
    private boolean successful;

    public ApplyImplementQueryResultModel getData() {
        return Data;
    }

    public void setData(ApplyImplementQueryResultModel Data) {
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

    public static class ApplyImplementQueryResultModel {

        /**
         * The paging counters are plain ints with no range checks, so negative values or a page
         * size of zero are stored as given, and each reads 0 when unset.
         */
        private int TotalCount;
        private int PageIndex;
        private int PageSize;
        /**
         * Null until setRecords is called; the setter stores the caller's list reference, not a
         * copy.
         */
        private List<ApplyImplementApiModel> Records;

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

        public List<ApplyImplementApiModel> getRecords() {
            return Records;
        }

        public void setRecords(List<ApplyImplementApiModel> Records) {
            this.Records = Records;
        }

        public static class ApplyImplementApiModel {

            private String ApplyId;
            private String SerialNumber;
            private String CreaterName;
            private String FaceUrl;
            private String Role;
            private String ApprovalCategoryName;
            private String ApprovalTypeName;
            private String ApprovalTag;
            /**
             * Held as an int while ApprovalTag is text; the two are set separately and nothing
             * here keeps them consistent.
             */
            private int Tagtype;
            /**
             * Held as text, so sorting by it compares characters rather than instants and only
             * matches time order when every value uses one fixed-width format.
             */
            private String PassingTime;
            private String ApplyContent;

            public String getApplyId() {
                return ApplyId;
            }

            public void setApplyId(String ApplyId) {
                this.ApplyId = ApplyId;
            }

            public String getSerialNumber() {
                return SerialNumber;
            }

            public void setSerialNumber(String SerialNumber) {
                this.SerialNumber = SerialNumber;
            }

            public String getCreaterName() {
                return CreaterName;
            }

            public void setCreaterName(String CreaterName) {
                this.CreaterName = CreaterName;
            }

            public String getFaceUrl() {
                return FaceUrl;
            }

            public void setFaceUrl(String FaceUrl) {
                this.FaceUrl = FaceUrl;
            }

            public String getApprovalCategoryName() {
                return ApprovalCategoryName;
            }

            public void setApprovalCategoryName(String ApprovalCategoryName) {
                this.ApprovalCategoryName = ApprovalCategoryName;
            }

            public String getApprovalTypeName() {
                return ApprovalTypeName;
            }

            public void setApprovalTypeName(String ApprovalTypeName) {
                this.ApprovalTypeName = ApprovalTypeName;
            }

            public String getApprovalTag() {
                return ApprovalTag;
            }

            public void setApprovalTag(String ApprovalTag) {
                this.ApprovalTag = ApprovalTag;
            }

            public int getTagtype() {
                return Tagtype;
            }

            public void setTagtype(int Tagtype) {
                this.Tagtype = Tagtype;
            }

            public String getPassingTime() {
                return PassingTime;
            }

            public void setPassingTime(String PassingTime) {
                this.PassingTime = PassingTime;
            }

            public String getApplyContent() {
                return ApplyContent;
            }

            public void setApplyContent(String ApplyContent) {
                this.ApplyContent = ApplyContent;
            }

            public String getRole() {
                return Role;
            }

            public void setRole(String Role) {
                this.Role = Role;
            }
        }
    }
}
