/*
 * Holds the values that describe a new task as a plain mutable object with one getter and one
 * setter per field. It does no checking or conversion, and unset fields keep Java's defaults of
 * null, 0 or false. Times are kept as strings, and the profile lists are stored and returned by
 * reference, so a caller that edits a list after setting it also changes this bean.
 */
package com.garvevik.xiaoyingschedule.worktask.bean;

import java.util.List;

public class TaskCreateBean {

    private String Name;
    private String TaskDescription;
    private int ImportantDegree;
    private boolean TaskOnOff;
    private int TaskType;
    private int SpeedPercent;
    private String AuditStatus;
    /**
     * The auditor ID is an int, while the manager and participant IDs below are strings.
     */
    private int AuditProfileId;
    private String AuditTime;
    private String BeginTime;
    private String EndTime;
    /**
     * Manager and participant profile IDs as strings; either is null until set, and an empty list
     * is kept as given.
     */
    private List<String> MangeProfileIdList;
    private List<String> ParticipateProfileIdList;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getTaskDescription() {
        return TaskDescription;
    }

    public void setTaskDescription(String TaskDescription) {
        this.TaskDescription = TaskDescription;
    }

    public int getImportantDegree() {
        return ImportantDegree;
    }

    public void setImportantDegree(int ImportantDegree) {
        this.ImportantDegree = ImportantDegree;
    }

    /**
     * The boolean getter uses the is prefix, so JavaBeans-style tools see the property as
     * TaskOnOff.
     */
    public boolean isTaskOnOff() {
        return TaskOnOff;
    }

    public void setTaskOnOff(boolean TaskOnOff) {
        this.TaskOnOff = TaskOnOff;
    }

    public int getTaskType() {
        return TaskType;
    }

    public void setTaskType(int TaskType) {
        this.TaskType = TaskType;
    }

    public int getSpeedPercent() {
        return SpeedPercent;
    }

    public void setSpeedPercent(int SpeedPercent) {
        this.SpeedPercent = SpeedPercent;
    }

    public String getAuditStatus() {
        return AuditStatus;
    }

    public void setAuditStatus(String AuditStatus) {
        this.AuditStatus = AuditStatus;
    }

    public int getAuditProfileId() {
        return AuditProfileId;
    }

    public void setAuditProfileId(int AuditProfileId) {
        this.AuditProfileId = AuditProfileId;
    }

    public String getAuditTime() {
        return AuditTime;
    }

    public void setAuditTime(String AuditTime) {
        this.AuditTime = AuditTime;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String BeginTime) {
        this.BeginTime = BeginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public List<String> getMangeProfileIdList() {
        return MangeProfileIdList;
    }

    public void setMangeProfileIdList(List<String> MangeProfileIdList) {
        this.MangeProfileIdList = MangeProfileIdList;
    }

    public List<String> getParticipateProfileIdList() {
        return ParticipateProfileIdList;
    }

    public void setParticipateProfileIdList(List<String> ParticipateProfileIdList) {
        this.ParticipateProfileIdList = ParticipateProfileIdList;
    }

}
