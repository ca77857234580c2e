/*
 * Carries one person's attendance exception for a day: name, face image URL, department, job, an
 * exception description and a duration in minutes, all stored as given with no checks.
 */
package com.garvevik.xiaoyingschedule.entity;

public class AtdDayException {
    private String Name;
    private String FaceUrl;
    private String DeptName;
    private String JobName;
    /**
     * Holds the exception as text; inside this class the name Exception means this field where a
     * value is expected, while in type positions it still means java.lang.Exception.
     */
    private String Exception;
    /**
     * Kept as double, so a fractional duration such as 2.5 minutes keeps its fraction.
     */
    private double Minutes;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getFaceUrl() {
        return FaceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        FaceUrl = faceUrl;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    public String getJobName() {
        return JobName;
    }

    public void setJobName(String jobName) {
        JobName = jobName;
    }

    public String getException() {
        return Exception;
    }

    public void setException(String exception) {
        Exception = exception;
    }

    public double getMinutes() {
        return Minutes;
    }

    public void setMinutes(double minutes) {
        Minutes = minutes;
    }

    /**
     * Leaves every string null and Minutes at 0.0 until the setters fill them.
     */
    public AtdDayException() {
    }

    public AtdDayException(String name, String faceUrl, String deptName, String jobName, String exception, double minutes) {
        Name = name;
        FaceUrl = faceUrl;
        DeptName = deptName;
        JobName = jobName;
        Exception = exception;
        Minutes = minutes;
    }
}
