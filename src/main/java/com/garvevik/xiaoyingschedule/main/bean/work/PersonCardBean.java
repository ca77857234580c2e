/*
 * Holds a person's card as sent by the server: the BaseModel status fields plus a
 * PersonCardUserInfo with contact details, image URLs and a list of JobsBean job records. Setters
 * fill the tree level by level. Readers then go getData, then getJobs, then each JobsBean's
 * accessors. Every class is Serializable, so the tree can pass through Java serialization as long
 * as the List given to setJobs is itself serializable.
 */
package com.garvevik.xiaoyingschedule.main.bean.work;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's shape. Adding, removing
 * or renaming members can make earlier serialized copies unreadable.
 */
public class PersonCardBean implements Serializable, BaseModel {
    /**
     * Code : 0
     * Message :
     * Successful : true
     */

    private PersonCardUserInfo Data;
    /**
     * A primitive, so it reads 0 until setCode runs, matching the sample above.
     */
    private int Code;
    private String Message;
    private boolean Successful;

    public PersonCardUserInfo getData() {
        return Data;
    }

    public void setData(PersonCardUserInfo Data) {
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
     * Nested static class of plain fields. No setter checks or trims its argument, so null and
     * empty strings are stored exactly as received.
     */
    public static class PersonCardUserInfo implements Serializable {

        private String Name;
        private String Mobile;
        private String CompanyName;
        private String Email;
        /**
         * Unlike its siblings, this field starts with a lower-case letter. Java serialization
         * records field names, so renaming it breaks reading copies written before the change.
         */
        private String jallaRixHao;
        private String ProfileFaceUrl;
        private String EmployeeFaceUrl;
        /**
         * A JavaBeans introspector keeps the leading capitals here, because the first two letters
         * of LOGFormatUrl are both upper-case. The property is therefore reported as LOGFormatUrl,
         * not lOGFormatUrl.
         */
        private String LOGFormatUrl;
        private String Url;
        private String Address;
        private String CardFrontUrl;
        private String CardBackUrl;
        private String Fax;
        /**
         * Null until setJobs runs. setJobs stores the caller's list itself, not a copy, so later
         * changes the caller makes to that list show up here too.
         */
        private List<JobsBean> Jobs;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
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

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String CompanyName) {
            this.CompanyName = CompanyName;
        }

        public String getLOGFormatUrl() {
            return LOGFormatUrl;
        }

        public void setLOGFormatUrl(String LOGFormatUrl) {
            this.LOGFormatUrl = LOGFormatUrl;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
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

        public String getFax() {
            return Fax;
        }

        public void setFax(String Fax) {
            this.Fax = Fax;
        }

        /**
         * Returns the stored reference, so edits made through it change this bean. It is null when
         * setJobs was never called.
         */
        public List<JobsBean> getJobs() {
            return Jobs;
        }

        /**
         * Keeps the given list as is, duplicates and null elements included, with no check that it
         * is non-empty.
         */
        public void setJobs(List<JobsBean> Jobs) {
            this.Jobs = Jobs;
        }

        /**
         * One job record. Nested static and Serializable so each element of Jobs can be written
         * with the outer bean. The sample above shows empty strings in the Leader fields, and the
         * setters keep those as empty strings rather than turning them into null.
         */
        public static class JobsBean implements Serializable {
            /**
             * CompanyJobId : 881480ca-789f-41d3-961f-9c54c4417b18
             * JobName : 系统管理员
             * IsJobLeader : true
             * IsMastJob : true
             * LeaderId :
             * LeaderDepartmentId :
             * LeaderName :
             * LeaderFaceUrl :
             * DepartmentName : 董事长
             */

            private String DepartmentId;
            private String DepartmentName;
            private String CompanyJobId;
            private String JobName;
            /**
             * Both flags are primitive booleans, so they read false when never set. A false here
             * cannot be told apart from an explicit false.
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
             * The getter keeps the field's Is prefix. A JavaBeans introspector decapitalizes
             * IsJobLeader, so it reports the property as isJobLeader, and setIsJobLeader maps to
             * the same name.
             */
            public boolean isIsJobLeader() {
                return IsJobLeader;
            }

            public void setIsJobLeader(boolean IsJobLeader) {
                this.IsJobLeader = IsJobLeader;
            }

            /**
             * Same pattern as isIsJobLeader: a JavaBeans introspector pairs this getter with
             * setIsMastJob under the property isMastJob.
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

}
