/*
 * Carries one remark string as an event payload. The constructor sets it once and getRemark reads
 * it back.
 */
package com.garvevik.xiaoyingschedule.entity;

/**
 * EventBus 事件：员工关怀下单的备注。
 */
public class EventEmployeeRemark {

    private String remark;

    public EventEmployeeRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }
}
