package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

/**
 * 视频会议的成员和会场状态。IsSlience (server spelling) is true when everyone is muted;
 * FocusProfileID is the member who may share, empty for none.
 *
 * Data : {"IsSlience":false,"FocusProfileID":"string","List":[VideoConferenceDetail.MemberBean]}
 * Code : 0
 * Message : string
 * Successful : true
 */
public class VideoConferenceMemberData {

    private MemberData Data;

    public MemberData getData() {
        return Data;
    }

    public static class MemberData {

        private boolean IsSlience;
        private String FocusProfileID;
        private List<VideoConferenceDetail.MemberBean> List;

        public boolean isIsSlience() {
            return IsSlience;
        }

        public String getFocusProfileID() {
            return FocusProfileID;
        }

        public List<VideoConferenceDetail.MemberBean> getList() {
            return List;
        }
    }
}
