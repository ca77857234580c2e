/*
 * Holds a status and a list of employers. Each employer carries company codes, a role number, a
 * last-entered flag and its own list of jobs. The status fields and Data default to 0, null or
 * false until set, and this class does not implement BaseModel either.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

/**
 * Api result of List<EmployerApiModel>
 */
public class ApiResultOfListOfEmployerApiModel {

    private int Code;
    private String Message;
    private boolean successful;
    /**
     * Each element is an employer that in turn owns a list of JobsBean, so the data forms a
     * two-level tree.
     */
    private List<EmployerApiModel> Data;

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

    public List<EmployerApiModel> getData() {
        return Data;
    }

    public void setData(List<EmployerApiModel> Data) {
        this.Data = Data;
    }

    /**
     * One employer. ParentCompanyCode can refer to another entry's CompanyCode, but nothing here
     * checks or resolves that link.
     */
    public static class EmployerApiModel {

        private String CompanyCode;
        private String CompanyName;
        private String ParentCompanyCode;
        /**
         * Both CompanyRanks and Role are ints with no range checks, and both read 0 when unset.
         */
        private int CompanyRanks;
        private int Role;
        /**
         * Defaults to false when unset, so it cannot be told apart from an explicit false.
         */
        private boolean LastEnter;
        private String LOGFormatUrl;
        private String AdminProfileId;
        /**
         * Null until setJobs is called; getJobs returns this same reference.
         */
        private List<JobsBean> Jobs;

        public String getParentCompanyCode() {
            return ParentCompanyCode;
        }

        public void setParentCompanyCode(String ParentCompanyCode) {
            this.ParentCompanyCode = ParentCompanyCode;
        }

        public String getCompanyCode() {
            return CompanyCode;
        }

        public void setCompanyCode(String CompanyCode) {
            this.CompanyCode = CompanyCode;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String CompanyName) {
            this.CompanyName = CompanyName;
        }

        public int getCompanyRanks() {
            return CompanyRanks;
        }

        public void setCompanyRanks(int CompanyRanks) {
            this.CompanyRanks = CompanyRanks;
        }

        public int getRole() {
            return Role;
        }

        public void setRole(int Role) {
            this.Role = Role;
        }

        public boolean isLastEnter() {
            return LastEnter;
        }

        public void setLastEnter(boolean LastEnter) {
            this.LastEnter = LastEnter;
        }

        public String getLOGFormatUrl() {
            return LOGFormatUrl;
        }

        public void setLOGFormatUrl(String LOGFormatUrl) {
            this.LOGFormatUrl = LOGFormatUrl;
        }

        public String getAdminProfileId() {
            return AdminProfileId;
        }

        public void setAdminProfileId(String AdminProfileId) {
            this.AdminProfileId = AdminProfileId;
        }

        public List<JobsBean> getJobs() {
            return Jobs;
        }

        public void setJobs(List<JobsBean> Jobs) {
            this.Jobs = Jobs;
        }

        /**
         * Has the same fields and accessors as EmployeeJobApiModel, yet it is a distinct type with
         * no conversion between them, so one list cannot be assigned to the other.
         */
        public static class JobsBean {

            private String DepartmentId;
            private String DepartmentName;
            private String CompanyJobId;
            private String JobName;
            /**
             * A primitive boolean; like IsMastJob it reads false when unset.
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
             * Follows the isIs prefix pattern of its twin class, so reflective lookups must use
             * isIsJobLeader.
             */
            public boolean isIsJobLeader() {
                return IsJobLeader;
            }

            public void setIsJobLeader(boolean IsJobLeader) {
                this.IsJobLeader = IsJobLeader;
            }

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

            /**
             * Kept separate from DepartmentId, so a leader's department can differ from the job's
             * own department.
             */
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

            /**
             * A plain string with no format checks; it is null until set.
             */
            public String getLeaderFaceUrl() {
                return LeaderFaceUrl;
            }

            public void setLeaderFaceUrl(String LeaderFaceUrl) {
                this.LeaderFaceUrl = LeaderFaceUrl;
            }
        }
    }
}
