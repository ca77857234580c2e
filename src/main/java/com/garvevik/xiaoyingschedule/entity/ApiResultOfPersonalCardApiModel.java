/*
 * Holds a server reply for an electronic business card: a status code, a message and a success
 * flag wrap one PersonalCardApiModel, which carries contact details, image URLs and a list of Jobs
 * entries, each naming a department, a post and a leader. Every type here is a plain bean with one
 * getter and one setter per field and no logic. Whatever reads the reply fills these objects, and
 * callers read the values back through the getters. Nothing is validated or defaulted beyond
 * Java's own defaults: null for references, 0 for Code and false for the flags.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

/**
 * description: 电子名片数据类
 */
public class ApiResultOfPersonalCardApiModel {
    /**
     * Null until set, and getData returns whatever was stored, so callers must check it before
     * reading any card field.
     */
    private PersonalCardApiModel Data;
    /**
     * Starts at 0 until set; no code here ties its value to successful, so the two can disagree
     * and callers decide which one to test.
     */
    private int Code;
    private String Message;
    /**
     * Lower-case, unlike Code and Message; any mapper that matches by field name sees this exact
     * spelling.
     */
    private boolean successful;

    public PersonalCardApiModel getData() {
        return Data;
    }

    public void setData(PersonalCardApiModel Data) {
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

    /**
     * Card body; every field is a String except the Jobs list, and none is checked for format, so
     * URLs and numbers come back exactly as they were set.
     */
    public static class PersonalCardApiModel {
        private String Name;
        private String Mobile;
        /**
         * Stored and returned unchanged like the others; its accessor pair is getJallaRixHao and
         * setJallaRixHao, which capitalize only the first letter.
         */
        private String jallaRixHao;
        private String Email;
        private String ProfileFaceUrl;
        private String EmployeeFaceUrl;
        private String CompanyName;
        private String LOGFormatUrl;
        private String Url;
        private String Address;
        private String CardFrontUrl;
        private String CardBackUrl;
        private String Fax;
        /**
         * Null until set and never replaced by an empty list, so iterating getJobs() without a
         * null check fails on a card with no jobs; setJobs keeps the caller's list by reference,
         * so later changes to that list show here.
         */
        private List<Jobs> Jobs;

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

        public List<Jobs> getJobs() {
            return Jobs;
        }

        public void setJobs(List<Jobs> Jobs) {
            this.Jobs = Jobs;
        }

        /**
         * One position on the card, with department, post, leader details and two flags. It shares
         * its name with the field holding the list, which Java allows because types and fields
         * live in separate namespaces.
         */
        public static class Jobs {
            private String DepartmentId;
            private String DepartmentName;
            private String CompanyJobId;
            private String JobName;
            /**
             * Both flags default to false; their accessors are named isIsJobLeader and isIsMastJob
             * because the is prefix is added to a field name that already starts with Is.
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
