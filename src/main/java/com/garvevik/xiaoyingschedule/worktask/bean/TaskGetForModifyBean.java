/*
 * Carries a response envelope of Data, Code, Message and Successful through the BaseModel
 * accessors, with Data holding one task's editable details. TaskEditBean repeats the task fields
 * of TaskCreateBean and adds TaskId. Unlike TaskCreateBean, it lists managers and partners as
 * profile objects with ID, full name and face URL rather than as bare ID strings. The two profile
 * classes have identical fields but are separate types, so a list of one cannot be passed where
 * the other is expected. No member does more than store or return a value.
 */
package com.garvevik.xiaoyingschedule.worktask.bean;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.util.List;

/**
 * Code, Message and Successful satisfy the BaseModel contract, so code written against BaseModel
 * can read this response's status without knowing about Data.
 */
public class TaskGetForModifyBean implements BaseModel {

    /**
     * Null until setData is called; nothing here links it to the Successful flag or the Code
     * value.
     */
    private TaskEditBean Data;
    private int Code;
    private String Message;
    private boolean Successful;

    public TaskEditBean getData() {
        return Data;
    }

    public void setData(TaskEditBean Data) {
        this.Data = Data;
    }

    @Override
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
     * The editable details of one existing task; TaskId identifies it, a field TaskCreateBean does
     * not have.
     */
    public static class TaskEditBean {

        private String TaskId;
        private String Name;
        private String TaskDescription;
        private int ImportantDegree;
        private boolean TaskOnOff;
        private int TaskType;
        /**
         * Progress as an int, like SpeedPercent in TaskCreateBean; nothing here limits its range.
         */
        private int SpeedPercent;
        private String BeginTime;
        private String EndTime;
        /**
         * Each entry carries the profile ID that TaskCreateBean keeps as a bare string, plus a
         * full name and face URL.
         */
        private List<ManageProfileListBean> ManageProfileList;
        /**
         * Partner profiles in the same shape as the manager list, but typed as
         * ParterProfileListBean.
         */
        private List<ParterProfileListBean> ParterProfileList;

        public String getTaskId() {
            return TaskId;
        }

        public void setTaskId(String TaskId) {
            this.TaskId = TaskId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getTaskDescription() {
            return TaskDescription;
        }

        public void setTaskDescription(String TaskDescription) {
            this.TaskDescription = TaskDescription;
        }

        public int getImportantDegree() {
            return ImportantDegree;
        }

        public void setImportantDegree(int ImportantDegree) {
            this.ImportantDegree = ImportantDegree;
        }

        public boolean isTaskOnOff() {
            return TaskOnOff;
        }

        public void setTaskOnOff(boolean TaskOnOff) {
            this.TaskOnOff = TaskOnOff;
        }

        public int getTaskType() {
            return TaskType;
        }

        public void setTaskType(int TaskType) {
            this.TaskType = TaskType;
        }

        public int getSpeedPercent() {
            return SpeedPercent;
        }

        public void setSpeedPercent(int SpeedPercent) {
            this.SpeedPercent = SpeedPercent;
        }

        public String getBeginTime() {
            return BeginTime;
        }

        public void setBeginTime(String BeginTime) {
            this.BeginTime = BeginTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public List<ManageProfileListBean> getManageProfileList() {
            return ManageProfileList;
        }

        public void setManageProfileList(List<ManageProfileListBean> ManageProfileList) {
            this.ManageProfileList = ManageProfileList;
        }

        public List<ParterProfileListBean> getParterProfileList() {
            return ParterProfileList;
        }

        public void setParterProfileList(List<ParterProfileListBean> ParterProfileList) {
            this.ParterProfileList = ParterProfileList;
        }

        /**
         * One manager profile made of an ID, a full name and a face URL, all strings and null
         * until set.
         */
        public static class ManageProfileListBean {

            private String ProfileId;
            private String FullName;
            private String FaceUrl;

            public String getProfileId() {
                return ProfileId;
            }

            public void setProfileId(String ProfileId) {
                this.ProfileId = ProfileId;
            }

            public String getFullName() {
                return FullName;
            }

            public void setFullName(String FullName) {
                this.FullName = FullName;
            }

            public String getFaceUrl() {
                return FaceUrl;
            }

            public void setFaceUrl(String FaceUrl) {
                this.FaceUrl = FaceUrl;
            }
        }

        /**
         * Has the same three fields as ManageProfileListBean but is a distinct class, so
         * converting between the two means copying each field.
         */
        public static class ParterProfileListBean {

            private String ProfileId;
            private String FullName;
            private String FaceUrl;

            public String getProfileId() {
                return ProfileId;
            }

            public void setProfileId(String ProfileId) {
                this.ProfileId = ProfileId;
            }

            public String getFullName() {
                return FullName;
            }

            public void setFullName(String FullName) {
                this.FullName = FullName;
            }

            public String getFaceUrl() {
                return FaceUrl;
            }

            public void setFaceUrl(String FaceUrl) {
                this.FaceUrl = FaceUrl;
            }
        }
    }

}
