/*
 * Holds one meeting summary: id, title, type id and name, head count, content, an int remind time,
 * a remark and a list of Personnel. Instances are compared by value, and equals and hashCode use
 * the same six fields, so the pair stays consistent in hash-based collections. The class is
 * Serializable, so writing an instance out also requires every Personnel in the list to be
 * serializable.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;
import java.util.List;

public class ModelMyMeetingSimple implements Serializable{

    private String MeetingId;

    private String Title;

    private String MeetingTypeId;

    private String MeetingTypeName;

    private int NumOfPerson;

    private String MeetingContent;

    private int RemindTime;

    private String Remark;

    private List<Personnel> ProfileIds;

    public String getMeetingId() {
        return MeetingId;
    }

    public void setMeetingId(String meetingId) {
        this.MeetingId = meetingId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getMeetingTypeId() {
        return MeetingTypeId;
    }

    public void setMeetingTypeId(String meetingTypeId) {
        this.MeetingTypeId = meetingTypeId;
    }

    public String getMeetingTypeName() {
        return MeetingTypeName;
    }

    public void setMeetingTypeName(String meetingTypeName) {
        MeetingTypeName = meetingTypeName;
    }

    public int getNumOfPerson() {
        return NumOfPerson;
    }

    public void setNumOfPerson(int numOfPerson) {
        this.NumOfPerson = numOfPerson;
    }

    public String getMeetingContent() {
        return MeetingContent;
    }

    public void setMeetingContent(String meetingContent) {
        this.MeetingContent = meetingContent;
    }

    public int getRemindTime() {
        return RemindTime;
    }

    public void setRemindTime(int remindTime) {
        this.RemindTime = remindTime;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }

    public List<Personnel> getProfileIds() {
        return ProfileIds;
    }

    public void setProfileIds(List<Personnel> profileIds) {
        this.ProfileIds = profileIds;
    }


    /**
     * Compares only NumOfPerson, RemindTime, Title, MeetingTypeName, MeetingContent and Remark;
     * MeetingId, MeetingTypeId and ProfileIds are ignored. Two meetings with different ids but the
     * same text and numbers are therefore equal. Two null strings count as equal. Because of the
     * getClass check, a subclass instance never equals a plain instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ModelMyMeetingSimple that = (ModelMyMeetingSimple) o;

        if (NumOfPerson != that.NumOfPerson) return false;
        if (RemindTime != that.RemindTime) return false;
        if (Title != null ? !Title.equals(that.Title) : that.Title != null) return false;
        if (MeetingTypeName != null ? !MeetingTypeName.equals(that.MeetingTypeName) : that.MeetingTypeName != null)
            return false;
        if (MeetingContent != null ? !MeetingContent.equals(that.MeetingContent) : that.MeetingContent != null)
            return false;
        return Remark != null ? Remark.equals(that.Remark) : that.Remark == null;

    }

    /**
     * Combines the same six fields with the usual multiply-by-31 step, using 0 for a null string.
     * With every string null, NumOfPerson 2 and RemindTime 5, the running value goes 0, 0, 2, 62,
     * 1927, 59737. Large values wrap around int silently.
     */
    @Override
    public int hashCode() {
        int result = Title != null ? Title.hashCode() : 0;
        result = 31 * result + (MeetingTypeName != null ? MeetingTypeName.hashCode() : 0);
        result = 31 * result + NumOfPerson;
        result = 31 * result + (MeetingContent != null ? MeetingContent.hashCode() : 0);
        result = 31 * result + RemindTime;
        result = 31 * result + (Remark != null ? Remark.hashCode() : 0);
        return result;
    }
}
