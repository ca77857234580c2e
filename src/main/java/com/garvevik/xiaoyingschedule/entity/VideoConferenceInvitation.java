/*
 * Holds a video meeting invitation: the meeting id, code, password, title, head count, host name
 * and face path, and a members string, with plain accessors and a toString that lists every field.
 */
package com.garvevik.xiaoyingschedule.entity;

public class VideoConferenceInvitation {

    /**
     * videoMeetingId : 3092ddfb-d35d-402e-ae41-d585511b48f0
     * meetingCode : 8217657
     * title : 12313
     * headNumber : 2
     * mcName : 小明
     * mcFace : Upload/Img/1063/096ce9cf-e736-4f9a-9e40-ca2c4441a88f.jpg
     */

    String videoMeetingId;
    /**
     * The fields have no access modifier, so code in the same package can read and write them
     * directly, without the setters.
     */
    String meetingCode;

    String meetingPassword;
    String title;
    /**
     * headNumber is an int that defaults to 0; the sample gives 2.
     */
    int headNumber;
    String mcName;
    String mcFace;
    /**
     * members is a single string, not a list, and toString prints it without quotes, unlike the
     * other text fields.
     */
    String members;

    /**
     * Builds the text by concatenation, so null fields print as null; every field is included,
     * meetingPassword too.
     */
    @Override
    public String toString() {
        return "VideoConferenceInvitation{" +
                "videoMeetingId='" + videoMeetingId + '\'' +
                ", meetingCode='" + meetingCode + '\'' +
                ", meetingPassword='" + meetingPassword + '\'' +
                ", title='" + title + '\'' +
                ", headNumber=" + headNumber +
                ", mcName='" + mcName + '\'' +
                ", mcFace='" + mcFace + '\'' +
                ", members=" + members +
                '}';
    }

    public String getVideoMeetingId() {
        return videoMeetingId;
    }

    public void setVideoMeetingId(String videoMeetingId) {
        this.videoMeetingId = videoMeetingId;
    }

    public String getMeetingCode() {
        return meetingCode;
    }

    public void setMeetingCode(String meetingCode) {
        this.meetingCode = meetingCode;
    }

    public String getMeetingPassword() {
        return meetingPassword;
    }

    public void setMeetingPassword(String meetingPassword) {
        this.meetingPassword = meetingPassword;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getHeadNumber() {
        return headNumber;
    }

    public void setHeadNumber(int headNumber) {
        this.headNumber = headNumber;
    }

    public String getMcName() {
        return mcName;
    }

    public void setMcName(String mcName) {
        this.mcName = mcName;
    }

    public String getMcFace() {
        return mcFace;
    }

    public void setMcFace(String mcFace) {
        this.mcFace = mcFace;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }
}
