/*
 * Shows the items of an exam card. It reuses EmployeePhysicalAdapter's row display unchanged, and
 * its constructor only passes the activity and the item strings up.
 */
package com.garvevik.xiaoyingschedule.employeeservices;

import java.util.List;

/**
 * 体检卡详情里的检查项目，逐条编号显示（行的显示同 EmployeePhysicalAdapter）。
 */
public class PhysicalExamCardProjectAdapter extends EmployeePhysicalAdapter {

    public PhysicalExamCardProjectAdapter(EmployeeServiceActivity activity, List<String> list) {
        super(activity, list);
    }
}
