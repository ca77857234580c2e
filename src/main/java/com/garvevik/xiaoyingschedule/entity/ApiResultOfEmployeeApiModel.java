/*
 * Holds one response carrying a single employee record: a status code, message, success flag and
 * an EmployeeApiModel in Data. EmployeeApiModel keeps the employee's identifiers, department,
 * contact and role fields, plus a list of Jobs entries, each holding one job and the details of
 * its leader. Data moves only through direct field reads and writes; no method here validates,
 * copies or derives a value. The class does not implement BaseModel, though its code, message and
 * success accessors have the same names.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

public class ApiResultOfEmployeeApiModel {

    /**
     * getData returns null until setData runs, and calling a getter on that null result throws
     * NullPointerException.
     */
    private EmployeeApiModel Data;
    private int Code;
    private String Message;
    /**
     * successful is lowercase while the other fields are capitalized; isSuccessful reads it.
     */
    private boolean successful;

    public EmployeeApiModel getData() {
        return Data;
    }

    public void setData(EmployeeApiModel Data) {
        this.Data = Data;
    }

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

    public static class EmployeeApiModel {

        private String DepartmentId;
        private String DepartmentName;
        /**
         * EmpolyeeNO here and EmployeeNo in the detail model are spelled differently, so code
         * moving values between the two classes has to use each class's own accessor.
         */
        private String EmpolyeeNO;
        private String EmployeeName;
        private String FaceURL;
        private String Mobile;
        /**
         * RoleType is an int with no named values in this class; an unset one reads 0.
         */
        private int RoleType;
        private String RegionId;
        /**
         * ProfileId and EmployeeID are separate strings; nothing here links them or checks one
         * against the other.
         */
        private String ProfileId;
        private String EmployeeID;
        /**
         * The field has the same name as its element type, Jobs. Java looks up type names and
         * field names separately, so List<Jobs> still resolves to the nested class.
         */
        private List<Jobs> Jobs;

        public String getProfileId() {
            return ProfileId;
        }

        public void setProfileId(String ProfileId) {
            this.ProfileId = ProfileId;
        }

        public String getEmployeeID() {
            return EmployeeID;
        }

        public void setEmployeeID(String EmployeeID) {
            this.EmployeeID = EmployeeID;
        }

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

        public String getEmpolyeeNO() {
            return EmpolyeeNO;
        }

        public void setEmpolyeeNO(String EmpolyeeNO) {
            this.EmpolyeeNO = EmpolyeeNO;
        }

        public String getEmployeeName() {
            return EmployeeName;
        }

        public void setEmployeeName(String EmployeeName) {
            this.EmployeeName = EmployeeName;
        }

        public String getFaceURL() {
            return FaceURL;
        }

        public void setFaceURL(String FaceURL) {
            this.FaceURL = FaceURL;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public int getRoleType() {
            return RoleType;
        }

        public void setRoleType(int RoleType) {
            this.RoleType = RoleType;
        }

        public String getRegionId() {
            return RegionId;
        }

        public void setRegionId(String RegionId) {
            this.RegionId = RegionId;
        }

        /**
         * getJobs returns the held list itself rather than a copy, and returns null when the list
         * was never set.
         */
        public List<Jobs> getJobs() {
            return Jobs;
        }

        public void setJobs(List<Jobs> Jobs) {
            this.Jobs = Jobs;
        }

        /**
         * Each Jobs entry keeps one job's identity, its department and its leader. IsJobLeader and
         * IsMastJob read false when never set.
         */
        public static class Jobs {

            private String CompanyJobId;
            private String JobName;
            private boolean IsJobLeader;
            private boolean IsMastJob;
            private String LeaderId;
            private String LeaderDepartmentId;
            private String LeaderName;
            private String LeaderFaceUrl;
            private String DepartmentId;
            private String DepartmentName;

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
             * The boolean getters add the is prefix to the full field name, which gives
             * isIsJobLeader and isIsMastJob.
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

            /**
             * setLeaderId assigns without this. because its parameter, leaderId, is lowercase and
             * so does not shadow the LeaderId field.
             */
            public void setLeaderId(String leaderId) {
                LeaderId = leaderId;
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
}
