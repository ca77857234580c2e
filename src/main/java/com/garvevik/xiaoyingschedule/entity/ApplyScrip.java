/*
 * Carries a summary of one request as a Serializable record: id, serial number, creator name, face
 * image URL, category and type names, a tag text with an int tag type, passing time, content text
 * and role. All eleven values come in through the single constructor and can then be replaced one
 * at a time through setters, with nothing checked or derived.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;

public class ApplyScrip implements Serializable{
    /**
     * Fields have package access, so same-package code can read and write them without the
     * accessors.
     */
    String ApplyId;
    String SerialNumber;
    String CreaterName;
    String FaceUrl;
    String ApprovalCategoryName;
    String ApprovalTypeName;
    String ApprovalTag;
    /**
     * The only int field, held apart from the ApprovalTag text; nothing here keeps the two
     * consistent or limits its range.
     */
    int Tagtype;
    String PassingTime;
    String ApplyContent;
    String Role;

    public String getApplyId() {
        return ApplyId;
    }
    public void setApplyId(String applyId) {
        ApplyId = applyId;
    }

    public String getFaceUrl() {
        return FaceUrl;
    }
    public void setFaceUrl(String faceUrl) {
        FaceUrl = faceUrl;
    }

    public String getApprovalCategoryName() {
        return ApprovalCategoryName;
    }
    public void setApprovalCategoryName(String approvalCategoryName) {
        ApprovalCategoryName = approvalCategoryName;
    }
    public String getApplyContent() {
        return ApplyContent;
    }
    public void setApplyContent(String applyContent) {
        ApplyContent = applyContent;
    }
    public String getRole() {
        return Role;
    }
    public void setRole(String role) {
        Role = role;
    }
    public int getTagtype() {
        return Tagtype;
    }
    public void setTagtype(int tagtype) {
        Tagtype = tagtype;
    }
    public String getSerialNumber() {
        return SerialNumber;
    }
    public void setSerialNumber(String serialNumber) {
        SerialNumber = serialNumber;
    }
    public String getCreaterName() {
        return CreaterName;
    }
    public void setCreaterName(String createrName) {
        CreaterName = createrName;
    }
    public String getApprovalTypeName() {
        return ApprovalTypeName;
    }
    public void setApprovalTypeName(String approvalTypeName) {
        ApprovalTypeName = approvalTypeName;
    }
    public String getApprovalTag() {
        return ApprovalTag;
    }
    public void setApprovalTag(String approvalTag) {
        ApprovalTag = approvalTag;
    }
    public String getPassingTime() {
        return PassingTime;
    }
    public void setPassingTime(String passingTime) {
        PassingTime = passingTime;
    }

    /**
     * Ten of the eleven parameters are Strings, so swapping two compiles without error, and
     * callers must follow this exact order. Without a no-argument constructor an instance can only
     * be built with every value at once.
     */
    public ApplyScrip(String ApplyId, String SerialNumber,String CreaterName,String FaceUrl,String ApprovalCategoryName,String ApprovalTypeName,String ApprovalTag,int Tagtype,String PassingTime,String ApplyContent,String Role) {
        this.ApplyId = ApplyId;
        this.SerialNumber=SerialNumber;
        this.CreaterName=CreaterName;
        this.FaceUrl=FaceUrl;
        this.ApprovalCategoryName=ApprovalCategoryName;
        this.ApprovalTypeName=ApprovalTypeName;
        this.ApprovalTag=ApprovalTag;
        this.Tagtype=Tagtype;
        this.PassingTime=PassingTime;
        this.ApplyContent=ApplyContent;
        this.Role = Role;
    }

}
