/*
 * Describes one application record with its type, status and time span, and optionally who created
 * it and which approval it belongs to. The full constructor fills the creator, content, finish
 * flag, approval and modification fields. The short constructor sets only the core application
 * fields and leaves the rest null or false. It implements Serializable so a whole record can pass
 * through Java serialization.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;

//带有创建者的申请实体类
public class Apply implements Serializable {

    private int applySysType;//申请类型
    private String applyID;//申请ID
    private String applyTypeName;//申请类型名称
    /**
     * Times are kept as strings and never parsed here, so their format is whatever the caller
     * passed in.
     */
    private String createTime;//申请创建时间
    private String timeSpan;//申请整体时间范围
    private int status;//申请状态
    private String statusDesc;//申请状态描述

    /**
     * These creator fields, along with content, isFinish, approvalID and modifiedTime, are set
     * only by the full constructor or by setters; a record built with the short constructor
     * returns null for them.
     */
    private String createrProfileId;
    private String createrName;
    private String createFaceUrl;
    private String content;
    /**
     * Read through getFinish and written through setFinish rather than the usual is-prefixed pair;
     * false unless set.
     */
    private boolean isFinish;

    private String approvalID;
    private String modifiedTime;

    public String getCreaterName() {
        return createrName;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public String getCreaterProfileId() {
        return createrProfileId;
    }

    public void setCreaterProfileId(String createrProfileId) {
        this.createrProfileId = createrProfileId;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getApprovalID() {
        return approvalID;
    }

    public void setApprovalID(String approvalID) {
        this.approvalID = approvalID;
    }

    public String getCreateFaceUrl() {
        return createFaceUrl;
    }

    public void setCreateFaceUrl(String createFaceUrl) {
        this.createFaceUrl = createFaceUrl;
    }

    public int getApplySysType() {
        return applySysType;
    }

    public void setApplySysType(int applySysType) {
        this.applySysType = applySysType;
    }

    public String getApplyID() {
        return applyID;
    }

    public void setApplyID(String applyID) {
        this.applyID = applyID;
    }

    public String getApplyTypeName() {
        return applyTypeName;
    }

    public void setApplyTypeName(String applyTypeName) {
        this.applyTypeName = applyTypeName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTimeSpan() {
        return timeSpan;
    }

    public void setTimeSpan(String timeSpan) {
        this.timeSpan = timeSpan;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean getFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    /**
     * Parameter order differs from the field order above, and content, createTime and timeSpan are
     * adjacent Strings the compiler cannot tell apart, so a caller who swaps them gets no error,
     * only wrong values.
     */
    public Apply(String createrProfileId, String createrName, String createFaceUrl, String applyID, int applySysType,
                 String applyTypeName, String content, String createTime, String timeSpan, int status,
                 String statusDesc, boolean isFinish, String approvalID, String modifiedTime) {
        this.createrProfileId = createrProfileId;
        this.createrName = createrName;
        this.createFaceUrl = createFaceUrl;
        this.applySysType = applySysType;
        this.applyID = applyID;
        this.applyTypeName = applyTypeName;
        this.content = content;
        this.createTime = createTime;
        this.timeSpan = timeSpan;
        this.status = status;
        this.statusDesc = statusDesc;
        this.isFinish = isFinish;
        this.approvalID = approvalID;
        this.modifiedTime = modifiedTime;
    }

    /**
     * Leaves the creator fields, content, approvalID and modifiedTime null and isFinish false;
     * applyID comes first, before the int type, the same relative order as in the full
     * constructor.
     */
    public Apply(String applyID, int applySysType, String applyTypeName,
                 String createTime, String timeSpan, int status, String statusDesc) {

        this.applySysType = applySysType;
        this.applyID = applyID;
        this.applyTypeName = applyTypeName;
        this.createTime = createTime;
        this.timeSpan = timeSpan;
        this.status = status;
        this.statusDesc = statusDesc;
    }


}
