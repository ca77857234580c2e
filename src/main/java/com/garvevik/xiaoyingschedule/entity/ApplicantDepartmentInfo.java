/*
 * Holds one department and post of an applicant, together with that post's leader, as a
 * Serializable value so it can travel through Java serialization. It carries the same fields as
 * PersonalCardApiModel.Jobs apart from IsJobLeader. A Jobs entry can therefore become one of these
 * by passing its values to the nine-argument constructor.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;

public class ApplicantDepartmentInfo implements Serializable{

    private String DepartmentId;
    private String DepartmentName;
    private String CompanyJobId;
    private String JobName;
    /**
     * Its accessors are isMastJob and setMastJob, which drop the Is prefix that the Jobs version
     * keeps.
     */
    private boolean IsMastJob;
    private String LeaderId;
    private String LeaderDepartmentId;
    private String LeaderName;
    private String LeaderFaceUrl;

    /**
     * The only constructor, so every instance is made with all nine values; strings may be null
     * and are stored as given.
     */
    public ApplicantDepartmentInfo(String departmentId, String departmentName, String companyJobId, String jobName, boolean isMastJob, String leaderId, String leaderDepartmentId, String leaderName, String leaderFaceUrl) {
        DepartmentId = departmentId;
        DepartmentName = departmentName;
        CompanyJobId = companyJobId;
        JobName = jobName;
        IsMastJob = isMastJob;
        LeaderId = leaderId;
        LeaderDepartmentId = leaderDepartmentId;
        LeaderName = leaderName;
        LeaderFaceUrl = leaderFaceUrl;
    }

    /**
     * Quotes each string value and prints the boolean bare; a null string prints inside quotes,
     * e.g. DepartmentName='null', so the output cannot tell null from the text null.
     */
    @Override
    public String toString() {
        return "ApplicantDepartmentInfo{" +
                "DepartmentId='" + DepartmentId + '\'' +
                ", DepartmentName='" + DepartmentName + '\'' +
                ", CompanyJobId='" + CompanyJobId + '\'' +
                ", JobName='" + JobName + '\'' +
                ", IsMastJob=" + IsMastJob +
                ", LeaderId='" + LeaderId + '\'' +
                ", LeaderDepartmentId='" + LeaderDepartmentId + '\'' +
                ", LeaderName='" + LeaderName + '\'' +
                ", LeaderFaceUrl='" + LeaderFaceUrl + '\'' +
                '}';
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

    public String getCompanyJobId() {
        return CompanyJobId;
    }

    public void setCompanyJobId(String companyJobId) {
        CompanyJobId = companyJobId;
    }

    public String getJobName() {
        return JobName;
    }

    public void setJobName(String jobName) {
        JobName = jobName;
    }

    public boolean isMastJob() {
        return IsMastJob;
    }

    public void setMastJob(boolean mastJob) {
        IsMastJob = mastJob;
    }

    public String getLeaderId() {
        return LeaderId;
    }

    public void setLeaderId(String leaderId) {
        LeaderId = leaderId;
    }

    public String getLeaderDepartmentId() {
        return LeaderDepartmentId;
    }

    public void setLeaderDepartmentId(String leaderDepartmentId) {
        LeaderDepartmentId = leaderDepartmentId;
    }

    public String getLeaderName() {
        return LeaderName;
    }

    public void setLeaderName(String leaderName) {
        LeaderName = leaderName;
    }

    public String getLeaderFaceUrl() {
        return LeaderFaceUrl;
    }

    public void setLeaderFaceUrl(String leaderFaceUrl) {
        LeaderFaceUrl = leaderFaceUrl;
    }
}
