/*
 * Holds one permission entry: id, parent id, name, checked flag, department ids and module id.
 * These are set by a constructor or by setters.
 */
package com.garvevik.xiaoyingschedule.entity;

/**
 * 一项功能权限（文档、审批类型等子权限）。departmentId may hold several ids separated by commas.
 */
public class FunctionPermission {

    private String id;
    private String parentID;
    private String name;
    private boolean isChecked;
    /**
     * Holds comma-separated ids, for example "3,7" for two departments. This class stores the
     * string as given and never splits it.
     */
    private String departmentId;
    private String moduleId;

    public FunctionPermission() {
    }

    /**
     * This constructor sets only name, checked flag and department ids. id, parentID and moduleId
     * stay null until their setters run.
     */
    public FunctionPermission(String name, boolean isChecked, String departmentId) {
        this.name = name;
        this.isChecked = isChecked;
        this.departmentId = departmentId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * parentID and moduleId have setters here but no getters.
     */
    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * The boolean getter is named getIsChecked, not isChecked, so callers must use that name.
     */
    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
