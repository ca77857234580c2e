/*
 * Describes the person who created something as a serialisable value: profile, employee and
 * department ids, department and employee names, main job name, face image URL and nickname.
 * Inside any class of this package that implements Parcelable, a bare Creator means
 * Parcelable.Creator, because the inherited member type shadows this class; elsewhere in the
 * package it means this class.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;

/**
 * 创建人
 */
public class Creator implements Serializable {
     /**
      * Fields have package access, so classes in this package can read and write them without the
      * getters.
      */
     String ProfileId;
    String EmployeeId;
    String DepartmentId;
    String DepartmentName;
    String EmployeeName;
    String MastJobName;
    String FaceURL;
    String Nick;

    public String getProfileId() {
        return ProfileId;
    }

    public void setProfileId(String profileId) {
        ProfileId = profileId;
    }

    public String getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        EmployeeId = employeeId;
    }

    public String getDepartmentId() {
        return DepartmentId;
    }

    public void setDepartmentId(String departmentId) {
        DepartmentId = departmentId;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        EmployeeName = employeeName;
    }

    public String getMastJobName() {
        return MastJobName;
    }

    public void setMastJobName(String mastJobName) {
        MastJobName = mastJobName;
    }

    public String getFaceURL() {
        return FaceURL;
    }

    public void setFaceURL(String faceURL) {
        FaceURL = faceURL;
    }

    public String getNick() {
        return Nick;
    }

    public void setNick(String nick) {
        Nick = nick;
    }

    /**
     * This is the only constructor, so every instance must be built with all eight values; there
     * is no no-argument form.
     */
    public Creator(String profileId, String employeeId, String departmentId, String departmentName, String employeeName, String mastJobName, String faceURL, String nick) {
        ProfileId = profileId;
        EmployeeId = employeeId;
        DepartmentId = departmentId;
        DepartmentName = departmentName;
        EmployeeName = employeeName;
        MastJobName = mastJobName;
        FaceURL = faceURL;
        Nick = nick;
    }
}
