/*
 * Holds three ids for an approver (a profile id, an approval department id and a department id) as
 * a Serializable bean with only the default constructor, so all three stay null until set.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;

public class ApplyApproverInfo implements Serializable {
    private String ApprovalProfileId;
    private String ApprovalDepartmentId;
    private String DepartmentId;

    /**
     * Joins the three ids with single spaces, e.g. "p1 d2 d3"; a null id prints as null, so the
     * output always has three tokens.
     */
    @Override
    public String toString() {
        return ApprovalProfileId+" "+ApprovalDepartmentId+" "+DepartmentId;
    }

    public void setApprovalProfileId(String approvalProfileId) {
        ApprovalProfileId = approvalProfileId;
    }

    public String getApprovalProfileId() {
        return ApprovalProfileId;
    }

    public void setApprovalDepartmentId(String approvalDepartmentId) {
        ApprovalDepartmentId = approvalDepartmentId;
    }

    public String getApprovalDepartmentId() {
        return ApprovalDepartmentId;
    }

    public String getDepartmentId() {
        return DepartmentId;
    }

    public void setDepartmentId(String departmentId) {
        DepartmentId = departmentId;
    }
}
