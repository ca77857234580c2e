/*
 * Holds a status and a list of job assignments for one employee. Each entry names a department, a
 * job and a leader, plus two boolean flags. Like the department list result, it does not implement
 * BaseModel.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

/**
 * Api result of List<EmployeeJob>
 */
public class ApiResultOfListOfEmployeeJobApiModel {

    private int Code;
    private String Message;
    private boolean successful;
    /**
     * Null until setData is called; getData then returns this same list reference.
     */
    private List<EmployeeJobApiModel> Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public List<EmployeeJobApiModel> getData() {
        return Data;
    }

    public void setData(List<EmployeeJobApiModel> Data) {
        this.Data = Data;
    }

    /**
     * One job held by the employee, linking department, job and leader ids; it has the same fields
     * as the JobsBean nested in the employer list result.
     */
    public static class EmployeeJobApiModel {

        private String DepartmentId;
        private String DepartmentName;
        private String CompanyJobId;
        private String JobName;
        /**
         * A primitive boolean, so an unset value reads as false.
         */
        private boolean IsJobLeader;
        private boolean IsMastJob;
        private String LeaderId;
        private String LeaderDepartmentId;
        private String LeaderName;
        private String LeaderFaceUrl;

        public String getDepartmentId() {
            return DepartmentId;
        }

        public void setDepartmentId(String DepartmentId) {
            this.DepartmentId = DepartmentId;
        }

        public String getDepartmentName() {
            return DepartmentName;
        }

        public void setDepartmentName(String DepartmentName) {
            this.DepartmentName = DepartmentName;
        }

        public String getCompanyJobId() {
            return CompanyJobId;
        }

        public void setCompanyJobId(String CompanyJobId) {
            this.CompanyJobId = CompanyJobId;
        }

        public String getJobName() {
            return JobName;
        }

        public void setJobName(String JobName) {
            this.JobName = JobName;
        }

        /**
         * The accessor prefixes the field name with "is", giving isIsJobLeader; code that looks up
         * accessors by name must use that exact spelling.
         */
        public boolean isIsJobLeader() {
            return IsJobLeader;
        }

        public void setIsJobLeader(boolean IsJobLeader) {
            this.IsJobLeader = IsJobLeader;
        }

        /**
         * Same naming pattern as isIsJobLeader, giving isIsMastJob.
         */
        public boolean isIsMastJob() {
            return IsMastJob;
        }

        public void setIsMastJob(boolean IsMastJob) {
            this.IsMastJob = IsMastJob;
        }

        public String getLeaderId() {
            return LeaderId;
        }

        public void setLeaderId(String LeaderId) {
            this.LeaderId = LeaderId;
        }

        public String getLeaderDepartmentId() {
            return LeaderDepartmentId;
        }

        public void setLeaderDepartmentId(String LeaderDepartmentId) {
            this.LeaderDepartmentId = LeaderDepartmentId;
        }

        public String getLeaderName() {
            return LeaderName;
        }

        public void setLeaderName(String LeaderName) {
            this.LeaderName = LeaderName;
        }

        public String getLeaderFaceUrl() {
            return LeaderFaceUrl;
        }

        public void setLeaderFaceUrl(String LeaderFaceUrl) {
            this.LeaderFaceUrl = LeaderFaceUrl;
        }
    }
}
