/*
 * Plain data holders for a follow-up visit record returned by the server, with no parsing logic.
 * The outer class carries the common status fields of BaseModel around a single FollowDetail.
 * FollowDetail nests four lists of attachment and comment types, Image, Voice, File and
 * VisitComment. Every getter hands back the stored field as is: strings and lists stay null and
 * numbers stay 0 until a setter or an outside mapper fills them.
 */
package com.garvevik.xiaoyingschedule.entity;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.util.List;

public class ApiResultOfFollowDetail implements BaseModel {

    /**
     * Null until setData is called; no default object is created.
     */
    private FollowDetail Data;
    private int Code;
    private String Message;
    /**
     * Spelled with a capital S here, while the upload result class uses a lowercase field of the
     * same meaning.
     */
    private boolean Successful;

    public FollowDetail getData() {
        return Data;
    }

    public void setData(FollowDetail Data) {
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
    public void setSuccessful(boolean successful) {
        Successful = successful;
    }

    /**
     * Describes one visit. Flags such as Status, IsDelete, IsPrincipal and IsRead are kept as raw
     * strings, so any comparison must match the server's exact text.
     */
    public static class FollowDetail {

        private String VisitId;
        private String CustomerName;
        private String CustomerId;
        private String Content;
        /**
         * Kept as double so fractional coordinates survive; both int and double setters write into
         * it.
         */
        private double Longitude;
        private double Latitude;
        private String Location;
        /**
         * Stored as text with no parsing; ordering or comparing times needs a conversion by the
         * caller.
         */
        private String CheckInTime;
        private String Status;
        private String IsDelete;
        private String PrincipalName;
        private String PrincipalId;
        private String IsPrincipal;
        private String IsRead;
        /**
         * Each list getter returns this same reference, so a caller that edits the returned list
         * changes this object's state.
         */
        private List<Image> Images;
        private List<Voice> Voices;
        private List<File> Files;
        /**
         * The field shares its name with the nested type VisitComment; Java resolves the type in
         * List<VisitComment> and the field in this.VisitComment.
         */
        private List<VisitComment> VisitComment;
        /**
         * A URL field at the visit level, separate from the per-item URLs in Images and Files.
         */
        private String ImageUrl;

        public String getVisitId() {
            return VisitId;
        }

        public void setVisitId(String VisitId) {
            this.VisitId = VisitId;
        }

        public String getCustomerId() {
            return CustomerId;
        }

        public void setCustomerId(String CustomerId) {
            this.CustomerId = CustomerId;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public void setCustomerName(String CustomerName) {
            this.CustomerName = CustomerName;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }


        public String getPrincipalId() {
            return PrincipalId;
        }

        public void setPrincipalId(String PrincipalId) {
            this.PrincipalId = PrincipalId;
        }


        public String getPrincipalName() {
            return PrincipalName;
        }

        public void setPrincipalName(String PrincipalName) {
            this.PrincipalName = PrincipalName;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public double getLongitude() {
            return Longitude;
        }

        /**
         * The int value widens to double, so 121 is stored as 121.0; the double overload below
         * keeps fractions.
         */
        public void setLongitude(int Longitude) {
            this.Longitude = Longitude;
        }

        public void setLongitude(double Longitude) {
            this.Longitude = Longitude;
        }

        public double getLatitude() {
            return Latitude;
        }

        /**
         * Same widening as the longitude overload: an int such as 31 becomes 31.0.
         */
        public void setLatitude(int Latitude) {
            this.Latitude = Latitude;
        }

        public void setLatitude(double Latitude) {
            this.Latitude = Latitude;
        }

        public String getLocation() {
            return Location;
        }

        public void setLocation(String Location) {
            this.Location = Location;
        }

        public String getCheckInTime() {
            return CheckInTime;
        }

        public void setCheckInTime(String CheckInTime) {
            this.CheckInTime = CheckInTime;
        }

        public String getIsPrincipal() {
            return IsPrincipal;
        }

        public void setIsPrincipal(String IsPrincipal) {
            this.IsPrincipal = IsPrincipal;
        }

        public String getIsRead() {
            return IsRead;
        }

        public void setIsRead(String IsRead) {
            this.IsRead = IsRead;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getIsDelete() {
            return IsDelete;
        }

        public void setIsDelete(String IsDelete) {
            this.IsDelete = IsDelete;
        }

        /**
         * May return null when no images were set; callers should check before iterating.
         */
        public List<Image> getImages() {
            return Images;
        }

        public void setImages(List<Image> Images) {
            this.Images = Images;
        }

        public List<Voice> getVoices() {
            return Voices;
        }

        public void setVoices(List<Voice> Voices) {
            this.Voices = Voices;
        }

        public List<File> getFiles() {
            return Files;
        }

        public void setFiles(List<File> Files) {
            this.Files = Files;
        }

        public List<VisitComment> getVisitComment() {
            return VisitComment;
        }

        public void setVisitComment(List<VisitComment> VisitComment) {
            this.VisitComment = VisitComment;
        }

        /**
         * One image attachment; Size is an int, so values beyond Integer.MAX_VALUE cannot be held.
         */
        public static class Image {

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
         * One voice attachment. Its Duration is a string, so arithmetic on it needs parsing first.
         */
        public static class Voice {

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
         * Inside FollowDetail the simple name File refers to this class, not java.io.File, which
         * would need its full name here.
         */
        public static class File {

            /**
             * A single String value, not a collection, despite the plural field name.
             */
            private String FileIDs;
            private String SaveUrl;
            private String FileName;
            private String Exten;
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
         * One comment on the visit; photoUrl starts in lowercase, unlike the other fields, and its
         * accessors follow that spelling.
         */
        public static class VisitComment {

            private String CommentId;
            private String CommentatorName;
            private String photoUrl;
            private String CommentContent;
            private String CommentTime;

            public String getCommentId() {
                return CommentId;
            }

            public void setCommentId(String CommentId) {
                this.CommentId = CommentId;
            }

            public String getCommentatorName() {
                return CommentatorName;
            }

            public void setCommentatorName(String CommentatorName) {
                this.CommentatorName = CommentatorName;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public void setPhotoUrl(String photoUrl) {
                this.photoUrl = photoUrl;
            }

            public String getCommentContent() {
                return CommentContent;
            }

            public void setCommentContent(String CommentContent) {
                this.CommentContent = CommentContent;
            }

            public String getCommentTime() {
                return CommentTime;
            }

            public void setCommentTime(String CommentTime) {
                this.CommentTime = CommentTime;
            }
        }
    }
}
