/*
 * Plain data holders for one reply that carries a list of meeting details, with no logic beyond
 * storing and returning values. The outer class is the reply envelope: a message, an integer code,
 * a success flag and the list. Each MeetingDetailsModel groups one meeting's record, its member
 * and change lists, its attached media under two groups of the same shape, and a block of lock and
 * key values. Every class uses the implicit no-argument constructor plus getters and setters, so
 * instances are built empty and filled field by field. Nothing is validated, copied or derived on
 * the way in or out.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

/**
 * Declares no equals, hashCode or toString, so two envelopes holding the same values are still
 * unequal and compare by identity alone.
 */
public class ApiResultOfListOfMeetingDetailsModel {

    /**
     * Field names start with a capital letter, while the accessors imply the bean property names
     * message, code, successful and data. A field-based mapper and an accessor-based mapper
     * therefore see different names for the same value.
     */
    private String Message;
    /**
     * As a primitive, Code reads 0 until set, so a reply that never sets it looks the same as one
     * whose code really is 0.
     */
    private int Code;
    /**
     * Defaults to false, so an envelope that was never filled in reads as unsuccessful rather than
     * as unknown.
     */
    private boolean successful;
    /**
     * Starts as null, not as an empty list, so a reader must check for null before iterating when
     * the list was never set.
     */
    private List<MeetingDetailsModel> Data;

    /**
     * Returns the stored reference itself, so adding to or removing from the returned list changes
     * this envelope's content directly.
     */
    public List<MeetingDetailsModel> getData() {
        return Data;
    }

    /**
     * The parameter is lower-case and the field upper-case, so the bare assignment reaches the
     * field without this. The caller's list is kept as the same object, not copied.
     */
    public void setData(List<MeetingDetailsModel> data) {
        Data = data;
    }

    public int getCode() {
        return Code;
    }

    /**
     * The parameter has the same name as the field and hides it, so this. is required; a bare Code
     * = Code would assign the parameter to itself and leave the field at 0.
     */
    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * Uses the is prefix for a boolean, and its implied property name successful is the only one
     * in the envelope that matches its field name exactly.
     */
    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    /**
     * One element of the envelope's list. Being a static nested class, it can be created without
     * an outer envelope instance, which construction through its implicit no-argument constructor
     * depends on.
     */
    public static class MeetingDetailsModel {
        /**
         * Held as a String; this class does not check its form or tie it to the ProfileId in
         * MeetingMemberList.
         */
        private String ProfileId;
        /**
         * The field shares its name with the nested class Meeting. In an expression inside this
         * class the simple name Meeting means the field, while in a type position it means the
         * class.
         */
        private Meeting Meeting;
        /**
         * The element type is named MeetingMemberList but models a single member; the list around
         * it is the real collection. It stays null until set.
         */
        private List<MeetingMemberList> MeetingMemberList;
        /**
         * Each element is a single change record despite the List suffix on its type name; the
         * field itself starts as null.
         */
        private List<MeetingChangeList> MeetingChangeList;
        private MeetingDocument MeetingDocument;
        /**
         * Holds one KeyInfo object per meeting detail, not a list, and it is null until setKeyInfo
         * is called.
         */
        private KeyInfo KeyInfo;

        public KeyInfo getKeyInfo() {
            return KeyInfo;
        }

        /**
         * The lower-case parameter does not hide the upper-case field, so the bare assignment
         * reaches the field.
         */
        public void setKeyInfo(KeyInfo keyInfo) {
            KeyInfo = keyInfo;
        }


        public String getProfileId() {
            return ProfileId;
        }

        public void setProfileId(String profileId) {
            ProfileId = profileId;
        }

        public Meeting getMeeting() {
            return Meeting;
        }

        /**
         * The parameter hides the field of the same name, so this.Meeting is the only way to reach
         * the field here; without it the value would be lost.
         */
        public void setMeeting(Meeting Meeting) {
            this.Meeting = Meeting;
        }

        public MeetingDocument getMeetingDocument() {
            return MeetingDocument;
        }

        public void setMeetingDocument(MeetingDocument meetingDocument) {
            MeetingDocument = meetingDocument;
        }

        public List<MeetingMemberList> getMeetingMemberList() {
            return MeetingMemberList;
        }

        /**
         * Here the parameter again has the field's exact name, so this. is needed;
         * setMeetingChangeList below uses a lower-case parameter and gets by without it.
         */
        public void setMeetingMemberList(List<MeetingMemberList> MeetingMemberList) {
            this.MeetingMemberList = MeetingMemberList;
        }

        public List<MeetingChangeList> getMeetingChangeList() {
            return MeetingChangeList;
        }

        public void setMeetingChangeList(List<MeetingChangeList> meetingChangeList) {
            MeetingChangeList = meetingChangeList;
        }

        /**
         * Groups two media containers, one of type MDAM and one of type MSAM. Each carries four
         * lists, for images, voices, videos and files, and either may be null on its own.
         */
        public static class MeetingDocument {

            /**
             * The field name equals its type name, so the getter and setter below use MDAM both as
             * a type and as a variable. Java resolves each use by context.
             */
            private MDAM MDAM;
            private MSAM MSAM;

            public MDAM getMDAM() {
                return MDAM;
            }

            /**
             * The parameter hides the field, so this.MDAM is required for the store to reach the
             * field.
             */
            public void setMDAM(MDAM MDAM) {
                this.MDAM = MDAM;
            }

            public MSAM getMSAM() {
                return MSAM;
            }

            public void setMSAM(MSAM MSAM) {
                this.MSAM = MSAM;
            }

            /**
             * Same four-list shape as MDAM, but its element classes carry an X suffix and are
             * distinct types. A list from one container cannot be assigned to the other without
             * building new objects field by field.
             */
            public static class MSAM {

                /**
                 * Each of the four lists is independently null until its setter runs; an empty
                 * group and a missing group are distinguished only by null versus an empty list.
                 */
                private List<ImagesX> Images;

                private List<VoicesX> Voices;

                private List<VideosX> Videos;

                private List<FilesX> Files;

                public List<ImagesX> getImages() {
                    return Images;
                }

                public void setImages(List<ImagesX> Images) {
                    this.Images = Images;
                }

                public List<VoicesX> getVoices() {
                    return Voices;
                }

                public void setVoices(List<VoicesX> Voices) {
                    this.Voices = Voices;
                }

                public List<VideosX> getVideos() {
                    return Videos;
                }

                public void setVideos(List<VideosX> Videos) {
                    this.Videos = Videos;
                }

                public List<FilesX> getFiles() {
                    return Files;
                }

                public void setFiles(List<FilesX> Files) {
                    this.Files = Files;
                }

                /**
                 * Same five fields as MDAM.Images: three path-like strings, a file name and an int
                 * size. Only the enclosing type differs.
                 */
                public static class ImagesX {

                    private String Id;

                    private String URL;

                    private String Path;

                    private String FileName;

                    /**
                     * An int holds values up to 2147483647; any larger value cannot be stored
                     * here. An unset size reads as 0.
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
                 * Same fields as MDAM.Voices, with Duration held as text.
                 */
                public static class VoicesX {

                    private String Id;

                    private String URL;

                    private String FileName;

                    private int Size;

                    /**
                     * Kept as a String, so this class does no arithmetic or unit conversion on it;
                     * any parsing is left to the reader of the value.
                     */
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
                 * Shares its six fields with FilesX here and with Videos and Files under MDAM, so
                 * all four can be handled by the same field-by-field logic.
                 */
                public static class VideosX {

                    private String FileName;

                    private String Exten;

                    private String SaveUrl;

                    private String ImageUrl;

                    /**
                     * A single String even though its name is plural; this class does not split it
                     * into separate IDs.
                     */
                    private String FileIDs;

                    private int Size;

                    public String getFileIDs() {
                        return FileIDs;
                    }

                    /**
                     * A lower-case parameter, so the bare assignment reaches the field; the other
                     * setters in this class use this. because their parameters match the field
                     * names.
                     */
                    public void setFileIDs(String fileIDs) {
                        FileIDs = fileIDs;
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
                 * Field-for-field identical to VideosX, yet a separate class, so instances of one
                 * are not instances of the other.
                 */
                public static class FilesX {

                    private String FileName;

                    private String Exten;

                    private String SaveUrl;

                    private String ImageUrl;

                    private String FileIDs;

                    private int Size;

                    public String getFileIDs() {
                        return FileIDs;
                    }

                    public void setFileIDs(String fileIDs) {
                        FileIDs = fileIDs;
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

            /**
             * Mirrors MSAM with element classes named without the X suffix. The getters return the
             * live lists and the setters keep the caller's lists as given.
             */
            public static class MDAM {

                /**
                 * The field is named Images and its element type is also Images. Inside
                 * List<Images> the name is a type, so it refers to the nested class, not the
                 * field.
                 */
                private List<Images> Images;

                private List<Voices> Voices;

                private List<Videos> Videos;

                private List<Files> Files;

                public List<Images> getImages() {
                    return Images;
                }

                public void setImages(List<Images> Images) {
                    this.Images = Images;
                }

                public List<Voices> getVoices() {
                    return Voices;
                }

                public void setVoices(List<Voices> Voices) {
                    this.Voices = Voices;
                }

                public List<Videos> getVideos() {
                    return Videos;
                }

                public void setVideos(List<Videos> Videos) {
                    this.Videos = Videos;
                }

                public List<Files> getFiles() {
                    return Files;
                }

                public void setFiles(List<Files> Files) {
                    this.Files = Files;
                }

                /**
                 * Same fields and behaviour as MSAM.ImagesX; Size is again an int that reads 0
                 * when unset.
                 */
                public static class Images {

                    private String Id;

                    private String URL;

                    private String Path;

                    private String FileName;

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
                 * Same fields as MSAM.VoicesX; Duration stays a String and is never parsed here.
                 */
                public static class Voices {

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
                 * Same six fields as MSAM.VideosX; FileIDs is one String and is not split.
                 */
                public static class Videos {

                    private String FileName;

                    private String Exten;

                    private String SaveUrl;

                    private String ImageUrl;

                    private String FileIDs;

                    private int Size;

                    public String getFileIDs() {
                        return FileIDs;
                    }

                    public void setFileIDs(String fileIDs) {
                        FileIDs = fileIDs;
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
                 * Field-for-field identical to Videos in this container and to FilesX in MSAM.
                 */
                public static class Files {

                    private String FileName;

                    private String Exten;

                    private String SaveUrl;

                    private String ImageUrl;

                    private String FileIDs;

                    private int Size;

                    public String getFileIDs() {
                        return FileIDs;
                    }

                    public void setFileIDs(String fileIDs) {
                        FileIDs = fileIDs;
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
         * One element of a meeting's change list. It stores who changed the meeting, when, and
         * what changed, all as Strings.
         */
        public static class MeetingChangeList {
            private String Id;
            /**
             * Holds a meeting ID as text; nothing here checks it against the ID of the Meeting it
             * is listed under.
             */
            private String MeetingId;
            private String ModifierId;
            private String ModifierName;
            /**
             * A String, so ordering change records by this value compares text, not time. It only
             * matches time order if the text format sorts that way.
             */
            private String ModifiedTime;
            /**
             * Stored as a free-form String; this class places no limit on its length or content.
             */
            private String ChangeContent;

            public String getId() {
                return Id;
            }

            public void setId(String id) {
                Id = id;
            }

            public String getMeetingId() {
                return MeetingId;
            }

            public void setMeetingId(String meetingId) {
                MeetingId = meetingId;
            }

            public String getModifierId() {
                return ModifierId;
            }

            public void setModifierId(String modifierId) {
                ModifierId = modifierId;
            }

            public String getModifierName() {
                return ModifierName;
            }

            public void setModifierName(String modifierName) {
                ModifierName = modifierName;
            }

            public String getModifiedTime() {
                return ModifiedTime;
            }

            public void setModifiedTime(String modifiedTime) {
                ModifiedTime = modifiedTime;
            }

            public String getChangeContent() {
                return ChangeContent;
            }

            public void setChangeContent(String changeContent) {
                ChangeContent = changeContent;
            }
        }

        /**
         * The meeting record itself. Times, IDs and names are Strings, while the head count,
         * status and reminder setting are ints that read 0 when unset.
         */
        public static class Meeting {
            /**
             * NumOfPerson 与会人数
             */

            private int NumOfPerson;
            private String Mobile;
            private String FaceUrl;
            /**
             * All time fields here are Strings, so no time zone or format is applied or checked
             * inside this class.
             */
            private String ModifiedTime;
            private String MeetingRoomId;
            /**
             * Nothing here ensures EndTime is after StartTime; both are stored exactly as set.
             */
            private String EndTime;
            private String Title;
            private String CreatorName;
            private String StartTime;
            private String Id;
            private String MeetingRoomName;
            private String ModifierId;
            private String MeetingContent;
            private String MeetingTypeName;
            private String CreatedTime;
            private String MeetingTypeId;
            private String Remark;
            private String CreatorId;
            /**
             * An int code whose values this class neither lists nor checks, so any int is
             * accepted, and an unset status reads as 0.
             */
            private int Status;
            private String CompanyId;
            private String CreatorJob;
            /**
             * Because this is a primitive int, a record that never sets it reads 0, which the
             * comment beside the field gives as the never-remind case.
             */
            private int RemindTime;//提醒时间   分钟  0是永不提醒  0-10分钟内是立即提醒

            /**
             * Returns the raw stored minutes; the never and immediate cases noted on the field are
             * not applied here and are left to callers.
             */
            public int getRemindTime() {
                return RemindTime;
            }

            public void setRemindTime(int remindTime) {
                RemindTime = remindTime;
            }

            public String getCreatorJob() {
                return CreatorJob;
            }

            public void setCreatorJob(String creatorJob) {
                CreatorJob = creatorJob;
            }

            /**
             * Returns the stored count as is; it is not derived from the size of
             * MeetingMemberList, so the two may differ.
             */
            public int getNumOfPerson() {
                return NumOfPerson;
            }

            public void setNumOfPerson(int NumOfPerson) {
                this.NumOfPerson = NumOfPerson;
            }

            public String getMobile() {
                return Mobile;
            }

            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }

            public String getFaceUrl() {
                return FaceUrl;
            }

            public void setFaceUrl(String FaceUrl) {
                this.FaceUrl = FaceUrl;
            }

            public String getModifiedTime() {
                return ModifiedTime;
            }

            public void setModifiedTime(String ModifiedTime) {
                this.ModifiedTime = ModifiedTime;
            }

            public String getMeetingRoomId() {
                return MeetingRoomId;
            }

            public void setMeetingRoomId(String MeetingRoomId) {
                this.MeetingRoomId = MeetingRoomId;
            }

            public String getEndTime() {
                return EndTime;
            }

            public void setEndTime(String EndTime) {
                this.EndTime = EndTime;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getCreatorName() {
                return CreatorName;
            }

            public void setCreatorName(String CreatorName) {
                this.CreatorName = CreatorName;
            }

            public String getStartTime() {
                return StartTime;
            }

            public void setStartTime(String StartTime) {
                this.StartTime = StartTime;
            }

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getMeetingRoomName() {
                return MeetingRoomName;
            }

            public void setMeetingRoomName(String MeetingRoomName) {
                this.MeetingRoomName = MeetingRoomName;
            }

            public String getModifierId() {
                return ModifierId;
            }

            public void setModifierId(String ModifierId) {
                this.ModifierId = ModifierId;
            }

            public String getMeetingContent() {
                return MeetingContent;
            }

            public void setMeetingContent(String MeetingContent) {
                this.MeetingContent = MeetingContent;
            }

            public String getMeetingTypeName() {
                return MeetingTypeName;
            }

            public void setMeetingTypeName(String MeetingTypeName) {
                this.MeetingTypeName = MeetingTypeName;
            }

            public String getCreatedTime() {
                return CreatedTime;
            }

            public void setCreatedTime(String CreatedTime) {
                this.CreatedTime = CreatedTime;
            }

            public String getMeetingTypeId() {
                return MeetingTypeId;
            }

            public void setMeetingTypeId(String MeetingTypeId) {
                this.MeetingTypeId = MeetingTypeId;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
            }

            public String getCreatorId() {
                return CreatorId;
            }

            public void setCreatorId(String CreatorId) {
                this.CreatorId = CreatorId;
            }

            public int getStatus() {
                return Status;
            }

            public void setStatus(int Status) {
                this.Status = Status;
            }

            public String getCompanyId() {
                return CompanyId;
            }

            public void setCompanyId(String CompanyId) {
                this.CompanyId = CompanyId;
            }
        }

        /**
         * Lock and key values attached to one meeting detail. ID, position and quantity fields are
         * ints that default to 0, while the status, dates, passwords and keys are Strings that
         * default to null.
         */
        public static class KeyInfo {
            /**
             * Defaults to 0 when unset, so a missing ID and an ID of 0 look the same.
             */
            private int KeyBoardPwdId;
            /**
             * Kept as a plain String with no format check, next to its int ID above.
             */
            private String KeyBoardPwd;
            private int LockId;
            /**
             * KeyId 钥匙ID
             * KeyStatus 用户状态
             * LockKey 锁对象Json
             * LockMac 锁MAC
             * LockFlagPos 锁标识,锁FlagBitPos
             * AesKeyStr 锁Key
             * StartDate 有效期开始时间
             * EndDate 有效期结束时间
             * UserType 用户权限
             * LockName 锁名
             * LockAlias 锁的昵称
             * AdminPwd 管理员密码
             * NoKeyPwd 六位普通密码
             * DeletePwd 删除密码
             * ElectricQuantity 电量
             * TimezoneRawOffset  时区
             */

            private int KeyId;
            /**
             * KeyId above is an int but KeyStatus is a String, so status values are compared as
             * text, not as numbers.
             */
            private String KeyStatus;
            /**
             * Holds serialized text as a single String; this class never parses it into an object.
             */
            private String LockKey;
            private String LockMac;
            /**
             * An int read and written as is, with no range check on the position value.
             */
            private int LockFlagPos;
            private String AesKeyStr;
            /**
             * StartDate and EndDate are Strings, so this class never checks that a moment falls
             * inside the range; any such check happens outside these accessors.
             */
            private String StartDate;
            private String EndDate;
            private String UserType;
            private String LockName;
            private String LockAlias;
            private String AdminPwd;
            private String NoKeyPwd;
            private String DeletePwd;
            /**
             * An int that reads 0 when unset, so an absent reading and a reading of zero cannot be
             * told apart.
             */
            private int ElectricQuantity;
            /**
             * Free-form text, separate from the Meeting's Remark field; neither is copied into the
             * other.
             */
            private String Remarks;
            /**
             * A String, not a number, so any use as an offset must first parse it.
             */
            private String TimezoneRawOffset;
            /**
             * Nested object that stays null unless set, so getLockVersion().getProtocolType()
             * throws a NullPointerException when the object was never supplied.
             */
            private LockVersion LockVersion;

            public int getKeyBoardPwdId() {
                return KeyBoardPwdId;
            }

            public void setKeyBoardPwdId(int keyBoardPwdId) {
                KeyBoardPwdId = keyBoardPwdId;
            }

            public String getKeyBoardPwd() {
                return KeyBoardPwd;
            }

            public void setKeyBoardPwd(String keyBoardPwd) {
                KeyBoardPwd = keyBoardPwd;
            }

            public int getLockId() {
                return LockId;
            }

            public void setLockId(int lockId) {
                LockId = lockId;
            }

            public int getKeyId() {
                return KeyId;
            }

            public void setKeyId(int keyId) {
                KeyId = keyId;
            }

            public String getKeyStatus() {
                return KeyStatus;
            }

            public void setKeyStatus(String keyStatus) {
                KeyStatus = keyStatus;
            }

            public String getLockKey() {
                return LockKey;
            }

            public void setLockKey(String lockKey) {
                LockKey = lockKey;
            }

            public String getLockMac() {
                return LockMac;
            }

            public void setLockMac(String lockMac) {
                LockMac = lockMac;
            }

            public int getLockFlagPos() {
                return LockFlagPos;
            }

            public void setLockFlagPos(int lockFlagPos) {
                LockFlagPos = lockFlagPos;
            }

            public String getAesKeyStr() {
                return AesKeyStr;
            }

            public void setAesKeyStr(String aesKeyStr) {
                AesKeyStr = aesKeyStr;
            }

            public String getStartDate() {
                return StartDate;
            }

            public void setStartDate(String startDate) {
                StartDate = startDate;
            }

            public String getEndDate() {
                return EndDate;
            }

            public void setEndDate(String endDate) {
                EndDate = endDate;
            }

            public String getUserType() {
                return UserType;
            }

            public void setUserType(String userType) {
                UserType = userType;
            }

            public String getLockName() {
                return LockName;
            }

            public void setLockName(String lockName) {
                LockName = lockName;
            }

            public String getLockAlias() {
                return LockAlias;
            }

            public void setLockAlias(String lockAlias) {
                LockAlias = lockAlias;
            }

            public String getAdminPwd() {
                return AdminPwd;
            }

            public void setAdminPwd(String adminPwd) {
                AdminPwd = adminPwd;
            }

            public String getNoKeyPwd() {
                return NoKeyPwd;
            }

            public void setNoKeyPwd(String noKeyPwd) {
                NoKeyPwd = noKeyPwd;
            }

            public String getDeletePwd() {
                return DeletePwd;
            }

            public void setDeletePwd(String deletePwd) {
                DeletePwd = deletePwd;
            }

            public int getElectricQuantity() {
                return ElectricQuantity;
            }

            public void setElectricQuantity(int electricQuantity) {
                ElectricQuantity = electricQuantity;
            }

            public String getRemarks() {
                return Remarks;
            }

            public void setRemarks(String remarks) {
                Remarks = remarks;
            }

            public String getTimezoneRawOffset() {
                return TimezoneRawOffset;
            }

            public void setTimezoneRawOffset(String timezoneRawOffset) {
                TimezoneRawOffset = timezoneRawOffset;
            }

            public LockVersion getLockVersion() {
                return LockVersion;
            }

            public void setLockVersion(LockVersion lockVersion) {
                LockVersion = lockVersion;
            }

            /**
             * Five int fields and nothing else; each reads 0 when never set, and the meaning of
             * their values is not defined in this class.
             */
            public static class LockVersion {
                private int ProtocolType;
                private int ProtocolVersion;
                private int Scene;
                private int GroupId;
                private int OrgId;

                public int getProtocolType() {
                    return ProtocolType;
                }

                public void setProtocolType(int protocolType) {
                    ProtocolType = protocolType;
                }

                public int getProtocolVersion() {
                    return ProtocolVersion;
                }

                public void setProtocolVersion(int protocolVersion) {
                    ProtocolVersion = protocolVersion;
                }

                public int getScene() {
                    return Scene;
                }

                public void setScene(int scene) {
                    Scene = scene;
                }

                public int getGroupId() {
                    return GroupId;
                }

                public void setGroupId(int groupId) {
                    GroupId = groupId;
                }

                public int getOrgId() {
                    return OrgId;
                }

                public void setOrgId(int orgId) {
                    OrgId = orgId;
                }
            }
        }


        /**
         * Models one meeting member, not a list, even though its name ends in List. Its two int
         * flags read 0 when unset.
         */
        public static class MeetingMemberList {
            /**
             * IsConfirm 1:未接受  2:已接受  3:拒绝
             */

            private int IsConfirm;
            private String MeetingId;
            private String CompanyJob;
            /**
             * Same name and type as the ProfileId on MeetingDetailsModel, but no code here links
             * or compares the two.
             */
            private String ProfileId;
            private String FaceUrl;
            private String Name;
            private String Id;
            /**
             * An int flag with no values defined in this class; it reads 0 when unset.
             */
            private int IsCreator;

            /**
             * Named getIsCreator, so the bean property it implies is isCreator rather than
             * creator.
             */
            public int getIsCreator() {
                return IsCreator;
            }

            public void setIsCreator(int isCreator) {
                IsCreator = isCreator;
            }

            /**
             * Returns 0 when the value was never set, which is none of the three codes listed on
             * the field, so callers need a case for it.
             */
            public int getIsConfirm() {
                return IsConfirm;
            }

            /**
             * The parameter hides the field, so this.IsConfirm is required; any int, including
             * codes outside the listed three, is stored unchecked.
             */
            public void setIsConfirm(int IsConfirm) {
                this.IsConfirm = IsConfirm;
            }

            public String getMeetingId() {
                return MeetingId;
            }

            public void setMeetingId(String MeetingId) {
                this.MeetingId = MeetingId;
            }

            public String getCompanyJob() {
                return CompanyJob;
            }

            public void setCompanyJob(String CompanyJob) {
                this.CompanyJob = CompanyJob;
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

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }
        }
    }
}
