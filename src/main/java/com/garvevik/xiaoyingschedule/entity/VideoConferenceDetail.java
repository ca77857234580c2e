/*
 * Holds the details of a video meeting: identifiers, title, start time, duration, status, content,
 * head count, a creator, a member list and a document bundle with image, voice, video and file
 * lists. The creator and each member share the MemberBean type, and the document bundle nests one
 * bean type per media kind. Every class implements Serializable and every method is a plain
 * accessor. A filled tree can therefore go through Java serialization as long as the List objects
 * placed in it are serializable, as ArrayList is.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the meeting tree. Its fields are Strings, an int, nested Serializable beans and Lists,
 * so whether it serializes depends only on the runtime list types.
 */
public class VideoConferenceDetail implements Serializable {


    /**
     * VideoMeetingId : 151a9ffe-ea6a-42f2-bc14-101391403be9
     * CompanyId : 10001910
     * StartTime : 2017-05-06 00:30:35
     * Duration : 1.00
     * Creator : {"MemberId":"","Name":"地方","FaceUrl":"新浪网ˇ","ProfileId":"綁定ˇ","IsCreator":true}
     * Status : 发起中
     * MeetingContent : 内容实在没有什么好说的
     * HeadCount : 1
     * Doc : {"Images":[],"Videos":[],"Voices":[{"Id":"8e002e3c-f4af-4e61-a596-e42ef02889c6","URL":"LocalVoice/7eba49d0-d0f1-41b6-25h5-01cf50202d3c","FileName":"","Size":0,"Duration":"0.34"}],"Files":[]}
     * Member : [{"MemberId":"151a9ff1-ea6a-1222-abcv-1015634900set","Name":"地方","FaceUrl":"新浪网ˇ","ProfileId":"綁定ˇ","IsCreator":true},{"MemberId":"143254353432g-g345g-gs345g-98rbvbf","Name":"地方","FaceUrl":"新浪网ˇ","ProfileId":"綁定ˇ","IsCreator":false}]
     */

    private String VideoMeetingId;
    /**
     * CompanyId is held as text although the sample value is numeric, whereas the financial
     * record's companyId is an int, so matching the two needs a conversion.
     */
    private String CompanyId;
    /**
     * Title does not appear in the sample above and stays null until set.
     */
    private String Title;
    /**
     * Start time and duration are strings, and nothing here parses or checks either one; the
     * sample duration 1.00 is decimal text.
     */
    private String StartTime;
    private String Duration;
    /**
     * The creator uses the same MemberBean type as the member list, and in the sample it matches
     * the first member, whose IsCreator is true. Nothing here keeps Creator and that member entry
     * in sync.
     */
    private MemberBean Creator;
    /**
     * In the sample, Status is free text rather than a code, and MemberBean carries its own Status
     * string too.
     */
    private String Status;
    private String MeetingContent;
    /**
     * HeadCount is set apart from Member: in the sample it is 1 while Member lists two entries, so
     * it need not equal the list size.
     */
    private int HeadCount;
    private DocBean Doc;
    private List<MemberBean> Member;

    /**
     * MeetingCode and MeetingPassword do not appear in the sample, and both stay null until set.
     */
    private String MeetingCode;
    private String MeetingPassword;

    public String getMeetingPassword() {
        return MeetingPassword;
    }

    public void setMeetingPassword(String meetingPassword) {
        MeetingPassword = meetingPassword;
    }

    public String getVideoMeetingId() {
        return VideoMeetingId;
    }

    public void setVideoMeetingId(String VideoMeetingId) {
        this.VideoMeetingId = VideoMeetingId;
    }


    public String getMeetingCode() {
        return MeetingCode;
    }

    public void setMeetingCode(String MeetingCode) {
        this.MeetingCode = MeetingCode;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String CompanyId) {
        this.CompanyId = CompanyId;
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

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String Duration) {
        this.Duration = Duration;
    }

    public MemberBean getCreator() {
        return Creator;
    }

    public void setCreator(MemberBean Creator) {
        this.Creator = Creator;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getMeetingContent() {
        return MeetingContent;
    }

    public void setMeetingContent(String MeetingContent) {
        this.MeetingContent = MeetingContent;
    }

    public int getHeadCount() {
        return HeadCount;
    }

    public void setHeadCount(int HeadCount) {
        this.HeadCount = HeadCount;
    }

    public DocBean getDoc() {
        return Doc;
    }

    public void setDoc(DocBean Doc) {
        this.Doc = Doc;
    }

    public List<MemberBean> getMember() {
        return Member;
    }

    public void setMember(List<MemberBean> Member) {
        this.Member = Member;
    }

    /**
     * One participant. In the sample MemberId is empty for the creator, so it cannot serve alone
     * as a key for every member.
     */
    public static class MemberBean implements Serializable{
        /**
         * MemberId :
         * VideoMeetingId : 151a9ffe-ea6a-42f2-bc14-101391403be9
         * Name : 地方
         * FaceUrl : 新浪网ˇ
         * ProfileId : 綁定ˇ
         * IsCreator : true
         * Status : 发起中
         */

        private String MemberId;
        private String VideoMeetingId;
        private String Name;
        private String FaceUrl;
        private String ProfileId;
        /**
         * Primitive boolean that defaults to false; its accessors are isIsCreator and
         * setIsCreator, which add the is prefix to the field name.
         */
        private boolean IsCreator;
        private String Status;

        public String getMemberId() {
            return MemberId;
        }

        public void setMemberId(String MemberId) {
            this.MemberId = MemberId;
        }

        public String getVideoMeetingId() {
            return VideoMeetingId;
        }

        public void setVideoMeetingId(String VideoMeetingId) {
            this.VideoMeetingId = VideoMeetingId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getFaceUrl() {
            return FaceUrl;
        }

        public void setFaceUrl(String FaceUrl) {
            this.FaceUrl = FaceUrl;
        }

        public String getProfileId() {
            return ProfileId;
        }

        public void setProfileId(String ProfileId) {
            this.ProfileId = ProfileId;
        }

        public boolean isIsCreator() {
            return IsCreator;
        }

        public void setIsCreator(boolean IsCreator) {
            this.IsCreator = IsCreator;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }
    }

    /**
     * Holds the meeting's attachments in four lists, one per kind. In the sample three are empty
     * and Voices holds one entry, and any list left unset is null rather than empty.
     */
    public static class DocBean implements Serializable{
        private List<ImagesBean> Images;
        private List<VoicesBean> Voices;
        private List<VideosBean> Videos;
        private List<FilesBean> Files;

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

        /**
         * One image attachment. Size is an int that defaults to 0; in the sample Path holds a
         * local location name and URL holds a file name.
         */
        public static class ImagesBean implements Serializable{
            /**
             * Id : d814b294-3265-4804-9fd8-fb6e3d11680a
             * URL : d298bc43-450f-4a87-9139-3a8709e1bb6b.jpg
             * FileName :
             * Size : 0
             * Path : LocalImages_111
             */

            private String Id;
            private String URL;
            private String FileName;
            private int Size;
            private String Path;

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
         * One voice attachment. Duration is text, such as 0.34, rather than a number, while Size
         * is an int.
         */
        public static class VoicesBean implements Serializable{
            /**
             * Id : 8e002e3c-f4af-4e61-a596-e42ef02889c6
             * URL : LocalVoice/7eba49d0-d0f1-41b6-25h5-01cf50202d3c
             * FileName :
             * Size : 0
             * Duration : 0.34
             */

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
         * One video attachment. SaveUrl does not appear in the sample and stays null until set;
         * Size is an int, 4000000 in the sample, so it cannot hold sizes above Integer.MAX_VALUE.
         */
        public static class VideosBean implements Serializable{
            /**
             * FileIDs : 12345
             * FileName : BigFile_Exm_7889.mp4
             * Exten : mp4
             * ImageUrl : F:/Users/GIF_20170415135418.jpg
             * Size : 4000000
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
         * Has the same six fields as VideosBean but is a separate type, so a video bean cannot go
         * into the Files list without its values being copied over.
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
