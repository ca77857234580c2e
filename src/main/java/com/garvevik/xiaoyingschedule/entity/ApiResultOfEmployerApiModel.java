/*
 * Holds one response carrying a single employer record: a status code, message and success flag,
 * plus an EmployerApiModel in Data. The @Override marks show that BaseModel declares the code,
 * message and success accessors. EmployerApiModel keeps company codes and names, ranks, role,
 * several flag and URL fields, and a list of JobsBean entries. Those entries have the same job and
 * leader fields as the job classes of the two employee responses. Every accessor reads or writes a
 * field directly with no checks.
 */
package com.garvevik.xiaoyingschedule.entity;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.util.List;

public class ApiResultOfEmployerApiModel implements BaseModel{

    private EmployerApiModel Data;
    private int Code;
    private String Message;
    /**
     * successful is lowercase, unlike the Successful field in ApiResultOfCustomers; the BaseModel
     * getter isSuccessful reads either one the same way.
     */
    private boolean successful;

    /**
     * getData returns null until setData is called, and it returns the same object, not a copy.
     */
    public EmployerApiModel getData() {
        return Data;
    }

    public void setData(EmployerApiModel Data) {
        this.Data = Data;
    }

    @Override
    public int getCode() {
        return Code;
    }

    @Override
    public void setCode(int Code) {
        this.Code = Code;
    }

    @Override
    public String getMessage() {
        return Message;
    }

    @Override
    public void setMessage(String Message) {
        this.Message = Message;
    }

    @Override
    public boolean isSuccessful() {
        return successful;
    }

    @Override
    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public static class EmployerApiModel {

        private String CompanyCode;
        private String CompanyName;
        /**
         * CompanyRanks and Role are ints that read 0 when never set, and nothing here restricts
         * their range.
         */
        private int CompanyRanks;
        private int Role;
        /**
         * LastEnter reads false until set, and isLastEnter follows the is-prefix form for boolean
         * getters.
         */
        private boolean LastEnter;
        private String LOGFormatUrl;
        private String AdminProfileId;
        /**
         * ParentCompanyCode is a plain String that is never checked against CompanyCode. Its
         * accessors sit before the Jobs field, which has no effect on behavior.
         */
        private String ParentCompanyCode;

        public String getParentCompanyCode() {
            return ParentCompanyCode;
        }

        public void setParentCompanyCode(String parentCompanyCode) {
            ParentCompanyCode = parentCompanyCode;
        }

        /**
         * getJobs returns this same list, so edits to it change this model, and it returns null
         * when the list is unset.
         */
        private List<JobsBean> Jobs;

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
         * This JobsBean is a separate class from the JobsBean in
         * ApiResultOfEmployeeDetailApiModel, despite the same name and fields. Each is reached
         * through its own outer class, so values move between them only by copying field by field.
         */
        public static class JobsBean {

            private String CompanyJobId;
            private String JobName;
            private boolean IsJobLeader;
            private boolean IsMastJob;
            private String LeaderDepartmentId;
            private String LeaderName;
            private String LeaderFaceUrl;
            private String DepartmentId;
            private String DepartmentName;
            /**
             * LeaderId is declared last, but its accessors sit between the leader department and
             * leader name accessors; declaration order has no effect.
             */
            private String LeaderId;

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
             * isIsJobLeader and isIsMastJob return false when the flags were never set.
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

            public String getLeaderDepartmentId() {
                return LeaderDepartmentId;
            }

            public void setLeaderDepartmentId(String LeaderDepartmentId) {
                this.LeaderDepartmentId = LeaderDepartmentId;
            }

            public String getLeaderId() {
                return LeaderId;
            }

            /**
             * The lowercase parameter leaderId has a different name from the field, so the
             * assignment needs no this.
             */
            public void setLeaderId(String leaderId) {
                LeaderId = leaderId;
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
}
