/*
 * Pairs an auditor's name with an int id so the entry can appear in a pickerview list.
 */
package com.garvevik.xiaoyingschedule.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

public class AuditResult implements IPickerViewData {
    private String auditName;//审核人名称

    private int auditId;//审核人id

    public String getAuditName() {
        return auditName;
    }

    public void setAuditName(String auditName) {
        this.auditName = auditName;
    }

    public int getAuditId() {
        return auditId;
    }

    public void setAuditId(int auditId) {
        this.auditId = auditId;
    }

    /**
     * Only the name becomes the row label, so two auditors with the same name look identical in
     * the picker.
     */
    @Override
    public String getPickerViewText() {
        return auditName;
    }

    public AuditResult() {
    }

    public AuditResult(String auditName, int auditId) {
        this.auditName = auditName;
        this.auditId = auditId;
    }
}
