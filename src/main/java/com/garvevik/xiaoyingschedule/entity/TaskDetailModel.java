/*
 * Models the task detail response. The outer class supplies BaseModel's Code, Message and
 * Successful plus a TaskDetail payload, which carries the task's scalar fields, two nested result
 * objects and a list of participants. Within this file, ParterListBean is the only class that
 * implements Parcelable, so single participants can go into a Parcel while TaskDetail and the
 * outer class cannot. Its writeToParcel and Parcel constructor walk the same eleven fields in the
 * same order, and that shared order is the contract between them. Everything else is a mutable
 * holder whose getters return the stored references.
 */
package com.garvevik.xiaoyingschedule.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.util.List;

/**
 * @Description:任务详情返回值实体类
 */

public class TaskDetailModel implements BaseModel {
    /**
     * Data : {"TaskId":"d6a7ce8296714fb2","Name":"任务名称","Taskdescription":"任务描述","ImportantDegree":0,"TaskOnOff":true,
     * "TaskType":"子项目","TaskStatus":0,"SpeedPercent":50,"AuditStatus":"待审核","BeginTime":"2018-08-20 00:00:00",
     * "EndTime":"2018-08-20 00:00:00","CreatorId":"2","CreatedTime":"2018-08-20 21:35:27",
     * "EventResult":{"Count":0,"List":[]},"AuditRecordResult":{"Count":0,"List":[]}}
     * Code : 200
     * Message : null
     * Successful : true
     */

    private TaskDetail Data;
    private int Code;
    private String Message;
    private boolean Successful;

    /**
     * Returns the stored TaskDetail itself; it is null when the payload was never set.
     */
    public TaskDetail getData() {
        return Data;
    }

    public void setData(TaskDetail Data) {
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
     * Payload of the detail response. It keeps ImportantDegree and TaskStatus as int codes but
     * AuditStatus as a String, so each must be compared in its own form.
     */
    public static class TaskDetail {
        /**
         * TaskId : d6a7ce8296714fb2
         * Name : 任务名称
         * Taskdescription : 任务描述
         * ImportantDegree : 0
         * TaskOnOff : true
         * TaskType : 子项目
         * TaskStatus : 0
         * SpeedPercent : 50
         * AuditStatus : 待审核
         * BeginTime : 2018-08-20 00:00:00
         * EndTime : 2018-08-20 00:00:00
         * CreatorId : 2
         * CreatedTime : 2018-08-20 21:35:27
         * EventResult : {"Count":0,"List":[]}
         * AuditRecordResult : {"Count":0,"List":[]}
         */

        private String TaskId;
        private String Name;
        private String Taskdescription;
        private int ImportantDegree;
        private boolean TaskOnOff;
        private String TaskType;
        private int TaskStatus;
        /**
         * Stored as a plain int; the setter does not clamp it, so a value outside 0 to 100 is kept
         * as given.
         */
        private int SpeedPercent;
        private String AuditStatus;
        /**
         * BeginTime, EndTime and CreatedTime are kept as unparsed text, so sorting or date
         * arithmetic on them needs a parse first.
         */
        private String BeginTime;
        private String EndTime;
        private String CreatorId;
        /**
         * CreateName and parterList do not appear in the sample above and stay null unless set;
         * parterList also starts lower-case, unlike the other fields.
         */
        private String CreateName;
        private String CreatedTime;
        /**
         * EventResultBean is also the Data type of TaskEventQueryResult, just as
         * AuditRecordResultBean is for TaskAuditRecordsResult, so these nested results share their
         * shape with those standalone responses.
         */
        private EventResultBean EventResult;
        private AuditRecordResultBean AuditRecordResult;
        private List<ParterListBean> parterList;

        public String getTaskId() {
            return TaskId;
        }

        public void setTaskId(String taskId) {
            TaskId = taskId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getTaskdescription() {
            return Taskdescription;
        }

        public void setTaskdescription(String Taskdescription) {
            this.Taskdescription = Taskdescription;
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

        public String getTaskType() {
            return TaskType;
        }

        public void setTaskType(String TaskType) {
            this.TaskType = TaskType;
        }

        public int getTaskStatus() {
            return TaskStatus;
        }

        public void setTaskStatus(int TaskStatus) {
            this.TaskStatus = TaskStatus;
        }

        public int getSpeedPercent() {
            return SpeedPercent;
        }

        public void setSpeedPercent(int SpeedPercent) {
            this.SpeedPercent = SpeedPercent;
        }

        public String getAuditStatus() {
            return AuditStatus;
        }

        public void setAuditStatus(String AuditStatus) {
            this.AuditStatus = AuditStatus;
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

        public String getCreatorId() {
            return CreatorId;
        }

        public void setCreatorId(String CreatorId) {
            this.CreatorId = CreatorId;
        }

        public String getCreateName() {
            return CreateName;
        }

        public void setCreateName(String CreateName) {
            this.CreateName = CreateName;
        }

        public String getCreatedTime() {
            return CreatedTime;
        }

        public void setCreatedTime(String CreatedTime) {
            this.CreatedTime = CreatedTime;
        }

        public EventResultBean getEventResult() {
            return EventResult;
        }

        public void setEventResult(EventResultBean EventResult) {
            this.EventResult = EventResult;
        }

        public AuditRecordResultBean getAuditRecordResult() {
            return AuditRecordResult;
        }

        public void setAuditRecordResult(AuditRecordResultBean AuditRecordResult) {
            this.AuditRecordResult = AuditRecordResult;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it also show up in this
         * TaskDetail.
         */
        public List<ParterListBean> getParterList() {
            return parterList;
        }

        public void setParterList(List<ParterListBean> parterList) {
            this.parterList = parterList;
        }

        /**
         * One participant of the task. Because it is Parcelable, a single participant can be put
         * into an Intent or Bundle, which the enclosing TaskDetail cannot.
         */
        public static class ParterListBean implements Parcelable {


            /**
             * TaskId : 100
             * ProfileId : 1
             * FaceUrl : string
             * IsInCharge : true
             * DepartmentId : string
             * DepartmentName : string
             * JobName : string
             * Nick : string
             * FullName : string
             * Status : string
             */

            private String TaskId;
            private String ProfileId;
            private String FaceUrl;
            private boolean IsInCharge;
            private String DepartmentId;
            private String DepartmentName;
            private String JobName;
            private String Nick;
            private String FullName;
            /**
             * Gender is absent from the sample and is an int with no named constants; a new object
             * holds 0.
             */
            private int Gender;
            private String Status;

            public String getTaskId() {
                return TaskId;
            }

            public void setTaskId(String TaskId) {
                this.TaskId = TaskId;
            }

            public String getProfileId() {
                return ProfileId;
            }

            public void setProfileId(String ProfileId) {
                this.ProfileId = ProfileId;
            }

            public String getFaceUrl() {
                return FaceUrl;
            }

            public void setFaceUrl(String FaceUrl) {
                this.FaceUrl = FaceUrl;
            }

            public boolean isIsInCharge() {
                return IsInCharge;
            }

            public void setIsInCharge(boolean IsInCharge) {
                this.IsInCharge = IsInCharge;
            }

            public String getDepartmentId() {
                return DepartmentId;
            }

            public void setDepartmentId(String DepartmentId) {
                this.DepartmentId = DepartmentId;
            }

            public String getDepartmentName() {
                return DepartmentName;
            }

            public void setDepartmentName(String DepartmentName) {
                this.DepartmentName = DepartmentName;
            }

            public String getJobName() {
                return JobName;
            }

            public void setJobName(String JobName) {
                this.JobName = JobName;
            }

            public String getNick() {
                return Nick;
            }

            public void setNick(String Nick) {
                this.Nick = Nick;
            }

            public String getFullName() {
                return FullName;
            }

            public void setFullName(String FullName) {
                this.FullName = FullName;
            }

            public int getGender() {
                return Gender;
            }

            public void setGender(int Gender) {
                this.Gender = Gender;
            }

            public String getStatus() {
                return Status;
            }

            public void setStatus(String Status) {
                this.Status = Status;
            }

            /**
             * Android looks up this public static field named CREATOR to rebuild instances, so its
             * name and modifiers must stay. createFromParcel delegates to the Parcel constructor
             * below.
             */
            public static final Creator<ParterListBean> CREATOR =new Creator<ParterListBean>() {
                @Override
                public ParterListBean createFromParcel(Parcel source) {
                    return new ParterListBean(source);
                }

                @Override
                public ParterListBean[] newArray(int size) {
                    // Allocates an array of the requested size whose slots all start as null.
                    return new ParterListBean[size];
                }
            };


            @Override
            public int describeContents() {
                // Nothing written holds a file descriptor, so no content flags are reported.
                return 0;
            }

            /**
             * Writes the eleven fields in a fixed order that the Parcel constructor reads back one
             * for one. Adding, removing or reordering a field here without the same change there
             * shifts every later read. The flags argument is not used.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.TaskId);
                dest.writeString(this.ProfileId);
                dest.writeString(this.FaceUrl);
                // The boolean goes out as one byte, 1 for true and 0 for false, and is matched by
                // the != 0 test on read.
                dest.writeByte(this.IsInCharge ? (byte) 1 : (byte) 0);
                dest.writeString(this.DepartmentId);
                dest.writeString(this.DepartmentName);
                dest.writeString(this.JobName);
                dest.writeString(this.Nick);
                dest.writeString(this.FullName);
                dest.writeInt(this.Gender);
                dest.writeString(this.Status);
            }

            /**
             * Leaves every field at its default; it is needed because declaring the Parcel
             * constructor removes the implicit no-arg one.
             */
            public ParterListBean() {
            }

            /**
             * Reads the fields back in exactly the order writeToParcel wrote them; Strings written
             * as null come back as null. Being protected, it is reached from other packages only
             * through CREATOR or subclasses.
             */
            protected ParterListBean(Parcel in) {
                this.TaskId = in.readString();
                this.ProfileId = in.readString();
                this.FaceUrl = in.readString();
                // Any nonzero byte counts as true, so only 0 reads back as false.
                this.IsInCharge = in.readByte() != 0;
                this.DepartmentId = in.readString();
                this.DepartmentName = in.readString();
                this.JobName = in.readString();
                this.Nick = in.readString();
                this.FullName = in.readString();
                // Gender is read as an int from the same slot it was written to, between FullName
                // and Status.
                this.Gender = in.readInt();
                this.Status = in.readString();
            }
        }
    }
}
