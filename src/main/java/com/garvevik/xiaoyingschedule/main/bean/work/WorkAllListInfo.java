/*
 * Holds a status code, a message and a success flag, as BaseModel requires, plus a Data payload
 * built as a tree of static nested classes. AllListInfo holds four independent lists of task,
 * remind, meeting and approval entries, and each meeting entry can hold an MSAMBean with lists of
 * file, image, video and voice entries. There is no logic, validation or required call order:
 * setters store values and getters return them, and any field not set keeps its Java default of
 * null, 0 or false. Every class in the tree implements Serializable, so the whole graph can go
 * through Java serialization as long as the List instances inside it are serializable too.
 */
package com.garvevik.xiaoyingschedule.main.bean.work;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing BaseModel lets code written against that interface read and set code, message and
 * success without knowing the payload type, while the payload itself is reachable only through
 * getData on this concrete class. No serialVersionUID is declared, so the JVM derives one from the
 * class shape; adding, removing or retyping a field changes it, and instances serialized before
 * the change then fail to deserialize with InvalidClassException.
 */
public class WorkAllListInfo implements Serializable,BaseModel {

    /**
     * Stays null until setData is called, and getData then returns null, so callers must check it
     * before asking for any of the four lists.
     */
    private AllListInfo Data;

    /**
     * Defaults to 0. Code and Successful are set through separate setters, and nothing here keeps
     * them consistent with each other.
     */
    private int Code;
    private String Message;
    /**
     * A freshly constructed instance reads as not successful until setSuccessful(true) is called,
     * because a boolean field defaults to false.
     */
    private boolean Successful;

    public AllListInfo getData() {
        return Data;
    }

    /**
     * Stores the given reference without copying it, so the AllListInfo stays shared with the
     * caller and later changes made through either side show through getData.
     */
    public void setData(AllListInfo data) {
        Data = data;
    }

    @Override
    public int getCode() {
        return Code;
    }

    @Override
    public void setCode(int code) {
        Code = code;
    }

    @Override
    public String getMessage() {
        return Message;
    }

    @Override
    public void setMessage(String message) {
        Message = message;
    }

    @Override
    public boolean isSuccessful() {
        return Successful;
    }

    @Override
    public void setSuccessful(boolean successful) {
        Successful = successful;
    }

    /**
     * Declared static, so it carries no hidden reference to an enclosing WorkAllListInfo and can
     * be created, held or serialized by itself. Its four lists are independent of one another. Any
     * of them may be null when it was never set, or empty when an empty list was set, and this
     * class treats the two cases the same way by simply returning whatever it holds.
     */
    public static class AllListInfo implements Serializable {
        /**
         * All four list fields are declared as the List interface. Java serialization therefore
         * depends on the runtime list object: an ArrayList serializes, but a list type that is not
         * Serializable makes writing the outer object throw NotSerializableException.
         */
        private List<ApprovallistBean> approvallist;
        private List<MeettinglistBean> meettinglist;
        private List<MytasklistBean> mytasklist;
        private List<RemindlistBean> remindlist;

        public List<ApprovallistBean> getApprovallist() {
            return approvallist;
        }

        /**
         * Like the other three list setters, this one keeps the caller's list reference with no
         * copy and no null check. Adding to that list later changes what getApprovallist returns.
         */
        public void setApprovallist(List<ApprovallistBean> approvallist) {
            this.approvallist = approvallist;
        }

        public List<MeettinglistBean> getMeettinglist() {
            return meettinglist;
        }

        public void setMeettinglist(List<MeettinglistBean> meettinglist) {
            this.meettinglist = meettinglist;
        }

        public List<RemindlistBean> getRemindlist() {
            return remindlist;
        }

        public void setRemindlist(List<RemindlistBean> remindlist) {
            this.remindlist = remindlist;
        }

        public List<MytasklistBean> getMytasklist() {
            return mytasklist;
        }

        public void setMytasklist(List<MytasklistBean> mytasklist) {
            this.mytasklist = mytasklist;
        }

        /**
         * One task entry. Its fields are primitives or Strings, apart from Parters, which is a
         * list of Strings.
         */
        public static class MytasklistBean implements Serializable{

            /**
             * Defaults to false. It is read through isIsParter, which follows the is-prefix
             * pattern for boolean getters.
             */
            private boolean IsParter;
            private int ImportantDegree;
            /**
             * One String with no splitting or parsing in this class, so it is returned in whatever
             * format it was set.
             */
            private String StartEndTime;
            private int AuditStatus;
            /**
             * Held separately on each task entry. Nothing here ties it to the size of the
             * mytasklist that contains the entry.
             */
            private int TotalCount;
            private int TaskStatus;
            private String TaskID;
            /**
             * May be null. The getter returns the same list object that was passed to setParters.
             */
            private List<String> Parters;
            private String ModifiledTime;
            /**
             * Any int is accepted as given, including negative values or values above 100, because
             * no range check is applied.
             */
            private int SpeedPercent;
            /**
             * Held as an int here, whereas ApprovallistBean holds a field of the same name as a
             * String. Code that reads both must handle each type separately.
             */
            private int StatusDesc;
            private String Title;

            public String getTaskID() {
                return TaskID;
            }

            public void setTaskID(String taskID) {
                TaskID = taskID;
            }

            public int getTaskStatus() {
                return TaskStatus;
            }

            public void setTaskStatus(int taskStatus) {
                TaskStatus = taskStatus;
            }

            public int getStatusDesc() {
                return StatusDesc;
            }

            public void setStatusDesc(int statusDesc) {
                StatusDesc = statusDesc;
            }

            public int getAuditStatus() {
                return AuditStatus;
            }

            public void setAuditStatus(int auditStatus) {
                AuditStatus = auditStatus;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String title) {
                Title = title;
            }

            public String getStartEndTime() {
                return StartEndTime;
            }

            public void setStartEndTime(String startEndTime) {
                StartEndTime = startEndTime;
            }

            public int getSpeedPercent() {
                return SpeedPercent;
            }

            public void setSpeedPercent(int speedPercent) {
                SpeedPercent = speedPercent;
            }

            public int getImportantDegree() {
                return ImportantDegree;
            }

            public void setImportantDegree(int importantDegree) {
                ImportantDegree = importantDegree;
            }

            public boolean isIsParter() {
                return IsParter;
            }

            /**
             * Stores the value exactly as given. A false argument and a field that was never set
             * cannot be told apart.
             */
            public void setIsParter(boolean isParter) {
                IsParter = isParter;
            }

            public int getTotalCount() {
                return TotalCount;
            }

            public void setTotalCount(int totalCount) {
                TotalCount = totalCount;
            }

            public String getModifiledTime() {
                return ModifiledTime;
            }

            public void setModifiledTime(String modifiledTime) {
                ModifiledTime = modifiledTime;
            }

            public List<String> getParters() {
                return Parters;
            }

            public void setParters(List<String> parters) {
                Parters = parters;
            }
        }

        /**
         * One reminder entry: customer fields, a position, a follow time and two int flags, all
         * set independently of one another.
         */
        public static class RemindlistBean implements Serializable{

            /**
             * A String returned unchanged. This class does no date parsing or comparison, so it
             * does not derive IsOverDue from this value.
             */
            private String FollowTime;
            /**
             * An int rather than a boolean, so it can hold any integer. Nothing here limits it to
             * 0 or 1.
             */
            private int IsOverDue;
            private String CustomerName;
            private int RemindType;
            private String Position;
            private String CustomerID;

            public String getCustomerID() {
                return CustomerID;
            }

            public void setCustomerID(String customerID) {
                CustomerID = customerID;
            }

            public String getCustomerName() {
                return CustomerName;
            }

            public void setCustomerName(String customerName) {
                CustomerName = customerName;
            }

            public String getPosition() {
                return Position;
            }

            public void setPosition(String position) {
                Position = position;
            }

            public String getFollowTime() {
                return FollowTime;
            }

            public void setFollowTime(String followTime) {
                FollowTime = followTime;
            }

            public int getIsOverDue() {
                return IsOverDue;
            }

            public void setIsOverDue(int isOverDue) {
                IsOverDue = isOverDue;
            }

            public int getRemindType() {
                return RemindType;
            }

            public void setRemindType(int remindType) {
                RemindType = remindType;
            }

        }

        /**
         * One meeting entry. Every scalar field, including Status, StartTime and EndTime, is a
         * String, so no ordering between the start and end times is checked here. The only nested
         * object is MSAM.
         */
        public static class MeettinglistBean implements Serializable {

            private String Title;
            private String MeetingSummary;
            private String MeetingRoomName;
            private String StartTime;
            private String CreateName;
            private String MeetingContent;
            /**
             * Null until setMSAM is called, so callers must check it before calling getImages,
             * getFiles, getVideos or getVoices on it.
             */
            private MSAMBean MSAM;
            private String Status;
            private String EndTime;
            private String MeetingId;
            private String MeetingRoomId;

            public String getMeetingId() {
                return MeetingId;
            }

            public void setMeetingId(String meetingId) {
                MeetingId = meetingId;
            }

            public String getMeetingRoomId() {
                return MeetingRoomId;
            }

            public void setMeetingRoomId(String meetingRoomId) {
                MeetingRoomId = meetingRoomId;
            }

            public String getMeetingRoomName() {
                return MeetingRoomName;
            }

            public void setMeetingRoomName(String meetingRoomName) {
                MeetingRoomName = meetingRoomName;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String title) {
                Title = title;
            }

            public String getMeetingContent() {
                return MeetingContent;
            }

            public void setMeetingContent(String meetingContent) {
                MeetingContent = meetingContent;
            }

            public String getStartTime() {
                return StartTime;
            }

            public void setStartTime(String startTime) {
                StartTime = startTime;
            }

            public String getEndTime() {
                return EndTime;
            }

            public void setEndTime(String endTime) {
                EndTime = endTime;
            }

            public String getStatus() {
                return Status;
            }

            public void setStatus(String status) {
                Status = status;
            }

            public String getMeetingSummary() {
                return MeetingSummary;
            }

            public void setMeetingSummary(String meetingSummary) {
                MeetingSummary = meetingSummary;
            }

            public String getCreateName() {
                return CreateName;
            }

            public void setCreateName(String createName) {
                CreateName = createName;
            }

            public MSAMBean getMSAM() {
                return MSAM;
            }

            /**
             * The parameter has the same name as the field, which is why the assignment needs this
             * to reach the field.
             */
            public void setMSAM(MSAMBean MSAM) {
                this.MSAM = MSAM;
            }

            /**
             * Groups four independent attachment lists. Like the other list fields, each one is
             * null until it is set, and each setter keeps the caller's list reference.
             */
            public static class MSAMBean implements Serializable{
                private List<FilesBean> Files;
                private List<ImagesBean> Images;
                private List<VideosBean> Videos;
                private List<VoicesBean> Voices;

                public List<ImagesBean> getImages() {
                    return Images;
                }

                public void setImages(List<ImagesBean> Images) {
                    this.Images = Images;
                }

                public List<VoicesBean> getVoices() {
                    return Voices;
                }

                public void setVoices(List<VoicesBean> Voices) {
                    this.Voices = Voices;
                }

                public List<VideosBean> getVideos() {
                    return Videos;
                }

                public void setVideos(List<VideosBean> Videos) {
                    this.Videos = Videos;
                }

                public List<FilesBean> getFiles() {
                    return Files;
                }

                public void setFiles(List<FilesBean> Files) {
                    this.Files = Files;
                }

                public static class ImagesBean implements Serializable{

                    private String Id;
                    private String URL;
                    private String Path;
                    private String FileName;
                    /**
                     * An int, so the largest value it can hold is 2,147,483,647. Nothing here
                     * checks for negative values.
                     */
                    private int Size;

                    public String getId() {
                        return Id;
                    }

                    public void setId(String Id) {
                        this.Id = Id;
                    }

                    public String getURL() {
                        return URL;
                    }

                    public void setURL(String URL) {
                        this.URL = URL;
                    }

                    public String getPath() {
                        return Path;
                    }

                    public void setPath(String Path) {
                        this.Path = Path;
                    }

                    public String getFileName() {
                        return FileName;
                    }

                    public void setFileName(String FileName) {
                        this.FileName = FileName;
                    }

                    public int getSize() {
                        return Size;
                    }

                    public void setSize(int Size) {
                        this.Size = Size;
                    }
                }

                /**
                 * Duration is held as a String, not a number, so this class does no arithmetic or
                 * unit handling on it.
                 */
                public static class VoicesBean implements Serializable{

                    private String Id;
                    private String URL;
                    private String FileName;
                    private int Size;
                    private String Duration;

                    public String getId() {
                        return Id;
                    }

                    public void setId(String Id) {
                        this.Id = Id;
                    }

                    public String getURL() {
                        return URL;
                    }

                    public void setURL(String URL) {
                        this.URL = URL;
                    }

                    public String getFileName() {
                        return FileName;
                    }

                    public void setFileName(String FileName) {
                        this.FileName = FileName;
                    }

                    public int getSize() {
                        return Size;
                    }

                    public void setSize(int Size) {
                        this.Size = Size;
                    }

                    public String getDuration() {
                        return Duration;
                    }

                    public void setDuration(String Duration) {
                        this.Duration = Duration;
                    }
                }

                /**
                 * VideosBean and FilesBean declare the same six fields but are separate types. An
                 * instance of one cannot go into the other's list without copying each field
                 * across.
                 */
                public static class VideosBean implements Serializable{

                    /**
                     * Held as a single String. Nothing in this class splits it into parts.
                     */
                    private String FileIDs;
                    private String FileName;
                    private String Exten;
                    private String SaveUrl;
                    private String ImageUrl;
                    private int Size;

                    public String getFileIDs() {
                        return FileIDs;
                    }

                    public void setFileIDs(String FileIDs) {
                        this.FileIDs = FileIDs;
                    }

                    public String getFileName() {
                        return FileName;
                    }

                    public void setFileName(String FileName) {
                        this.FileName = FileName;
                    }

                    public String getExten() {
                        return Exten;
                    }

                    public void setExten(String Exten) {
                        this.Exten = Exten;
                    }

                    public String getSaveUrl() {
                        return SaveUrl;
                    }

                    public void setSaveUrl(String SaveUrl) {
                        this.SaveUrl = SaveUrl;
                    }

                    public String getImageUrl() {
                        return ImageUrl;
                    }

                    public void setImageUrl(String ImageUrl) {
                        this.ImageUrl = ImageUrl;
                    }

                    public int getSize() {
                        return Size;
                    }

                    public void setSize(int Size) {
                        this.Size = Size;
                    }
                }

                /**
                 * The field set matches VideosBean exactly. A change to one class does not carry
                 * over to the other, so a field added to one must be added to the other by hand if
                 * they are to stay alike.
                 */
                public static class FilesBean implements Serializable{

                    private String FileIDs;
                    private String FileName;
                    private String Exten;
                    private String SaveUrl;
                    private String ImageUrl;
                    private int Size;

                    public String getFileIDs() {
                        return FileIDs;
                    }

                    public void setFileIDs(String FileIDs) {
                        this.FileIDs = FileIDs;
                    }

                    public String getFileName() {
                        return FileName;
                    }

                    public void setFileName(String FileName) {
                        this.FileName = FileName;
                    }

                    public String getExten() {
                        return Exten;
                    }

                    public void setExten(String Exten) {
                        this.Exten = Exten;
                    }

                    public String getSaveUrl() {
                        return SaveUrl;
                    }

                    public void setSaveUrl(String SaveUrl) {
                        this.SaveUrl = SaveUrl;
                    }

                    public String getImageUrl() {
                        return ImageUrl;
                    }

                    public void setImageUrl(String ImageUrl) {
                        this.ImageUrl = ImageUrl;
                    }

                    public int getSize() {
                        return Size;
                    }

                    public void setSize(int Size) {
                        this.Size = Size;
                    }

                }

            }
        }

        /**
         * One approval entry. Id and ApprovalID are separate fields with separate setters, and
         * nothing here links or compares them.
         */
        public static class ApprovallistBean implements Serializable{

            private String Id;
            private String ModifiedTime;
            private String CreaterName;
            /**
             * FirstStr through FourthStr are four free-form Strings with no further structure or
             * validation in this class.
             */
            private String FirstStr;
            private String SecondStr;
            private String ThirdStr;
            private String FourthStr;
            private String ApprovalTypeName;
            /**
             * ApprovalType and ApprovalTypeName are set independently, so a name that does not
             * match its type is stored without complaint.
             */
            private String ApprovalType;
            private String TimeSpan;
            /**
             * An int, while StatusDesc beside it is a String. The two are set separately, and
             * nothing keeps them in agreement.
             */
            private int Status;
            private String StatusDesc;
            /**
             * CreateTime and ModifiedTime are plain Strings, so no ordering between them is
             * checked here.
             */
            private String CreateTime;
            private String ApprovalID;

            public String getId() {
                return Id;
            }

            public void setId(String id) {
                Id = id;
            }

            public String getCreaterName() {
                return CreaterName;
            }

            public void setCreaterName(String createrName) {
                CreaterName = createrName;
            }

            public String getFirstStr() {
                return FirstStr;
            }

            public void setFirstStr(String firstStr) {
                FirstStr = firstStr;
            }

            public String getSecondStr() {
                return SecondStr;
            }

            public void setSecondStr(String secondStr) {
                SecondStr = secondStr;
            }

            public String getThirdStr() {
                return ThirdStr;
            }

            public void setThirdStr(String thirdStr) {
                ThirdStr = thirdStr;
            }

            public String getFourthStr() {
                return FourthStr;
            }

            public void setFourthStr(String fourthStr) {
                FourthStr = fourthStr;
            }

            public String getApprovalTypeName() {
                return ApprovalTypeName;
            }

            public void setApprovalTypeName(String approvalTypeName) {
                ApprovalTypeName = approvalTypeName;
            }

            public String getApprovalType() {
                return ApprovalType;
            }

            public void setApprovalType(String approvalType) {
                ApprovalType = approvalType;
            }

            public String getTimeSpan() {
                return TimeSpan;
            }

            public void setTimeSpan(String timeSpan) {
                TimeSpan = timeSpan;
            }

            public int getStatus() {
                return Status;
            }

            public void setStatus(int status) {
                Status = status;
            }

            public String getStatusDesc() {
                return StatusDesc;
            }

            public void setStatusDesc(String statusDesc) {
                StatusDesc = statusDesc;
            }

            public String getModifiedTime() {
                return ModifiedTime;
            }

            public void setModifiedTime(String modifiedTime) {
                ModifiedTime = modifiedTime;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String createTime) {
                CreateTime = createTime;
            }

            public String getApprovalID() {
                return ApprovalID;
            }

            public void setApprovalID(String approvalID) {
                ApprovalID = approvalID;
            }
        }
    }
}
