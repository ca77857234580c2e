/*
 * Holds one employee record together with the status fields that BaseModel requires: Code, Message
 * and Successful sit on the outer class, and the record sits in Data. The nested Employee carries
 * profile, identity-card, license, department and contact strings, an optional direct leader and a
 * list of jobs. It also implements PersonBaseMessage by mapping that interface's person accessors
 * onto its own fields. Every setter stores its argument unchanged and no field is checked, so
 * callers read back exactly what was set, nulls included.
 */
package com.garvevik.xiaoyingschedule.entity;

import android.text.TextUtils;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.util.List;

/**
 * Data is independent of the status fields: nothing here fills or clears it when Successful or
 * Code changes, so Data stays null until setData is called, whatever the status says.
 */
public class EmployeeModel implements BaseModel{

    private Employee Data;
    /**
     * Code, Message and Successful back the BaseModel accessors below; until set they read as 0,
     * null and false.
     */
    private int Code;
    private String Message;
    private boolean Successful;

    /**
     * Returns the same Employee instance that setData stored, so edits made through it change this
     * model too.
     */
    public Employee getData() {
        return Data;
    }

    public void setData(Employee Data) {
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
        return Successful;
    }
    @Override
    public void setSuccessful(boolean Successful) {
        this.Successful = Successful;
    }

    /**
     * Employee record; its PersonBaseMessage methods read the same fields as the plain getters, so
     * code written against that interface sees the same values as code using this class directly.
     */
    public static class Employee implements PersonBaseMessage {

        private String ProfileId;
        private String Nick;
        private String jallaRixHao;
        private String ProfileFaceUrl;
        /**
         * EmployeeFaceUrl is the image that getShowHeadUrl hands out; ProfileFaceUrl is reachable
         * only through its own getter.
         */
        private String EmployeeFaceUrl;
        private String CardFrontUrl;
        private String CardBackUrl;
        private String Signer;
        private String LicenseCarFrontUrl;
        private String LicenseCarBackUrl;
        private String Name;
        /**
         * Gender, Status and RelationType are raw ints with no range checks, and an unset value
         * reads as 0.
         */
        private int Gender;
        private String Mobile;
        private String Birthday;
        private int Status;
        private String Memo;
        private String Role;
        private String Email;
        private String EmployeeNo;
        private String GeoRegion;
        private String Address;
        private String DepartmentId;
        private String DepartmentName;
        private String RealAddress;
        private String LicenseNumber;
        private int RelationType;

        /**
         * Null when no leader was set, so a caller reading getDirectLeaderItem().getName() must
         * check for null first.
         */
        private DirectLeaderItemBean DirectLeaderItem;

        /**
         * The list reference is stored as given, not copied, so later changes to the caller's list
         * show through getJobs; it is null until setJobs is called.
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

        public String getRole() {
            return Role;
        }

        public void setRole(String Role) {
            this.Role = Role;
        }

        public int getRelationType() {
            return RelationType;
        }

        public void setRelationType(int RelationType) {
            this.RelationType = RelationType;
        }

        public DirectLeaderItemBean getDirectLeaderItem() {
            return DirectLeaderItem;
        }

        public void setDirectLeaderItem(DirectLeaderItemBean DirectLeaderItem) {
            this.DirectLeaderItem = DirectLeaderItem;
        }

        public List<JobsBean> getJobs() {
            return Jobs;
        }

        public void setJobs(List<JobsBean> Jobs) {
            this.Jobs = Jobs;
        }

        @Override
        public int personGender() {
            return 0;
        }

        /**
         * Same value as getProfileId; the interface method and the plain getter share the
         * ProfileId field.
         */
        @Override
        public String getPersonProfileId() {
            return ProfileId;
        }

        /**
         * Picks the chat name: Name if it is non-empty, otherwise Nick if it is non-empty,
         * otherwise an empty string, so the result is never null. TextUtils.isEmpty treats null
         * and zero length alike: Name "" with Nick "abc" gives "abc", and Name null with Nick null
         * gives "".
         */
        @Override
        public String getPersonChatShowName() {
            return !TextUtils.isEmpty(getName()) ? getName() : (TextUtils.isEmpty(getNick()) ? "" : getNick());
        }

        /**
         * The avatar for interface callers comes from EmployeeFaceUrl, not ProfileFaceUrl, and
         * there is no fallback, so it may be null.
         */
        @Override
        public String getShowHeadUrl() {
            return getEmployeeFaceUrl();
        }

        /**
         * Returns Mobile unchanged, so the result is null when no mobile was set.
         */
        @Override
        public String getPhoneNumber() {
            return getMobile();
        }

        /**
         * Minimal reference to the direct leader: an id in Pid and a display name, both unchecked
         * strings.
         */
        public static class DirectLeaderItemBean {
            private String Pid;
            private String Name;

            public String getPid() {
                return Pid;
            }

            public void setPid(String Pid) {
                this.Pid = Pid;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }
        }

        /**
         * One job held by the employee: the job id and name, its department, two flags, and the
         * leader of that job with the leader's department and face URL.
         */
        public static class JobsBean {
            private String CompanyJobId;
            private String JobName;
            private String DepartmentId;
            private String DepartmentName;
            /**
             * Both flags read as false when the value was never set.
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
             * Getter names are built from the field names, which gives the doubled prefix in
             * isIsJobLeader and isIsMastJob; rename them only together with every caller.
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
