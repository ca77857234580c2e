/*
 * Holds the full detail of one request as a Serializable record. It carries text fields for type,
 * category, department, serial number, remark, approval content, send time, time span and status,
 * plus a creator object. It also holds lists of image, voice, video and file attachments, item
 * entries and profile info. Values go in through either all-argument constructor or the setters
 * and come back unchanged through the getters, which validate, copy or derive nothing. StatusValue
 * is the only primitive field.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also needs Creator, every list element type and the list
 * objects actually stored to be serializable, or writing it throws NotSerializableException.
 */
public class ApplyDetail implements Serializable{
    private String TypeName;
    private Creator Creator;
    private String DepartmentName;
    private String CategoryId;
    private String CategroyName;
    private String TypeId;
    private String RequestSerialNumber;
    private String Remark;
    private String ApprovalContent;
    private String SendDateTime;
    private String TimeSpan;
    /**
     * Images, Voices, VideoIDs, FileIDs and Items have package access, unlike the private fields,
     * so code in this package can read or replace them without going through the accessors.
     */
    List<ApplyDetailsImage> Images;
    List<ApplyDetailsVoice> Voices;
    private String Status;
    /**
     * VideoIDs and FileIDs hold whole ApplyDetailsVideo and ApplyDetailsFile objects, each with
     * its own id string, name, extension, URLs and size, not bare id strings.
     */
    List<ApplyDetailsVideo> VideoIDs;
    List<ApplyDetailsFile> FileIDs;
    /**
     * Numeric status kept beside the Status text; each is set on its own and nothing here keeps
     * the two consistent.
     */
    private int StatusValue;
    private String ExecutProfileID;
    List<com.garvevik.xiaoyingschedule.entity.Items> Items;
    /**
     * Only the second constructor or setExecutProfileInfos fills this list. An instance built with
     * the first constructor keeps it null until that setter runs.
     */
    private List<ExecutProfileInfo> ExecutProfileInfo;

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public Creator getCreator() {
        return Creator;
    }

    public void setCreator(Creator creator) {
        Creator = creator;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public String getCategroyName() {
        return CategroyName;
    }

    public void setCategroyName(String categroyName) {
        CategroyName = categroyName;
    }

    public String getTypeId() {
        return TypeId;
    }

    public void setTypeId(String typeId) {
        TypeId = typeId;
    }

    public String getRequestSerialNumber() {
        return RequestSerialNumber;
    }

    public void setRequestSerialNumber(String requestSerialNumber) {
        RequestSerialNumber = requestSerialNumber;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getApprovalContent() {
        return ApprovalContent;
    }

    public void setApprovalContent(String approvalContent) {
        ApprovalContent = approvalContent;
    }

    public String getSendDateTime() {
        return SendDateTime;
    }

    public void setSendDateTime(String sendDateTime) {
        SendDateTime = sendDateTime;
    }

    public String getTimeSpan() {
        return TimeSpan;
    }

    public void setTimeSpan(String timeSpan) {
        TimeSpan = timeSpan;
    }

    /**
     * Getters for the lists return the stored reference itself, not a copy, so a caller that
     * changes the returned list changes this object's data.
     */
    public List<ApplyDetailsImage> getImages() {
        return Images;
    }

    public void setImages(List<ApplyDetailsImage> images) {
        Images = images;
    }

    public List<ApplyDetailsVoice> getVoices() {
        return Voices;
    }

    public void setVoices(List<ApplyDetailsVoice> voices) {
        Voices = voices;
    }

    public List<ApplyDetailsVideo> getVideoIDs() {
        return VideoIDs;
    }

    public void setVideoIDs(List<ApplyDetailsVideo> videoIDs) {
        VideoIDs = videoIDs;
    }

    public List<ApplyDetailsFile> getFileIDs() {
        return FileIDs;
    }

    public void setFileIDs(List<ApplyDetailsFile> fileIDs) {
        FileIDs = fileIDs;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public int getStatusValue() {
        return StatusValue;
    }

    public void setStatusValue(int statusValue) {
        StatusValue = statusValue;
    }

    public String getExecutProfileID() {
        return ExecutProfileID;
    }

    public void setExecutProfileID(String executProfileID) {
        ExecutProfileID = executProfileID;
    }

    /**
     * Pairs with setExecutProfileInfos below; the two names differ by the trailing s, so search
     * for both when renaming.
     */
    public List<ExecutProfileInfo> getExecutProfileInfo() {
        return ExecutProfileInfo;
    }

    public void setExecutProfileInfos(List<ExecutProfileInfo> ExecutProfileInfo) {
        this.ExecutProfileInfo = ExecutProfileInfo;
    }

    public List<com.garvevik.xiaoyingschedule.entity.Items> getItems() {
        return Items;
    }

    public void setItems(List<com.garvevik.xiaoyingschedule.entity.Items> Items) {
        this.Items = Items;
    }

    /**
     * Takes every field except ExecutProfileInfo, which stays null. Arguments are stored as given,
     * with no null checks, and lists are kept by reference. Most parameters are Strings, so
     * swapping two of them still compiles; callers must keep this exact order, in which Status
     * follows FileIDs.
     */
    public ApplyDetail(String TypeName, com.garvevik.xiaoyingschedule.entity.Creator Creator, String DepartmentName, String CategoryId, String CategroyName, String TypeId, String RequestSerialNumber, String Remark, String ApprovalContent, String SendDateTime, String TimeSpan, List<ApplyDetailsImage> Images, List<ApplyDetailsVoice> Voices, List<ApplyDetailsVideo> VideoIDs, List<ApplyDetailsFile> FileIDs, String Status, int StatusValue,String ExecutProfileID,List<com.garvevik.xiaoyingschedule.entity.Items> Items) {
        this.TypeName = TypeName;
        this.Creator = Creator;
        this.DepartmentName = DepartmentName;
        this.CategoryId = CategoryId;
        this.CategroyName = CategroyName;
        this.TypeId = TypeId;
        this.RequestSerialNumber = RequestSerialNumber;
        this.Remark = Remark;
        this.ApprovalContent = ApprovalContent;
        this.SendDateTime = SendDateTime;
        this.TimeSpan = TimeSpan;
        this.Images = Images;
        this.Voices = Voices;
        this.Status = Status;
        this.VideoIDs = VideoIDs;
        this.FileIDs = FileIDs;
        this.StatusValue=StatusValue;
        this.ExecutProfileID=ExecutProfileID;
        this.Items=Items;
    }

    /**
     * Same as the constructor above with ExecutProfileInfo inserted before the item list. The last
     * parameter is lower-case items and is stored into the Items field, so both constructors leave
     * Items set.
     */
    public ApplyDetail(String TypeName, com.garvevik.xiaoyingschedule.entity.Creator Creator, String DepartmentName, String CategoryId, String CategroyName, String TypeId, String RequestSerialNumber, String Remark, String ApprovalContent, String SendDateTime, String TimeSpan, List<ApplyDetailsImage> Images, List<ApplyDetailsVoice> Voices, List<ApplyDetailsVideo> VideoIDs, List<ApplyDetailsFile> FileIDs, String Status, int StatusValue, String ExecutProfileID, List<ExecutProfileInfo> ExecutProfileInfo, List<com.garvevik.xiaoyingschedule.entity.Items> items) {
        this.TypeName = TypeName;
        this.Creator = Creator;
        this.DepartmentName = DepartmentName;
        this.CategoryId = CategoryId;
        this.CategroyName = CategroyName;
        this.TypeId = TypeId;
        this.RequestSerialNumber = RequestSerialNumber;
        this.Remark = Remark;
        this.ApprovalContent = ApprovalContent;
        this.SendDateTime = SendDateTime;
        this.TimeSpan = TimeSpan;
        this.Images = Images;
        this.Voices = Voices;
        this.VideoIDs = VideoIDs;
        this.FileIDs = FileIDs;
        this.Status = Status;
        this.StatusValue = StatusValue;
        this.ExecutProfileID = ExecutProfileID;
        this.ExecutProfileInfo = ExecutProfileInfo;
        this.Items = items;
    }
}
