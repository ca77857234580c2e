/*
 * Maps the reply for one field visit's details and parses itself from a JSON string with Gson
 * through objectFromData. Data holds the visit's customer, owner, text, check-in time and place,
 * and coordinates. It also holds four lists: images, voice clips, files and comments. Every nested
 * type is read-only, and field names double as JSON keys, so renaming a field stops that key from
 * being read.
 */
package com.garvevik.xiaoyingschedule.entity;

import com.google.gson.Gson;

import java.util.List;

/**
 * 外勤拜访详情。Same record shape as ApiResultOfFollowDetail.FollowDetail.
 *
 * {"Successful":true,"Message":"string","Data":{"CustomerId":"string","CustomerName":"string","PrincipalId":"string","ImageUrl":"string","Content":"string","CheckInTime":"yyyy-MM-dd HH:mm:ss","Location":"string","Longitude":0.0,"Latitude":0.0,
 *   "Images":[{"Id":"string","URL":"string","Path":"string","FileName":"string"}],
 *   "Voices":[{"Id":"string","URL":"string","FileName":"string","Duration":"string"}],
 *   "Files":[{"FileIDs":"string","SaveUrl":"string","FileName":"string","Size":0}],
 *   "VisitComment":[{"CommentId":"string","CommentatorName":"string","photoUrl":"string","CommentContent":"string","CommentTime":"string"}]}}
 */
public class CustomerVisitDetailRecord {

    private boolean Successful;
    private String Message;
    /**
     * The field and its type share the name Data. Java keeps them apart, so getData returns the
     * nested class.
     */
    private Data Data;

    public boolean isSuccessful() {
        return Successful;
    }

    public String getMessage() {
        return Message;
    }

    public Data getData() {
        return Data;
    }

    /**
     * Creates a new Gson on each call. Null input gives null, and malformed JSON throws
     * JsonSyntaxException.
     */
    public static CustomerVisitDetailRecord objectFromData(String str) {
        return new Gson().fromJson(str, CustomerVisitDetailRecord.class);
    }

    public static class Data {

        private String CustomerId;
        private String CustomerName;
        /**
         * An id, not a name; CustomerName is the only display name in this record.
         */
        private String PrincipalId;
        private String ImageUrl;
        private String Content;
        /**
         * The sample format is yyyy-MM-dd HH:mm:ss, so parse it with that same pattern.
         */
        private String CheckInTime;
        private String Location;
        /**
         * Primitive doubles, so a missing coordinate reads as 0.0. That is a real map point, not
         * an absent one.
         */
        private double Longitude;
        private double Latitude;
        /**
         * Each of these lists is null, not empty, when its key is missing from the reply.
         */
        private List<Images> Images;
        private List<Voices> Voices;
        private List<Files> Files;
        private List<VisitComment> VisitComment;

        public String getCustomerId() {
            return CustomerId;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public String getPrincipalId() {
            return PrincipalId;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public String getContent() {
            return Content;
        }

        public String getCheckInTime() {
            return CheckInTime;
        }

        public String getLocation() {
            return Location;
        }

        public double getLongitude() {
            return Longitude;
        }

        public double getLatitude() {
            return Latitude;
        }

        public List<Images> getImages() {
            return Images;
        }

        public List<Voices> getVoices() {
            return Voices;
        }

        public List<Files> getFiles() {
            return Files;
        }

        public List<VisitComment> getVisitComment() {
            return VisitComment;
        }

        /**
         * Has the same four keys as ApplyDetailsImage, but it is a separate class and is not
         * Serializable.
         */
        public static class Images {

            private String Id;
            private String URL;
            private String Path;
            private String FileName;

            public String getId() {
                return Id;
            }

            public String getURL() {
                return URL;
            }

            public String getPath() {
                return Path;
            }

            public String getFileName() {
                return FileName;
            }
        }

        /**
         * Duration is in seconds, sent as a string.
         */
        public static class Voices {

            /**
             * Parse Duration before doing math with it. For example, Integer.parseInt("15") gives
             * a 15-second clip.
             */
            private String Id;
            private String URL;
            private String FileName;
            private String Duration;

            public String getId() {
                return Id;
            }

            public String getURL() {
                return URL;
            }

            public String getFileName() {
                return FileName;
            }

            public String getDuration() {
                return Duration;
            }
        }

        /**
         * Size is in bytes.
         */
        public static class Files {

            private String FileIDs;
            private String SaveUrl;
            private String FileName;
            /**
             * An int, so it holds sizes up to Integer.MAX_VALUE bytes, roughly 2 GB. For example,
             * 1048576 is 1 MB.
             */
            private int Size;

            public String getFileIDs() {
                return FileIDs;
            }

            public String getSaveUrl() {
                return SaveUrl;
            }

            public String getFileName() {
                return FileName;
            }

            public int getSize() {
                return Size;
            }
        }

        /**
         * A comment on the visit. photoUrl starts lowercase, as in ApiResultOfFollowDetail.
         */
        public static class VisitComment {

            private String CommentId;
            private String CommentatorName;
            private String photoUrl;
            private String CommentContent;
            /**
             * A plain string; the sample fixes no format for it.
             */
            private String CommentTime;

            public String getCommentId() {
                return CommentId;
            }

            public String getCommentatorName() {
                return CommentatorName;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getCommentContent() {
                return CommentContent;
            }

            public String getCommentTime() {
                return CommentTime;
            }
        }
    }
}
