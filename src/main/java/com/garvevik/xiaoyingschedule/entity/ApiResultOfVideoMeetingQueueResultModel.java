/*
 * Maps one page of the video-meeting list reply. It holds Successful and a Data object containing
 * the page number and that page's records. Each record is a read-only row with the meeting id,
 * title, creator name and id, head count, start time and status text.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

/**
 * 视频会议列表（分页）。Status is display text: "进行中", "未进行" or "已结束".
 *
 * Data : {"PageIndex":1,"Records":[{"VideoMeetingId":"string","Title":"string","Creator":"string","CreatorId":"string","HeadCount":0,"StartTime":"yyyy-MM-dd HH:mm:ss","Status":"string"}]}
 * Code : 0
 * Message : string
 * Successful : true
 */
public class ApiResultOfVideoMeetingQueueResultModel {

    private boolean Successful;
    /**
     * An object, not a list. The rows sit one level further down, in Records.
     */
    private VideoMeetingQueueResultModel Data;

    public boolean isSuccessful() {
        return Successful;
    }

    public VideoMeetingQueueResultModel getData() {
        return Data;
    }

    public static class VideoMeetingQueueResultModel {

        /**
         * The page number sent back by the server; the sample starts at 1.
         */
        private int PageIndex;
        private List<VideoMeetingListItem> Records;

        public int getPageIndex() {
            return PageIndex;
        }

        public List<VideoMeetingListItem> getRecords() {
            return Records;
        }

        public static class VideoMeetingListItem {

            private String VideoMeetingId;
            private String Title;
            private String Creator;
            private String CreatorId;
            /**
             * A primitive int, so a missing HeadCount reads as 0.
             */
            private int HeadCount;
            private String StartTime;
            /**
             * Compare it with the three texts listed in the class comment. Unlike Status in
             * ApiResultOfListOfMyMeetingList, it is not an int code.
             */
            private String Status;

            public String getVideoMeetingId() {
                return VideoMeetingId;
            }

            public String getTitle() {
                return Title;
            }

            public String getCreator() {
                return Creator;
            }

            public String getCreatorId() {
                return CreatorId;
            }

            public int getHeadCount() {
                return HeadCount;
            }

            public String getStartTime() {
                return StartTime;
            }

            public String getStatus() {
                return Status;
            }
        }
    }
}
