package com.garvevik.xiaoyingschedule.entity;

/**
 * 好友列表。
 *
 * Data : [{"ProfileId":"string","Nick":"string","FaceUrl":"string","RelationType":0}]
 * Code : 0
 * Message : string
 * Successful : true
 */
public class ApiResultOfListOfFriendApiModel {

    /**
     * RelationType 3 marks a friend who is not offered for a new group. checked and enable are
     * the chooser's own state and never come from the server.
     */
    public static class FriendApiModel {

        private String ProfileId;
        private String Nick;
        private String FaceUrl;
        private int RelationType;
        private boolean checked;
        private boolean enable;

        public String getProfileId() {
            return ProfileId;
        }

        public String getNick() {
            return Nick;
        }

        public String getFaceUrl() {
            return FaceUrl;
        }

        public int getRelationType() {
            return RelationType;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }
    }
}
