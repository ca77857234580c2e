/*
 * Holds one approval record: the applying department, the approver's branch, the department leader
 * and the leader's department, the approval profile and department, and a list of Flow steps.
 * Every value is a string except the list, and each accessor stores or returns its field unchanged
 * with no checks. The class is Serializable, so writing it out also writes the Flow list, and that
 * succeeds only if each Flow element can be serialized as well.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;
import java.util.List;

public class Items implements Serializable {
    private String ApplyDepartmentId;
    private String ApplyDepartmentName;
    private String BranchId;//审批人分公司Id
    private String DepartmentLeaderId;//审批人分公司部门id(即审批人所属部门id)
    private String DepartmentLeaderName;
    /**
     * Kept separately from DepartmentLeaderId; nothing in this class keeps the two consistent.
     */
    private String DepartmentLeaderDepId;
    private String ApprovalProfileId;
    private String ApprovalDepartmentId;
    private String ApprovalDepartmentName;
    /**
     * Has package access, unlike the private string fields, and stays null until setFlows is
     * called.
     */
    List<Flow> Flows;


    public String  getApprovalDepartmentName() {
        return ApprovalDepartmentName;
    }
    public void setApprovalDepartmentName(String  approvalDepartmentName) {
        ApprovalDepartmentName = approvalDepartmentName;
    }
    public String  getApplyDepartmentId() {
        return ApplyDepartmentId;
    }
    public void setApplyDepartmentId(String  applyDepartmentId) {
        ApplyDepartmentId = applyDepartmentId;
    }
    public String  getApplyDepartmentName() {
        return ApplyDepartmentName;
    }
    public void setApplyDepartmentName(String  applyDepartmentName) {
        ApplyDepartmentName = applyDepartmentName;
    }
    public String  getBranchId() {
        return BranchId;
    }
    public void setBranchId(String  branchId) {
        BranchId = branchId;
    }
    public String  getDepartmentLeaderId() {
        return DepartmentLeaderId;
    }
    public void setDepartmentLeaderId(String  departmentLeaderId) {
        DepartmentLeaderId = departmentLeaderId;
    }
    public String  getDepartmentLeaderName() {
        return DepartmentLeaderName;
    }
    public void setDepartmentLeaderName(String  departmentLeaderName) {
        DepartmentLeaderName = departmentLeaderName;
    }
    public String  getDepartmentLeaderDepId() {
        return DepartmentLeaderDepId;
    }
    public void setDepartmentLeaderDepId(String  departmentLeaderDepId) {
        DepartmentLeaderDepId = departmentLeaderDepId;
    }
    public String  getApprovalProfileId() {
        return ApprovalProfileId;
    }
    public void setApprovalProfileId(String  approvalProfileId) {
        ApprovalProfileId = approvalProfileId;
    }
    public String  getApprovalDepartmentId() {
        return ApprovalDepartmentId;
    }
    public void setApprovalDepartmentId(String  approvalDepartmentId) {
        ApprovalDepartmentId = approvalDepartmentId;
    }
    /**
     * Returns the stored list itself, so a caller that changes it also changes this object's list.
     */
    public List<Flow> getFlows() {
        return Flows;
    }
    public void setFlows(List<Flow> flows) {
        Flows = flows;
    }

}
