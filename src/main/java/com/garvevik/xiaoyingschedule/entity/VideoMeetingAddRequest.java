/*
 * Carries the data for adding a video meeting as a plain bean. It holds a meeting code, password,
 * title, start time, duration, status and content, four String fields of media or file IDs, and
 * two lists of profile IDs for company contacts and friends. It is filled either field by field
 * through the setters after the no-argument constructor, or all at once through the full
 * constructor. No method checks or converts any value.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

public class VideoMeetingAddRequest {


    private String MeetingCode;
    private String Title;
    /**
     * StartTime is kept as a String, so its format is whatever the caller supplies; Duration is a
     * long whose unit is not fixed here.
     */
    private String StartTime;
    private long Duration;
    private int Status;
    private String MeetingContent;
    /**
     * Each of these four ID fields is a single String, unlike the two profile ID fields below,
     * which are lists.
     */
    private String VoiceIDs;
    private String PhotoIDs;
    private String VideoIDs;
    private String FileIDs;
    /**
     * Both lists are stored by reference, so changes the caller makes to them after setting still
     * show in this request.
     */
    private List<String> CompanyProfileIds;
    private List<String> FriendsProfileIds;

    private String MeetingPassword;


    public String getMeetingCode() {
        return MeetingCode;
    }

    public void setMeetingCode(String MeetingCode) {
        this.MeetingCode = MeetingCode;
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


    public long getDuration() {
        return Duration;
    }

    public void setDuration(long duration) {
        Duration = duration;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getMeetingContent() {
        return MeetingContent;
    }

    public void setMeetingContent(String MeetingContent) {
        this.MeetingContent = MeetingContent;
    }

    public String getMeetingPassword() {
        return MeetingPassword;
    }

    public void setMeetingPassword(String meetingPassword) {
        MeetingPassword = meetingPassword;
    }

    public List<String> getCompanyProfileIds() {
        return CompanyProfileIds;
    }

    public void setCompanyProfileIds(List<String> companyProfileIds) {
        CompanyProfileIds = companyProfileIds;
    }

    public List<String> getFriendsProfileIds() {
        return FriendsProfileIds;
    }

    public void setFriendsProfileIds(List<String> friendsProfileIds) {
        FriendsProfileIds = friendsProfileIds;
    }

    public String getVoiceIDs() {
        return VoiceIDs;
    }

    public void setVoiceIDs(String VoiceIDs) {
        this.VoiceIDs = VoiceIDs;
    }

    public String getPhotoIDs() {
        return PhotoIDs;
    }

    public void setPhotoIDs(String PhotoIDs) {
        this.PhotoIDs = PhotoIDs;
    }

    public String getVideoIDs() {
        return VideoIDs;
    }

    public void setVideoIDs(String VideoIDs) {
        this.VideoIDs = VideoIDs;
    }

    public String getFileIDs() {
        return FileIDs;
    }

    public void setFileIDs(String FileIDs) {
        this.FileIDs = FileIDs;
    }

    public VideoMeetingAddRequest() {
    }

    /**
     * The parameters run in a different order from the fields: meetingPassword comes second, right
     * after meetingCode, so positional callers must follow this order and not the field layout.
     */
    public VideoMeetingAddRequest(String meetingCode, String meetingPassword, String title, String startTime, long duration, int status, String meetingContent, String voiceIDs, String photoIDs, String videoIDs, String fileIDs, List<String> companyProfileIds, List<String> friendsProfileIds) {
        MeetingCode = meetingCode;
        MeetingPassword = meetingPassword;
        Title = title;
        StartTime = startTime;
        Duration = duration;
        Status = status;
        MeetingContent = meetingContent;
        VoiceIDs = voiceIDs;
        PhotoIDs = photoIDs;
        VideoIDs = videoIDs;
        FileIDs = fileIDs;
        CompanyProfileIds = companyProfileIds;
        FriendsProfileIds = friendsProfileIds;
    }
}
