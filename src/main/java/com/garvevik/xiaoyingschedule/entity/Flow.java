/*
 * Stores one comment entry: a numeric level and status, a Normal flag, the commenter's name, job
 * name, profile id, department id and face image URL, the submit time and time span as strings,
 * the comment text, four lists of attached photos, voices, videos and files, and an isExpand flag.
 * Two constructors fill it: the shorter leaves ApprovalDepartmentId null and isExpand at its false
 * initial value, while the longer sets both. Every field also has a plain getter and setter, so
 * values can change after construction.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing a Flow succeeds only if each non-null list and all of its elements are serializable;
 * no serialVersionUID is declared, so changing the fields changes the derived one.
 */
public class Flow implements Serializable {
    /**
     * Level and Status are primitive int and can never be null, while Normal is a boxed Boolean
     * and can be.
     */
    private int Level;
    private Boolean Normal;
    private String CommneterName;
    private String CommenterJobName;
    private String CommenterProfileId;
    private String ApprovalDepartmentId;
    private String CommenterFaceFormatUrl;
    private int Status;
    private String SubmitTime;
    private String TimeSpan;
    private String Comment;
    private List<ApplyDetailsImage> Photos;
    private List<ApplyDetailsVoice> Voices;
    private List<ApplyDetailsVideo> VideoIDs;
    private List<ApplyDetailsFile> FileIDs;
    /**
     * The initializer matters for the first constructor, which never assigns this field, so
     * objects built with it always start with isExpand false.
     */
    private boolean isExpand = false;

    /**
     * The lists are stored by reference, not copied, so the caller and this object share them; any
     * argument may be null, since nothing here checks.
     */
    public Flow(int level, Boolean normal, String commneterName, String commenterJobName, String commenterProfileId, String commenterFaceFormatUrl, int status, String submitTime, String timeSpan, String comment, List<ApplyDetailsImage> photos, List<ApplyDetailsVoice> voices, List<ApplyDetailsVideo> videoIDs, List<ApplyDetailsFile> fileIDs) {
        Level = level;
        Normal = normal;
        CommneterName = commneterName;
        CommenterJobName = commenterJobName;
        CommenterProfileId = commenterProfileId;
        CommenterFaceFormatUrl = commenterFaceFormatUrl;
        Status = status;
        SubmitTime = submitTime;
        TimeSpan = timeSpan;
        Comment = comment;
        Photos = photos;
        Voices = voices;
        VideoIDs = videoIDs;
        FileIDs = fileIDs;
    }

    /**
     * Also sets ApprovalDepartmentId and isExpand; the extra department parameter sits between
     * commenterProfileId and commenterFaceFormatUrl, so two adjacent String arguments can be
     * swapped without a compile error.
     */
    public Flow(int level, Boolean normal, String commneterName, String commenterJobName, String commenterProfileId, String approvalDepartmentId, String commenterFaceFormatUrl, int status, String submitTime, String timeSpan, String comment, List<ApplyDetailsImage> photos, List<ApplyDetailsVoice> voices, List<ApplyDetailsVideo> videoIDs, List<ApplyDetailsFile> fileIDs, boolean isExpand) {
        Level = level;
        Normal = normal;
        CommneterName = commneterName;
        CommenterJobName = commenterJobName;
        CommenterProfileId = commenterProfileId;
        ApprovalDepartmentId = approvalDepartmentId;
        CommenterFaceFormatUrl = commenterFaceFormatUrl;
        Status = status;
        SubmitTime = submitTime;
        TimeSpan = timeSpan;
        Comment = comment;
        Photos = photos;
        Voices = voices;
        VideoIDs = videoIDs;
        FileIDs = fileIDs;
        this.isExpand = isExpand;
    }

    /**
     * Named isExpand rather than getExpand because the field is a primitive boolean; JavaBeans
     * introspection sees a property called expand.
     */
    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public Boolean getNormal() {
        return Normal;
    }

    public void setNormal(Boolean normal) {
        Normal = normal;
    }

    public String getCommneterName() {
        return CommneterName;
    }

    public void setCommneterName(String commneterName) {
        CommneterName = commneterName;
    }

    public String getCommenterJobName() {
        return CommenterJobName;
    }

    public void setCommenterJobName(String commenterJobName) {
        CommenterJobName = commenterJobName;
    }

    public String getCommenterProfileId() {
        return CommenterProfileId;
    }

    public void setCommenterProfileId(String commenterProfileId) {
        CommenterProfileId = commenterProfileId;
    }

    public String getCommenterFaceFormatUrl() {
        return CommenterFaceFormatUrl;
    }

    public void setCommenterFaceFormatUrl(String commenterFaceFormatUrl) {
        CommenterFaceFormatUrl = commenterFaceFormatUrl;
    }

    public String getApprovalDepartmentId() {
        return ApprovalDepartmentId;
    }

    public void setApprovalDepartmentId(String approvalDepartmentId) {
        ApprovalDepartmentId = approvalDepartmentId;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getSubmitTime() {
        return SubmitTime;
    }

    public void setSubmitTime(String submitTime) {
        SubmitTime = submitTime;
    }

    public String getTimeSpan() {
        return TimeSpan;
    }

    public void setTimeSpan(String timeSpan) {
        TimeSpan = timeSpan;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public List<ApplyDetailsImage> getPhotos() {
        return Photos;
    }

    public void setPhotos(List<ApplyDetailsImage> photos) {
        Photos = photos;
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
}
