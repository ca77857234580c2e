/*
 * Holds the response to a paged approval-list request. The top level has the status fields (Code,
 * Message, Successful) plus Data. Data is an AppListItemBean, which carries the paging counters,
 * ShowType and a Records list of RecordsBean rows. Every class in the tree is Serializable, so a
 * whole response can be written out as one object graph. The field names match the capitalized
 * keys in the sample comments.
 */
package com.garvevik.xiaoyingschedule.applyandapproval.main.bean;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class ApplyListBean implements BaseModel, Serializable {

    /**
     * Data : {"TotalCount":0,"PageIndex":0,"PageSize":0,"ShowType":"string","Records":[{"ApprovalID":"string","Id":"string","CreaterName":"string","FirstStr":"string","SecondStr":"string","ThirdStr":"string","FourthStr":"string","ApprovalTypeName":"string","ApprovalType":"string","TimeSpan":"string","Status":0,"StatusDesc":"string","ModifiedTime":"string","CreateTime":"string"}]}
     * Code : 0
     * Message : string
     * Successful : true
     */

    private AppListItemBean Data;
    /**
     * Like every int field here, Code stays 0 unless it is set, so 0 cannot be told apart from an
     * absent value.
     */
    private int Code;
    private String Message;
    private boolean Successful;

    /**
     * Returns null until Data is set, so a response without Data yields null here.
     */
    public AppListItemBean getData() {
        return Data;
    }

    public void setData(AppListItemBean Data) {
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
     * It is static, so it has no hidden reference to an outer ApplyListBean; it can be created on
     * its own and serialized without one.
     */
    public static class AppListItemBean implements Serializable{
        /**
         * TotalCount : 0
         * PageIndex : 0
         * PageSize : 0
         * ShowType : string
         * Records : [{"ApprovalID":"string","Id":"string","CreaterName":"string","FirstStr":"string","SecondStr":"string","ThirdStr":"string","FourthStr":"string","ApprovalTypeName":"string","ApprovalType":"string","TimeSpan":"string","Status":0,"StatusDesc":"string","ModifiedTime":"string","CreateTime":"string"}]
         */

        private int TotalCount;
        /**
         * PageIndex and PageSize describe the page that was returned; TotalCount counts all
         * records, not only those in Records.
         */
        private int PageIndex;
        private int PageSize;
        private String ShowType;

        /**
         * Stays null until it is set, rather than being an empty list, so check for null before
         * iterating.
         */
        private List<RecordsBean> Records;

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

        public String getShowType() {
            return ShowType;
        }

        public void setShowType(String ShowType) {
            this.ShowType = ShowType;
        }

        public List<RecordsBean> getRecords() {
            return Records;
        }

        public void setRecords(List<RecordsBean> Records) {
            this.Records = Records;
        }

        /**
         * One row of the list; it too is static and Serializable, for the same reasons as its
         * parent.
         */
        public static class RecordsBean implements Serializable{
            /**
             * ApprovalID : string
             * Id : string
             * CreaterName : string
             * FirstStr : string
             * SecondStr : string
             * ThirdStr : string
             * FourthStr : string
             * ApprovalTypeName : string
             * ApprovalType : string
             * TimeSpan : string
             * Status : 0
             * StatusDesc : string
             * ModifiedTime : string
             * CreateTime : string
             */

            private String ApprovalID;
            /**
             * Id is kept separately from ApprovalID; the two are independent values.
             */
            private String Id;
            private String CreaterName;
            /**
             * Four generic text slots whose meaning is not fixed by this class.
             */
            private String FirstStr;
            private String SecondStr;
            private String ThirdStr;
            private String FourthStr;
            private String ApprovalTypeName;
            private String ApprovalType;
            private String TimeSpan;

            public String getApprovalID() {
                return ApprovalID;
            }

            /**
             * The parameter differs from the field only in case, so the field is assigned without
             * this.
             */
            public void setApprovalID(String approvalID) {
                ApprovalID = approvalID;
            }

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getCreaterName() {
                return CreaterName;
            }

            public void setCreaterName(String CreaterName) {
                this.CreaterName = CreaterName;
            }

            public String getFirstStr() {
                return FirstStr;
            }

            public void setFirstStr(String FirstStr) {
                this.FirstStr = FirstStr;
            }

            public String getSecondStr() {
                return SecondStr;
            }

            public void setSecondStr(String SecondStr) {
                this.SecondStr = SecondStr;
            }

            public String getThirdStr() {
                return ThirdStr;
            }

            public void setThirdStr(String ThirdStr) {
                this.ThirdStr = ThirdStr;
            }

            public String getFourthStr() {
                return FourthStr;
            }

            public void setFourthStr(String FourthStr) {
                this.FourthStr = FourthStr;
            }

            public String getApprovalTypeName() {
                return ApprovalTypeName;
            }

            public void setApprovalTypeName(String ApprovalTypeName) {
                this.ApprovalTypeName = ApprovalTypeName;
            }

            public String getApprovalType() {
                return ApprovalType;
            }

            public void setApprovalType(String ApprovalType) {
                this.ApprovalType = ApprovalType;
            }

            public String getTimeSpan() {
                return TimeSpan;
            }

            public void setTimeSpan(String TimeSpan) {
                this.TimeSpan = TimeSpan;
            }

            /**
             * Status holds the numeric code and StatusDesc its text; nothing here keeps the two in
             * sync.
             */
            private int Status;
            private String StatusDesc;
            private String ModifiedTime;
            /**
             * Both times are kept as the raw strings received; nothing here parses them.
             */
            private String CreateTime;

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

            public String getModifiedTime() {
                return ModifiedTime;
            }

            public void setModifiedTime(String ModifiedTime) {
                this.ModifiedTime = ModifiedTime;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }
        }
    }
}
