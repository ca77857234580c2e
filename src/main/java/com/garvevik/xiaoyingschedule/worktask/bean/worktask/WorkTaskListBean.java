/*
 * Models a paged task-list reply: the outer object carries Code, Message and Successful, and Data
 * nests a WorkTaskBean with the paging counters and a list of MangeTaskListBean rows. Each class
 * only holds fields behind getters and setters and has no logic; the field names keep the
 * capitalisation of the keys in the sample comments. All three classes implement Serializable, so
 * the whole tree can be serialized as one object graph.
 */
package com.garvevik.xiaoyingschedule.worktask.bean.worktask;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class WorkTaskListBean implements Serializable, BaseModel {


    /**
     * Code : 0
     * Message : string
     * Data : {"TotalCount":0,"PageIndex":0,"PageSize":0,"MangeTaskList":[{"TaskID":"string","TaskStatus":0,"StatusDesc":0,"AuditStatus":0,"Title":"string","StartEndTime":"string","SpeedPercent":0,"ImportantDegree":0,"IsParter":true,"TotalCount":0,"ModifiledTime":"string","Parters":["string"]}]}
     * Successful : true
     */

    private int Code;
    private String Message;
    private boolean Successful;
    /**
     * Stays null until set, and nothing here fills a default, so callers reading
     * getData().getMangeTaskList() must check each step for null.
     */
    private WorkTaskBean Data;

    public WorkTaskBean getData() {
        return Data;
    }

    public void setData(WorkTaskBean Data) {
        this.Data = Data;
    }

    public int getCode() {
        return Code;
    }

    @Override
    public void setCode(int Code) {
        this.Code = Code;
    }

    @Override
    public String getMessage() {
        return Message;
    }

    @Override
    public void setMessage(String Message) {
        this.Message = Message;
    }

    @Override
    public boolean isSuccessful() {
        return Successful;
    }

    @Override
    public void setSuccessful(boolean Successful) {
        this.Successful = Successful;
    }

    
    /**
     * Page wrapper inside Data. TotalCount, PageIndex and PageSize are primitives, so any of them
     * that is never set reads as 0, not null.
     */
    public static class WorkTaskBean implements Serializable {
        /**
         * TotalCount : 0
         * PageIndex : 0
         * PageSize : 0
         * MangeTaskList : [{"TaskID":"string","TaskStatus":0,"StatusDesc":0,"AuditStatus":0,"Title":"string","StartEndTime":"string","SpeedPercent":0,"ImportantDegree":0,"IsParter":true,"TotalCount":0,"ModifiledTime":"string","Parters":["string"]}]
         */

        private int TotalCount;
        private int PageIndex;
        private int PageSize;
        /**
         * The setter stores the list reference it is given, and the getter hands back that same
         * reference, so changes made through it are seen by every holder of this bean; it is null
         * until set.
         */
        private List<MangeTaskListBean> MangeTaskList;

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

        public List<MangeTaskListBean> getMangeTaskList() {
            return MangeTaskList;
        }

        public void setMangeTaskList(List<MangeTaskListBean> MangeTaskList) {
            this.MangeTaskList = MangeTaskList;
        }

        /**
         * One task row of the list. Its own TotalCount is separate from the page-level TotalCount
         * in WorkTaskBean; the two are stored and read independently.
         */
        public static class MangeTaskListBean implements Serializable {
            /**
             * TaskID : string
             * TaskStatus : 0
             * StatusDesc : 0
             * AuditStatus : 0
             * Title : string
             * StartEndTime : string
             * SpeedPercent : 0
             * ImportantDegree : 0
             * IsParter : true
             * TotalCount : 0
             * ModifiledTime : string
             * Parters : ["string"]
             */

            private String TaskID;
            /**
             * TaskStatus, StatusDesc, AuditStatus and ImportantDegree are raw integers; this class
             * maps none of them to a meaning, so any labels come from the code that reads them.
             */
            private int TaskStatus;
            private int StatusDesc;
            private int AuditStatus;
            private String Title;
            private String StartEndTime;
            /**
             * Stored as given; nothing here limits it to 0..100.
             */
            private int SpeedPercent;
            private int ImportantDegree;
            private boolean IsParter;
            private int TotalCount;
            /**
             * Kept as the string received; no date parsing happens here.
             */
            private String ModifiledTime;
            /**
             * Like MangeTaskList, the getter returns the stored list itself, and the value is null
             * until set.
             */
            private List<String> Parters;

            public String getTaskID() {
                return TaskID;
            }

            public void setTaskID(String TaskID) {
                this.TaskID = TaskID;
            }

            public int getTaskStatus() {
                return TaskStatus;
            }

            public void setTaskStatus(int TaskStatus) {
                this.TaskStatus = TaskStatus;
            }

            public int getStatusDesc() {
                return StatusDesc;
            }

            public void setStatusDesc(int StatusDesc) {
                this.StatusDesc = StatusDesc;
            }

            public int getAuditStatus() {
                return AuditStatus;
            }

            public void setAuditStatus(int AuditStatus) {
                this.AuditStatus = AuditStatus;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getStartEndTime() {
                return StartEndTime;
            }

            public void setStartEndTime(String StartEndTime) {
                this.StartEndTime = StartEndTime;
            }

            public int getSpeedPercent() {
                return SpeedPercent;
            }

            public void setSpeedPercent(int SpeedPercent) {
                this.SpeedPercent = SpeedPercent;
            }

            public int getImportantDegree() {
                return ImportantDegree;
            }

            public void setImportantDegree(int ImportantDegree) {
                this.ImportantDegree = ImportantDegree;
            }

            /**
             * The getter is named isIsParter because the field itself is called IsParter and the
             * boolean "is" prefix is added on top; renaming the field would change the accessor
             * name that callers use.
             */
            public boolean isIsParter() {
                return IsParter;
            }

            public void setIsParter(boolean IsParter) {
                this.IsParter = IsParter;
            }

            public int getTotalCount() {
                return TotalCount;
            }

            public void setTotalCount(int TotalCount) {
                this.TotalCount = TotalCount;
            }

            public String getModifiledTime() {
                return ModifiledTime;
            }

            public void setModifiledTime(String ModifiledTime) {
                this.ModifiledTime = ModifiledTime;
            }

            public List<String> getParters() {
                return Parters;
            }

            public void setParters(List<String> Parters) {
                this.Parters = Parters;
            }
        }
    }
}
