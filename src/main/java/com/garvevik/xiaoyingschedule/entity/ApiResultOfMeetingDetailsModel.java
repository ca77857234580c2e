/*
 * Holds the decoded result of a request for one meeting's details as a tree of plain mutable
 * objects. An outer envelope with Code, Message and a successful flag wraps a MeetingDetailsModel,
 * which nests the meeting record, two attachment groups (MDAM and MSAM), lock key information, and
 * member and change lists. Every type is a static nested class with only the implicit no-argument
 * constructor and paired getters and setters, so code fills or reads it field by field and no call
 * order is required. Apart from LockVersion.toString, which renders its five integers as JSON text
 * with org.json, no method computes anything. Nested objects and lists are held by reference and
 * start as null until set, while most Meeting strings start as the empty string.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Envelope around one MeetingDetailsModel. The status fields and the payload are set
 * independently, so nothing here ties a non-null Data to a particular Code or to successful being
 * true.
 */
public class ApiResultOfMeetingDetailsModel {

    /**
     * Payload of the envelope; null on a new instance until setData stores a value.
     */
    private MeetingDetailsModel Data;
    /**
     * Numeric status code; it starts at 0 on a new instance, and this class attaches no meaning to
     * any particular value.
     */
    private int Code;
    /**
     * Text that accompanies Code; null until set.
     */
    private String Message;
    /**
     * Starts false on a new instance and is kept separately from Code, so the two can disagree if
     * set inconsistently.
     */
    private boolean successful;

    /**
     * Returns the stored reference itself, so changes made through the returned object are seen by
     * every holder of this envelope.
     */
    public MeetingDetailsModel getData() {
        return Data;
    }

    /**
     * The parameter shadows the field, so this. is needed for the value to reach the field.
     * Passing null clears the payload.
     */
    public void setData(MeetingDetailsModel Data) {
        this.Data = Data;
    }

    /**
     * Returns whatever int was last stored, or 0 if setCode was never called.
     */
    public int getCode() {
        return Code;
    }

    /**
     * Any int is accepted; there is no range or known-value check.
     */
    public void setCode(int Code) {
        this.Code = Code;
    }

    /**
     * May return null when no message was ever set.
     */
    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public boolean isSuccessful() {
        return successful;
    }

    /**
     * Writes the flag only; Code and Message are left as they are.
     */
    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    /**
     * Aggregates everything about one meeting. Its members are independent, so any of them may be
     * null while others are set. Nothing here links the member or change entries to Meeting.Id.
     */
    public static class MeetingDetailsModel {

        /**
         * The field and its type share the name Meeting. Java resolves that simple name to the
         * type in declarations and to this field in expressions, which is why the accessor
         * signatures below compile as written.
         */
        private Meeting Meeting;
        private MeetingDocument MeetingDocument;
        private KeyInfo KeyInfo;
        /**
         * Each element is a single member record, despite the element type's List suffix. The list
         * is null until set, and nothing here removes duplicates or checks the entries.
         */
        private List<MeetingMemberList> MeetingMemberList;
        /**
         * Change records are kept in whatever order they were supplied; nothing here sorts them by
         * ModifiedTime.
         */
        private List<MeetingChangeList> MeetingChangeList;
        /**
         * This is text, unlike the int RemindTime inside Meeting. The two are separate fields, and
         * neither setter updates the other.
         */
        private String RemindTime;// 提醒时间
        /**
         * Stored apart from the ProfileId on each member entry; nothing here compares the two.
         */
        private String ProfileId;
        private boolean hasLock;//是否有锁权限

        public String getRemindTime() {
            return RemindTime;
        }

        /**
         * The parameter name differs in case from the field, so this assignment reaches the field
         * without this.
         */
        public void setRemindTime(String remindTime) {
            RemindTime = remindTime;
        }

        public String getProfileId() {
            return ProfileId;
        }

        public void setProfileId(String profileId) {
            ProfileId = profileId;
        }

        /**
         * Returns null until setMeeting is called; callers reading Meeting fields need to handle
         * that first.
         */
        public Meeting getMeeting() {
            return Meeting;
        }

        /**
         * this. is required because the parameter Meeting shadows the field of the same name.
         * Without it the parameter would be assigned to itself and the field would stay unchanged.
         */
        public void setMeeting(Meeting Meeting) {
            this.Meeting = Meeting;
        }

        public MeetingDocument getMeetingDocument() {
            return MeetingDocument;
        }

        /**
         * Replaces both attachment groups at once, because they live inside the one
         * MeetingDocument object.
         */
        public void setMeetingDocument(MeetingDocument MeetingDocument) {
            this.MeetingDocument = MeetingDocument;
        }

        /**
         * Returns null until set. An absent KeyInfo is therefore a distinct state from one whose
         * fields are empty.
         */
        public KeyInfo getKeyInfo() {
            return KeyInfo;
        }

        public void setKeyInfo(KeyInfo KeyInfo) {
            this.KeyInfo = KeyInfo;
        }

        /**
         * Returns the live list rather than a copy, so adding or removing through it changes this
         * model.
         */
        public List<MeetingMemberList> getMeetingMemberList() {
            return MeetingMemberList;
        }

        /**
         * Stores the caller's list reference. Later changes the caller makes to that list show
         * through getMeetingMemberList.
         */
        public void setMeetingMemberList(List<MeetingMemberList> MeetingMemberList) {
            this.MeetingMemberList = MeetingMemberList;
        }

        /**
         * Returns the stored list as is, possibly null, in the order it was supplied.
         */
        public List<MeetingChangeList> getMeetingChangeList() {
            return MeetingChangeList;
        }

        /**
         * Stores the caller's list reference; passing null clears it.
         */
        public void setMeetingChangeList(List<MeetingChangeList> MeetingChangeList) {
            this.MeetingChangeList = MeetingChangeList;
        }

        /**
         * Flat record of one meeting. Every String field except CompanyId starts as the empty
         * string, so a freshly built Meeting returns "" rather than null from those getters until
         * a setter stores null. The three int fields, Status, NumOfPerson and RemindTime, start at
         * 0.
         */
        public static class Meeting {

            /**
             * Because the default is "", code testing for a missing id must check for the empty
             * string, and also for null once a setter may have stored one.
             */
            private String Id="";
            private String MeetingRoomId="";
            private String MeetingRoomName="";
            private String MeetingTypeId="";
            private String MeetingTypeName="";
            private String Title="";
            /**
             * Start and end times are kept as text. Nothing here parses them or checks that
             * EndTime comes after StartTime.
             */
            private String StartTime="";
            private String EndTime="";
            /**
             * Creator details are stored alongside the meeting as plain strings and are not linked
             * to any member entry.
             */
            private String CreatorId="";
            private String CreatorName="";
            private String CreatorJob="";
            private String FaceUrl="";
            private String Mobile="";
            private String CreatedTime="";
            private String ModifierId="";
            private String ModifiedTime="";
            /**
             * Integer status with no constants defined here; 0 is the value of a new instance.
             */
            private int Status;
            private String MeetingContent="";
            private String Remark="";
            /**
             * Stored independently of MeetingMemberList. Nothing here keeps it equal to that
             * list's size; for example, it can read 5 while the list holds 3 entries.
             */
            private int NumOfPerson;
            /**
             * This int is unrelated to the String RemindTime on MeetingDetailsModel; each is set
             * only through its own setter.
             */
            private int RemindTime;
            /**
             * This is the only String field in Meeting without an initializer, so getCompanyId
             * returns null on a new instance while the other getters return "".
             */
            private String CompanyId;
            private String MeetingAddress="";

            /**
             * Returns "" on a new instance, or whatever the setter last stored, including null.
             */
            public String getMeetingAddress() {
                return MeetingAddress;
            }

            /**
             * The parameter starts lower-case, so it does not shadow the field and no this. is
             * needed.
             */
            public void setMeetingAddress(String meetingAddress) {
                MeetingAddress = meetingAddress;
            }

            public String getId() {
                return Id;
            }

            /**
             * Accepts null or any string, replacing the empty default; no format check is made.
             */
            public void setId(String Id) {
                this.Id = Id;
            }

            public String getMeetingRoomId() {
                return MeetingRoomId;
            }

            public void setMeetingRoomId(String MeetingRoomId) {
                this.MeetingRoomId = MeetingRoomId;
            }

            public String getMeetingRoomName() {
                return MeetingRoomName;
            }

            public void setMeetingRoomName(String MeetingRoomName) {
                this.MeetingRoomName = MeetingRoomName;
            }

            public String getMeetingTypeId() {
                return MeetingTypeId;
            }

            public void setMeetingTypeId(String MeetingTypeId) {
                this.MeetingTypeId = MeetingTypeId;
            }

            public String getMeetingTypeName() {
                return MeetingTypeName;
            }

            public void setMeetingTypeName(String MeetingTypeName) {
                this.MeetingTypeName = MeetingTypeName;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getStartTime() {
                return StartTime;
            }

            /**
             * Any text is accepted here, including an empty string or a value later than EndTime.
             */
            public void setStartTime(String StartTime) {
                this.StartTime = StartTime;
            }

            public String getEndTime() {
                return EndTime;
            }

            /**
             * Any text is accepted here, including an empty string or a value earlier than
             * StartTime.
             */
            public void setEndTime(String EndTime) {
                this.EndTime = EndTime;
            }

            public String getCreatorId() {
                return CreatorId;
            }

            public void setCreatorId(String CreatorId) {
                this.CreatorId = CreatorId;
            }

            public String getCreatorName() {
                return CreatorName;
            }

            public void setCreatorName(String CreatorName) {
                this.CreatorName = CreatorName;
            }

            public String getCreatorJob() {
                return CreatorJob;
            }

            public void setCreatorJob(String CreatorJob) {
                this.CreatorJob = CreatorJob;
            }

            /**
             * The address is stored exactly as given; nothing here checks or builds it.
             */
            public String getFaceUrl() {
                return FaceUrl;
            }

            public void setFaceUrl(String FaceUrl) {
                this.FaceUrl = FaceUrl;
            }

            public String getMobile() {
                return Mobile;
            }

            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }

            public String getCreatedTime() {
                return CreatedTime;
            }

            public void setCreatedTime(String CreatedTime) {
                this.CreatedTime = CreatedTime;
            }

            public String getModifierId() {
                return ModifierId;
            }

            public void setModifierId(String ModifierId) {
                this.ModifierId = ModifierId;
            }

            public String getModifiedTime() {
                return ModifiedTime;
            }

            public void setModifiedTime(String ModifiedTime) {
                this.ModifiedTime = ModifiedTime;
            }

            public int getStatus() {
                return Status;
            }

            /**
             * Any int is stored, including negative values.
             */
            public void setStatus(int Status) {
                this.Status = Status;
            }

            public String getMeetingContent() {
                return MeetingContent;
            }

            public void setMeetingContent(String MeetingContent) {
                this.MeetingContent = MeetingContent;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
            }

            public int getNumOfPerson() {
                return NumOfPerson;
            }

            /**
             * No lower bound is enforced, so 0 or a negative count can be stored.
             */
            public void setNumOfPerson(int NumOfPerson) {
                this.NumOfPerson = NumOfPerson;
            }

            public int getRemindTime() {
                return RemindTime;
            }

            /**
             * Takes an int, so text such as the MeetingDetailsModel RemindTime cannot be passed
             * here without a conversion by the caller.
             */
            public void setRemindTime(int RemindTime) {
                this.RemindTime = RemindTime;
            }

            public String getCompanyId() {
                return CompanyId;
            }

            /**
             * Storing null here keeps the same null state a new instance already has.
             */
            public void setCompanyId(String CompanyId) {
                this.CompanyId = CompanyId;
            }
        }

        /**
         * Pairs two attachment groups, MDAM and MSAM. They have the same layout but separate
         * element types, and both start as null.
         */
        public static class MeetingDocument {

            /**
             * The field and its type share a name, resolved as described for Meeting above; null
             * until set.
             */
            private MDAM MDAM;
            private MSAM MSAM;

            public MDAM getMDAM() {
                return MDAM;
            }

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
             * Four independent lists of attachments, each null until set. An empty list and a null
             * list are different states, and nothing here converts one into the other.
             */
            public static class MDAM {
                private List<Images> Images;
                private List<Voices> Voices;
                private List<Videos> Videos;
                private List<Files> Files;

                /**
                 * Returns the stored list itself, so edits through it change this group.
                 */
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
                 * One image entry. Size is an int, so it holds values up to 2147483647 and starts
                 * at 0.
                 */
                public static class Images {
                    private String Id;
                    private String URL;
                    private String Path;
                    private String FileName;
                    /**
                     * Starts at 0 and accepts any int, including negative values.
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
                 * One voice entry. Duration is text rather than a number, so any arithmetic on it
                 * first needs parsing by the caller.
                 */
                public static class Voices {
                    private String Id;
                    private String URL;
                    private String FileName;
                    private int Size;
                    /**
                     * Kept as a string; nothing here checks its format.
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
                 * One video entry with the same six fields as Files. The classes are separate
                 * types, so a Videos instance cannot be placed in a List<Files> or the reverse.
                 */
                public static class Videos {
                    private String FileIDs;
                    private String FileName;
                    private String Exten;
                    private String SaveUrl;
                    private String ImageUrl;
                    /**
                     * Shares the int range of the other Size fields: 0 on a new instance,
                     * 2147483647 at most.
                     */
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
                 * One file entry with the same layout as Videos. ImageUrl and SaveUrl are
                 * independent strings that are not derived from each other here.
                 */
                public static class Files {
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

            /**
             * Mirrors MDAM field for field, but its lists use the X-suffixed element types.
             * Entries therefore cannot move between MDAM and MSAM lists without being copied into
             * the other type one field at a time.
             */
            public static class MSAM {
                private List<ImagesX> Images;
                private List<VoicesX> Voices;
                private List<VideosX> Videos;
                private List<FilesX> Files;

                /**
                 * Returns the stored list itself, possibly null, independent of the Images list in
                 * MDAM.
                 */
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
                 * Same fields and types as MDAM.Images, declared as a separate class.
                 */
                public static class ImagesX {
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
                 * Same fields and types as MDAM.Voices; Duration is again text.
                 */
                public static class VoicesX {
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
                 * Same fields and types as MDAM.Videos, declared as a separate class.
                 */
                public static class VideosX {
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
                 * Same fields and types as MDAM.Files, declared as a separate class.
                 */
                public static class FilesX {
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
         * Bundle of lock and key values for the meeting. It does not override toString, so
         * printing it shows only the class name and hash code, while the nested LockVersion prints
         * its five integers as JSON.
         */
        public static class KeyInfo {

            /**
             * The int identifiers here start at 0 on a new instance, and any int is accepted by
             * their setters.
             */
            private int KeyBoardPwdId;
            private String KeyBoardPwd;
            private int LockId;
            private int KeyId;
            private String KeyStatus;
            private String LockKey;
            private String LockMac;
            private int LockFlagPos;
            /**
             * Kept as the text supplied; nothing here decodes, checks or transforms it.
             */
            private String AesKeyStr;
            /**
             * Start and end dates are text; nothing here parses them or orders them against each
             * other.
             */
            private String StartDate;
            private String EndDate;
            private String UserType;
            private String LockName;
            private String LockAlias;
            /**
             * These password strings are stored and returned exactly as given; no accessor masks
             * or changes them.
             */
            private String AdminPwd;
            private String NoKeyPwd;
            private String DeletePwd;
            /**
             * An int that starts at 0; the setter enforces no range.
             */
            private int ElectricQuantity;
            private String Remarks;
            /**
             * Text rather than a number, so using the offset in arithmetic requires parsing by the
             * caller.
             */
            private String TimezoneRawOffset;
            /**
             * The field and its type share the name LockVersion, resolved as for Meeting above;
             * null until set.
             */
            private LockVersion LockVersion;

            public int getKeyBoardPwdId() {
                return KeyBoardPwdId;
            }

            public void setKeyBoardPwdId(int KeyBoardPwdId) {
                this.KeyBoardPwdId = KeyBoardPwdId;
            }

            /**
             * Returns the stored string unchanged, or null if never set.
             */
            public String getKeyBoardPwd() {
                return KeyBoardPwd;
            }

            public void setKeyBoardPwd(String KeyBoardPwd) {
                this.KeyBoardPwd = KeyBoardPwd;
            }

            public int getLockId() {
                return LockId;
            }

            public void setLockId(int LockId) {
                this.LockId = LockId;
            }

            public int getKeyId() {
                return KeyId;
            }

            public void setKeyId(int KeyId) {
                this.KeyId = KeyId;
            }

            public String getKeyStatus() {
                return KeyStatus;
            }

            public void setKeyStatus(String KeyStatus) {
                this.KeyStatus = KeyStatus;
            }

            public String getLockKey() {
                return LockKey;
            }

            public void setLockKey(String LockKey) {
                this.LockKey = LockKey;
            }

            public String getLockMac() {
                return LockMac;
            }

            public void setLockMac(String LockMac) {
                this.LockMac = LockMac;
            }

            public int getLockFlagPos() {
                return LockFlagPos;
            }

            /**
             * Any int is stored as given; nothing here checks that it stays within a range.
             */
            public void setLockFlagPos(int LockFlagPos) {
                this.LockFlagPos = LockFlagPos;
            }

            public String getAesKeyStr() {
                return AesKeyStr;
            }

            public void setAesKeyStr(String AesKeyStr) {
                this.AesKeyStr = AesKeyStr;
            }

            public String getStartDate() {
                return StartDate;
            }

            public void setStartDate(String StartDate) {
                this.StartDate = StartDate;
            }

            public String getEndDate() {
                return EndDate;
            }

            public void setEndDate(String EndDate) {
                this.EndDate = EndDate;
            }

            public String getUserType() {
                return UserType;
            }

            public void setUserType(String UserType) {
                this.UserType = UserType;
            }

            public String getLockName() {
                return LockName;
            }

            public void setLockName(String LockName) {
                this.LockName = LockName;
            }

            public String getLockAlias() {
                return LockAlias;
            }

            public void setLockAlias(String LockAlias) {
                this.LockAlias = LockAlias;
            }

            public String getAdminPwd() {
                return AdminPwd;
            }

            public void setAdminPwd(String AdminPwd) {
                this.AdminPwd = AdminPwd;
            }

            public String getNoKeyPwd() {
                return NoKeyPwd;
            }

            public void setNoKeyPwd(String NoKeyPwd) {
                this.NoKeyPwd = NoKeyPwd;
            }

            public String getDeletePwd() {
                return DeletePwd;
            }

            public void setDeletePwd(String DeletePwd) {
                this.DeletePwd = DeletePwd;
            }

            public int getElectricQuantity() {
                return ElectricQuantity;
            }

            public void setElectricQuantity(int ElectricQuantity) {
                this.ElectricQuantity = ElectricQuantity;
            }

            public String getRemarks() {
                return Remarks;
            }

            public void setRemarks(String Remarks) {
                this.Remarks = Remarks;
            }

            public String getTimezoneRawOffset() {
                return TimezoneRawOffset;
            }

            public void setTimezoneRawOffset(String TimezoneRawOffset) {
                this.TimezoneRawOffset = TimezoneRawOffset;
            }

            /**
             * Returns null until setLockVersion is called, so calling toString on the result needs
             * a null check first.
             */
            public LockVersion getLockVersion() {
                return LockVersion;
            }

            public void setLockVersion(LockVersion LockVersion) {
                this.LockVersion = LockVersion;
            }

            /**
             * Five integer values that all start at 0. This is the only type in the tree with
             * behavior beyond accessors, through toString.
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

                public void setProtocolType(int ProtocolType) {
                    this.ProtocolType = ProtocolType;
                }

                public int getProtocolVersion() {
                    return ProtocolVersion;
                }

                public void setProtocolVersion(int ProtocolVersion) {
                    this.ProtocolVersion = ProtocolVersion;
                }

                public int getScene() {
                    return Scene;
                }

                public void setScene(int Scene) {
                    this.Scene = Scene;
                }

                public int getGroupId() {
                    return GroupId;
                }

                public void setGroupId(int GroupId) {
                    this.GroupId = GroupId;
                }

                public int getOrgId() {
                    return OrgId;
                }

                public void setOrgId(int OrgId) {
                    this.OrgId = OrgId;
                }

                /**
                 * Builds JSON text from the current field values on each call, using lower-camel
                 * keys. For example, ProtocolType 3, ProtocolVersion 5, Scene 2, GroupId 1 and
                 * OrgId 7 give text holding protocolType 3, protocolVersion 5, scene 2, groupId 1
                 * and orgId 7, with key order decided by JSONObject. Because values are read at
                 * call time, a setter call between two toString calls changes the second result.
                 */
                @Override
                public String toString() {
                    // A new object is created per call, so no JSON state is kept between calls.
                    JSONObject jsonObject = new JSONObject();
                    // put declares JSONException. Catching it here keeps toString from throwing
                    // it, and if a put fails, the keys added before the failure still appear in
                    // the returned text.
                    try {
                        jsonObject.put("protocolType", ProtocolType);
                        jsonObject.put("protocolVersion", ProtocolVersion);
                        jsonObject.put("scene", Scene);
                        jsonObject.put("groupId", GroupId);
                        jsonObject.put("orgId", OrgId);
                    } catch (JSONException e) {
                        // Only the stack trace is printed; execution falls through to the return
                        // with whatever was put so far.
                        e.printStackTrace();
                    }
                    // With every field at its default of 0, the output still carries all five
                    // keys, each with value 0.
                    return jsonObject.toString();
                }
            }
        }

        /**
         * A single change record, despite the List suffix on its name. All six fields are text and
         * start as null.
         */
        public static class MeetingChangeList {

            private String Id;
            /**
             * Not checked against Meeting.Id, so an entry may refer to any meeting id it was
             * given.
             */
            private String MeetingId;
            private String ModifierId;
            private String ModifierName;
            /**
             * Kept as text; nothing here orders entries by it or parses it.
             */
            private String ModifiedTime;
            private String ChangeContent;

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getMeetingId() {
                return MeetingId;
            }

            public void setMeetingId(String MeetingId) {
                this.MeetingId = MeetingId;
            }

            public String getModifierId() {
                return ModifierId;
            }

            public void setModifierId(String ModifierId) {
                this.ModifierId = ModifierId;
            }

            public String getModifierName() {
                return ModifierName;
            }

            public void setModifierName(String ModifierName) {
                this.ModifierName = ModifierName;
            }

            public String getModifiedTime() {
                return ModifiedTime;
            }

            public void setModifiedTime(String ModifiedTime) {
                this.ModifiedTime = ModifiedTime;
            }

            public String getChangeContent() {
                return ChangeContent;
            }

            public void setChangeContent(String ChangeContent) {
                this.ChangeContent = ChangeContent;
            }
        }

        /**
         * A single member entry. IsConfirm and IsCreator are ints rather than booleans, start at
         * 0, and have no meaning defined for particular values here.
         */
        public static class MeetingMemberList {

            private String Id;
            private String Name;
            private String CompanyJob;
            private String FaceUrl;
            /**
             * Not checked against Meeting.Id or against other entries, so entries for different
             * meetings can sit in one list.
             */
            private String MeetingId;
            private String ProfileId;
            /**
             * Any int is stored; nothing here limits it to a fixed set of values.
             */
            private int IsConfirm;
            /**
             * Independent of Meeting.CreatorId. Nothing here ensures that exactly one entry, or
             * any entry, carries a creator value.
             */
            private int IsCreator;

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getCompanyJob() {
                return CompanyJob;
            }

            public void setCompanyJob(String CompanyJob) {
                this.CompanyJob = CompanyJob;
            }

            public String getFaceUrl() {
                return FaceUrl;
            }

            public void setFaceUrl(String FaceUrl) {
                this.FaceUrl = FaceUrl;
            }

            public String getMeetingId() {
                return MeetingId;
            }

            public void setMeetingId(String MeetingId) {
                this.MeetingId = MeetingId;
            }

            public String getProfileId() {
                return ProfileId;
            }

            public void setProfileId(String ProfileId) {
                this.ProfileId = ProfileId;
            }

            public int getIsConfirm() {
                return IsConfirm;
            }

            /**
             * Stores the value as given, with no check against IsCreator or other entries.
             */
            public void setIsConfirm(int IsConfirm) {
                this.IsConfirm = IsConfirm;
            }

            public int getIsCreator() {
                return IsCreator;
            }

            public void setIsCreator(int IsCreator) {
                this.IsCreator = IsCreator;
            }
        }
    }
}
