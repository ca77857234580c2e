/*
 * Holds one response carrying a detailed employee record: a status code, message, success flag and
 * an EmployeeDetailApiModel in Data. The detail model has more fields than the employee model in
 * ApiResultOfEmployeeApiModel, adding personal, address, image URL and profile fields. Its
 * JobsBean list has entries with the same fields as the Jobs entries of that class. All reading
 * and writing goes straight through getters and setters on private fields, with no checks or
 * derived values. The class does not implement BaseModel.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

public class ApiResultOfEmployeeDetailApiModel {

    /**
     * Data is null until setData is called, and getData hands back that same object, so edits made
     * through it show in this response.
     */
    private EmployeeDetailApiModel Data;
    private int Code;
    private String Message;
    /**
     * successful is lowercase while the other fields are capitalized; isSuccessful reads it.
     */
    private boolean successful;

    public  EmployeeDetailApiModel getData() {
        return Data;
    }

    public void setData( EmployeeDetailApiModel Data) {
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

    public static class EmployeeDetailApiModel{

        /**
         * Address and RealAddress are two separate strings, and this class never copies one into
         * the other.
         */
        private String Address;
        /**
         * Birthday is held as a String, so no date parsing or format check happens here.
         */
        private String Birthday;
        /**
         * CardBackUrl, CardFrontUrl, LicenseCarBackUrl and LicenseCarFrontUrl are plain strings
         * with no check that they hold well-formed URLs.
         */
        private String CardBackUrl;
        private String CardFrontUrl;
        private String DepartmentId;
        private String DepartmentName;
        private String Email;
        private String EmployeeNo;
        /**
         * Gender, Role and Status are ints with no named values in this class, and each reads 0
         * when never set, the same as an explicit 0.
         */
        private int Gender;
        private String GeoRegion;
        private String LicenseCarBackUrl;
        private String LicenseCarFrontUrl;
        private String LicenseNumber;
        private String Memo;
        private String Mobile;
        private String Name;
        private String RealAddress;
        private int Role;
        private String Signer;
        private int Status;
        /**
         * ProfileId, Nick and the two face URL fields are declared after the others but their
         * accessors come first below; Java binds each accessor to its field by name, so the order
         * carries no meaning.
         */
        private String ProfileId;
        private String Nick;
        /**
         * jallaRixHao is the only field of this class whose name starts in lowercase; its
         * accessors are getJallaRixHao and setJallaRixHao.
         */
        private String jallaRixHao;
        private String ProfileFaceUrl;
        private String EmployeeFaceUrl;
        /**
         * Jobs holds JobsBean items here, while the shorter employee model uses its own Jobs class
         * with the same fields. These are unrelated classes, so a list of one can't be assigned to
         * the other.
         */
        private List<JobsBean> Jobs;

        public String getProfileId() {
            return ProfileId;
        }

        public void setProfileId(String ProfileId) {
            this.ProfileId = ProfileId;
        }

        public String getNick() {
            return Nick;
        }

        public void setNick(String Nick) {
            this.Nick = Nick;
        }

        public String getJallaRixHao() {
            return jallaRixHao;
        }

        public void setJallaRixHao(String jallaRixHao) {
            this.jallaRixHao = jallaRixHao;
        }

        public String getProfileFaceUrl() {
            return ProfileFaceUrl;
        }

        public void setProfileFaceUrl(String ProfileFaceUrl) {
            this.ProfileFaceUrl = ProfileFaceUrl;
        }

        public String getEmployeeFaceUrl() {
            return EmployeeFaceUrl;
        }

        public void setEmployeeFaceUrl(String EmployeeFaceUrl) {
            this.EmployeeFaceUrl = EmployeeFaceUrl;
        }

        public String getSigner() {
            return Signer;
        }

        public void setSigner(String Signer) {
            this.Signer = Signer;
        }

        public String getGeoRegion() {
            return GeoRegion;
        }

        public void setGeoRegion(String GeoRegion) {
            this.GeoRegion = GeoRegion;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getLicenseNumber() {
            return LicenseNumber;
        }

        public void setLicenseNumber(String LicenseNumber) {
            this.LicenseNumber = LicenseNumber;
        }

        public String getLicenseCarFrontUrl() {
            return LicenseCarFrontUrl;
        }

        public void setLicenseCarFrontUrl(String LicenseCarFrontUrl) {
            this.LicenseCarFrontUrl = LicenseCarFrontUrl;
        }

        public String getLicenseCarBackUrl() {
            return LicenseCarBackUrl;
        }

        public void setLicenseCarBackUrl(String LicenseCarBackUrl) {
            this.LicenseCarBackUrl = LicenseCarBackUrl;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        /**
         * getGender returns the raw int, and any mapping to labels is left to the caller.
         */
        public int getGender() {
            return Gender;
        }

        public void setGender(int Gender) {
            this.Gender = Gender;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getBirthday() {
            return Birthday;
        }

        public void setBirthday(String Birthday) {
            this.Birthday = Birthday;
        }

        /**
         * Status is returned as stored, so an unset Status comes back as 0.
         */
        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getMemo() {
            return Memo;
        }

        public void setMemo(String Memo) {
            this.Memo = Memo;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public String getEmployeeNo() {
            return EmployeeNo;
        }

        public void setEmployeeNo(String EmployeeNo) {
            this.EmployeeNo = EmployeeNo;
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

        public String getRealAddress() {
            return RealAddress;
        }

        public void setRealAddress(String RealAddress) {
            this.RealAddress = RealAddress;
        }

        public String getCardFrontUrl() {
            return CardFrontUrl;
        }

        public void setCardFrontUrl(String CardFrontUrl) {
            this.CardFrontUrl = CardFrontUrl;
        }

        public String getCardBackUrl() {
            return CardBackUrl;
        }

        public void setCardBackUrl(String CardBackUrl) {
            this.CardBackUrl = CardBackUrl;
        }

        public int getRole() {
            return Role;
        }

        public void setRole(int Role) {
            this.Role = Role;
        }

        /**
         * getJobs returns the stored list itself, or null when none was set.
         */
        public List<JobsBean> getJobs() {
            return Jobs;
        }

        public void setJobs(List<JobsBean> Jobs) {
            this.Jobs = Jobs;
        }

        /**
         * JobsBean declares DepartmentName after its accessors. The lowercase parameters of its
         * department setters don't shadow the capitalized fields, so those setters assign without
         * this.
         */
        public static class JobsBean {

            private String CompanyJobId;
            private String JobName;
            private boolean IsJobLeader;
            private boolean IsMastJob;
            private String LeaderId;
            private String LeaderDepartmentId;
            private String LeaderName;
            private String LeaderFaceUrl;
            private String DepartmentId;

            public String getDepartmentName() {
                return DepartmentName;
            }

            public void setDepartmentName(String departmentName) {
                DepartmentName = departmentName;
            }

            private String DepartmentName;

            public String getDepartmentId() {
                return DepartmentId;
            }

            public void setDepartmentId(String departmentId) {
                DepartmentId = departmentId;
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
             * isIsJobLeader and isIsMastJob return false for an entry whose flags were never set.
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
             * setLeaderId assigns LeaderId directly because the lowercase parameter leaderId has a
             * different name from the field.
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
