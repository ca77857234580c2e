/*
 * Event payload holding two department lists and a tag string.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

public class EventDepartmentModel {

    private List<Department> enableDepartments;

    public void setEnableDepartments(List<Department> enableDepartments) {
        this.enableDepartments = enableDepartments;
    }

    private List<Department> departments;

    private String tag;

    public List<Department> getEnableDepartments() {
        return enableDepartments;
    }

    public List<Department> getDepartments() {
        return departments;
    }

    public void setDepartments(List<Department> enableDepartments) {
        this.departments = enableDepartments;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Fills departments, not enableDepartments, which stays null until setEnableDepartments is
     * called; setDepartments also writes departments despite its parameter name.
     */
    public EventDepartmentModel(List<Department> enableDepartments, String tag) {
        this.departments = enableDepartments;
        this.tag = tag;
    }
}
