/*
 * Carries a resume inside a status envelope and moves it between Android components through
 * Parcel. ResumeInfoBean wraps Code, Message, Successful and one ResumeInfo. ResumeInfo holds one
 * basic-info record, which can carry a job-apply status pair, plus three lists of work, learning
 * and project entries. Each level writes its fields in writeToParcel and reads them back in the
 * same order in its Parcel constructor, which it reaches through its static CREATOR. Nested
 * objects go through writeParcelable or writeTypedList, so each child's own CREATOR rebuilds it.
 * Adding or removing a field means changing the write, the read and the order together.
 */
package com.garvevik.xiaoyingschedule.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.util.List;

/**
 * Envelope whose Code, Message and Successful accessors implement BaseModel, while Data holds the
 * resume itself. Data is null when nothing was set or when a null was parcelled.
 */
public class ResumeInfoBean implements BaseModel, Parcelable {

    /**
     * Written first in the parcel, so a reader must consume it before Code. writeParcelable
     * records a null here as a null marker, and readParcelable returns it as null.
     */
    private ResumeInfo Data;
    private int Code;
    private String Message;
    private boolean Successful;

    /**
     * Rebuilds an envelope by reading in exactly the order writeToParcel wrote: Data, Code,
     * Message, then one byte for Successful. A mismatch shifts every later read, so later fields
     * would get the wrong values or the read would fail.
     */
    protected ResumeInfoBean(Parcel in) {
        // ResumeInfo's class loader lets the class name stored by writeParcelable resolve to
        // ResumeInfo and its CREATOR.
        Data = in.readParcelable(ResumeInfo.class.getClassLoader());
        Code = in.readInt();
        Message = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false. Any non-zero byte reads back
        // as true.
        Successful = in.readByte() != 0;
    }


    public ResumeInfo getData() {
        return Data;
    }

    public void setData(ResumeInfo Data) {
        this.Data = Data;
    }

    /**
     * The BaseModel accessors only read and write their own fields. Setting Code does not change
     * Successful, and setting Successful does not change Code, so the two can disagree unless both
     * are set.
     */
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
     * Zero means none of the parcelled content needs special handling, such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the layout the Parcel constructor depends on. The flags are passed down so
     * the nested ResumeInfo is written under the same flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.Data, flags);
        dest.writeInt(this.Code);
        dest.writeString(this.Message);
        dest.writeByte(this.Successful ? (byte) 1 : (byte) 0);
    }

    /**
     * Android's Parcelable machinery finds this static field by its name, CREATOR.
     * createFromParcel delegates to the protected constructor, and newArray only allocates an
     * empty array of the requested size.
     */
    public static final Parcelable.Creator<ResumeInfoBean> CREATOR = new Parcelable.Creator<ResumeInfoBean>() {
        @Override
        public ResumeInfoBean createFromParcel(Parcel source) {
            return new ResumeInfoBean(source);
        }

        @Override
        public ResumeInfoBean[] newArray(int size) {
            return new ResumeInfoBean[size];
        }
    };

    /**
     * Body of the resume: an id, the basic-info record, skill and description text, a face URL
     * string, and three lists of history entries. Any of these may be null, and the parcel round
     * trip keeps nulls as nulls.
     */
    public static class ResumeInfo implements Parcelable {

        private String ResumeId;
        private ResumeBasicInfoApiModelBean ResumeBasicInfoApiModel;
        private String SkillDetail;
        private String Description;
        private String FaceUrl;
        /**
         * All three lists are parcelled with writeTypedList, which writes a count and then each
         * element through its own writeToParcel. A null list writes a negative count, and
         * createTypedArrayList turns that back into null. An empty list comes back as an empty
         * ArrayList.
         */
        private List<ResumeWorkApiModelBean> ResumeWorkApiModel;
        private List<ResumeLearningApiModelBean> ResumeLearningApiModel;
        private List<ResumeProjectApiModelBean> ResumeProjectApiModel;

        public String getResumeId() {
            return ResumeId;
        }

        public void setResumeId(String ResumeId) {
            this.ResumeId = ResumeId;
        }

        public ResumeBasicInfoApiModelBean getResumeBasicInfoApiModel() {
            return ResumeBasicInfoApiModel;
        }

        public void setResumeBasicInfoApiModel(ResumeBasicInfoApiModelBean ResumeBasicInfoApiModel) {
            this.ResumeBasicInfoApiModel = ResumeBasicInfoApiModel;
        }

        public String getSkillDetail() {
            return SkillDetail;
        }

        public void setSkillDetail(String SkillDetail) {
            this.SkillDetail = SkillDetail;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getFaceUrl() {
            return FaceUrl;
        }

        public void setFaceUrl(String FaceUrl) {
            this.FaceUrl = FaceUrl;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller's edits change this resume. The
         * other list getters work the same way, and the setters keep the caller's list as given.
         */
        public List<ResumeWorkApiModelBean> getResumeWorkApiModel() {
            return ResumeWorkApiModel;
        }

        public void setResumeWorkApiModel(List<ResumeWorkApiModelBean> ResumeWorkApiModel) {
            this.ResumeWorkApiModel = ResumeWorkApiModel;
        }

        public List<ResumeLearningApiModelBean> getResumeLearningApiModel() {
            return ResumeLearningApiModel;
        }

        public void setResumeLearningApiModel(List<ResumeLearningApiModelBean> ResumeLearningApiModel) {
            this.ResumeLearningApiModel = ResumeLearningApiModel;
        }

        public List<ResumeProjectApiModelBean> getResumeProjectApiModel() {
            return ResumeProjectApiModel;
        }

        public void setResumeProjectApiModel(List<ResumeProjectApiModelBean> ResumeProjectApiModel) {
            this.ResumeProjectApiModel = ResumeProjectApiModel;
        }

        /**
         * Leaves every field null until the setters fill it.
         */
        public ResumeInfo() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the eight fields in declaration order, and the Parcel constructor must read them
         * in that same order. The basic-info record goes through writeParcelable, which stores its
         * class name. The lists use writeTypedList, which stores no class name, so the reader must
         * supply each element type's CREATOR.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.ResumeId);
            dest.writeParcelable(this.ResumeBasicInfoApiModel, flags);
            dest.writeString(this.SkillDetail);
            dest.writeString(this.Description);
            dest.writeString(this.FaceUrl);
            dest.writeTypedList(this.ResumeWorkApiModel);
            dest.writeTypedList(this.ResumeLearningApiModel);
            dest.writeTypedList(this.ResumeProjectApiModel);
        }

        /**
         * Reads back what writeToParcel wrote. Example: take a resume with two work entries, a
         * null learning list and an empty project list. The reader takes the id, the basic-info
         * record and three strings. It then reads a count of 2 followed by two work records, then
         * a negative count that yields a null learning list, then a count of 0 that yields an
         * empty project list.
         */
        protected ResumeInfo(Parcel in) {
            this.ResumeId = in.readString();
            // Needs the basic-info class loader so the class name stored by writeParcelable can be
            // resolved.
            this.ResumeBasicInfoApiModel = in.readParcelable(ResumeBasicInfoApiModelBean.class.getClassLoader());
            this.SkillDetail = in.readString();
            this.Description = in.readString();
            this.FaceUrl = in.readString();
            // Each list is rebuilt with its own element type's CREATOR. Typed lists carry no class
            // name, so the wrong CREATOR would read the bytes with the wrong layout.
            this.ResumeWorkApiModel = in.createTypedArrayList(ResumeWorkApiModelBean.CREATOR);
            this.ResumeLearningApiModel = in.createTypedArrayList(ResumeLearningApiModelBean.CREATOR);
            this.ResumeProjectApiModel = in.createTypedArrayList(ResumeProjectApiModelBean.CREATOR);
        }

        /**
         * The outer envelope's readParcelable uses this after resolving the stored class name, and
         * it delegates to the protected Parcel constructor.
         */
        public static final Parcelable.Creator<ResumeInfo> CREATOR = new Parcelable.Creator<ResumeInfo>() {
            @Override
            public ResumeInfo createFromParcel(Parcel source) {
                return new ResumeInfo(source);
            }

            @Override
            public ResumeInfo[] newArray(int size) {
                return new ResumeInfo[size];
            }
        };

        /**
         * Personal and job-seeking details: name, a Sex int, birthday in two string forms, and
         * province, city and district id/name pairs. A second set of those pairs is prefixed Ex.
         * It also holds a living place, mobile and mail, expected salary, work kind, expected job
         * and industry, a visibility flag and a job-apply status. The int codes are stored as
         * given and are not checked or interpreted here.
         */
        public static class ResumeBasicInfoApiModelBean implements Parcelable {

            private String Name;
            private int Sex;
            private String Birthday;
            private String BirthdayShort;
            private int Education;
            private int YearsOfWork;
            private int ProvinceId;
            private String ProvinceName;
            private int CityId;
            private String CityName;
            private int DistrictId;
            private String DistrictName;
            private String LivingPlace;
            private int ExProvinceId;
            private String ExProvinceName;
            private int ExCityId;
            private String ExCityName;
            private int ExDistrictId;
            private String ExDistrictName;
            private String Mobile;
            private String Mail;
            private int ExpectedSalary;
            private int WorkKind;
            private String ExpectedJob;
            private String ExpectedIndustry;
            /**
             * Two accessor pairs, isShow/setShow and isIsShow/setIsShow, read and write this one
             * field, so the two pairs always agree.
             */
            private boolean IsShow;

            /**
             * Stays null when unset, and writeParcelable and readParcelable carry that null
             * through the round trip.
             */
            private JobApplyStatusBean JobApplyStatus;
            public String getBirthdayShort() {
                return BirthdayShort;
            }

            public void setBirthdayShort(String birthdayShort) {
                BirthdayShort = birthdayShort;
            }

            public boolean isShow() {
                return IsShow;
            }

            public void setShow(boolean show) {
                IsShow = show;
            }

            public JobApplyStatusBean getJobApplyStatus() {
                return JobApplyStatus;
            }

            public void setJobApplyStatus(JobApplyStatusBean jobApplyStatus) {
                JobApplyStatus = jobApplyStatus;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public int getSex() {
                return Sex;
            }

            public void setSex(int Sex) {
                this.Sex = Sex;
            }

            public String getBirthday() {
                return Birthday;
            }

            public void setBirthday(String Birthday) {
                this.Birthday = Birthday;
            }

            public int getEducation() {
                return Education;
            }

            public void setEducation(int Education) {
                this.Education = Education;
            }

            public int getYearsOfWork() {
                return YearsOfWork;
            }

            public void setYearsOfWork(int YearsOfWork) {
                this.YearsOfWork = YearsOfWork;
            }

            public int getProvinceId() {
                return ProvinceId;
            }

            public void setProvinceId(int ProvinceId) {
                this.ProvinceId = ProvinceId;
            }

            public String getProvinceName() {
                return ProvinceName;
            }

            public void setProvinceName(String ProvinceName) {
                this.ProvinceName = ProvinceName;
            }

            public int getCityId() {
                return CityId;
            }

            public void setCityId(int CityId) {
                this.CityId = CityId;
            }

            public String getCityName() {
                return CityName;
            }

            public void setCityName(String CityName) {
                this.CityName = CityName;
            }

            public int getDistrictId() {
                return DistrictId;
            }

            public void setDistrictId(int DistrictId) {
                this.DistrictId = DistrictId;
            }

            public String getDistrictName() {
                return DistrictName;
            }

            public void setDistrictName(String DistrictName) {
                this.DistrictName = DistrictName;
            }

            public String getLivingPlace() {
                return LivingPlace;
            }

            public void setLivingPlace(String LivingPlace) {
                this.LivingPlace = LivingPlace;
            }

            public int getExProvinceId() {
                return ExProvinceId;
            }

            public void setExProvinceId(int ExProvinceId) {
                this.ExProvinceId = ExProvinceId;
            }

            public String getExProvinceName() {
                return ExProvinceName;
            }

            public void setExProvinceName(String ExProvinceName) {
                this.ExProvinceName = ExProvinceName;
            }

            public int getExCityId() {
                return ExCityId;
            }

            public void setExCityId(int ExCityId) {
                this.ExCityId = ExCityId;
            }

            public String getExCityName() {
                return ExCityName;
            }

            public void setExCityName(String ExCityName) {
                this.ExCityName = ExCityName;
            }

            public int getExDistrictId() {
                return ExDistrictId;
            }

            public void setExDistrictId(int ExDistrictId) {
                this.ExDistrictId = ExDistrictId;
            }

            public String getExDistrictName() {
                return ExDistrictName;
            }

            public void setExDistrictName(String ExDistrictName) {
                this.ExDistrictName = ExDistrictName;
            }

            public String getMobile() {
                return Mobile;
            }

            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }

            public String getMail() {
                return Mail;
            }

            public void setMail(String Mail) {
                this.Mail = Mail;
            }

            public int getExpectedSalary() {
                return ExpectedSalary;
            }

            public void setExpectedSalary(int ExpectedSalary) {
                this.ExpectedSalary = ExpectedSalary;
            }

            public int getWorkKind() {
                return WorkKind;
            }

            public void setWorkKind(int WorkKind) {
                this.WorkKind = WorkKind;
            }

            public String getExpectedJob() {
                return ExpectedJob;
            }

            public void setExpectedJob(String ExpectedJob) {
                this.ExpectedJob = ExpectedJob;
            }

            public String getExpectedIndustry() {
                return ExpectedIndustry;
            }

            public void setExpectedIndustry(String ExpectedIndustry) {
                this.ExpectedIndustry = ExpectedIndustry;
            }

            public boolean isIsShow() {
                return IsShow;
            }

            public void setIsShow(boolean IsShow) {
                this.IsShow = IsShow;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes 27 values in field declaration order. Ints go through writeInt and strings
             * through writeString. IsShow goes as one byte, and JobApplyStatus goes last through
             * writeParcelable. The Parcel constructor repeats this order, so a field added on one
             * side only shifts every later read, for example an int slot being read as a string.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.Name);
                dest.writeInt(this.Sex);
                dest.writeString(this.Birthday);
                dest.writeString(this.BirthdayShort);
                dest.writeInt(this.Education);
                dest.writeInt(this.YearsOfWork);
                dest.writeInt(this.ProvinceId);
                dest.writeString(this.ProvinceName);
                dest.writeInt(this.CityId);
                dest.writeString(this.CityName);
                dest.writeInt(this.DistrictId);
                dest.writeString(this.DistrictName);
                dest.writeString(this.LivingPlace);
                dest.writeInt(this.ExProvinceId);
                dest.writeString(this.ExProvinceName);
                dest.writeInt(this.ExCityId);
                dest.writeString(this.ExCityName);
                dest.writeInt(this.ExDistrictId);
                dest.writeString(this.ExDistrictName);
                dest.writeString(this.Mobile);
                dest.writeString(this.Mail);
                dest.writeInt(this.ExpectedSalary);
                dest.writeInt(this.WorkKind);
                dest.writeString(this.ExpectedJob);
                dest.writeString(this.ExpectedIndustry);
                // Uses the same byte encoding as the envelope's Successful flag: 1 for true, 0 for
                // false.
                dest.writeByte(this.IsShow ? (byte) 1 : (byte) 0);
                dest.writeParcelable(this.JobApplyStatus, flags);
            }

            /**
             * Leaves the ints at 0, IsShow false and every reference null until the setters run.
             */
            public ResumeBasicInfoApiModelBean() {
            }

            /**
             * Ints and strings alternate, so at each step both the position and the read type must
             * match what writeToParcel wrote. Example: reading Sex with readString instead of
             * readInt would misalign Birthday and everything after it.
             */
            protected ResumeBasicInfoApiModelBean(Parcel in) {
                this.Name = in.readString();
                this.Sex = in.readInt();
                this.Birthday = in.readString();
                this.BirthdayShort = in.readString();
                this.Education = in.readInt();
                this.YearsOfWork = in.readInt();
                this.ProvinceId = in.readInt();
                this.ProvinceName = in.readString();
                this.CityId = in.readInt();
                this.CityName = in.readString();
                this.DistrictId = in.readInt();
                this.DistrictName = in.readString();
                this.LivingPlace = in.readString();
                this.ExProvinceId = in.readInt();
                this.ExProvinceName = in.readString();
                this.ExCityId = in.readInt();
                this.ExCityName = in.readString();
                this.ExDistrictId = in.readInt();
                this.ExDistrictName = in.readString();
                this.Mobile = in.readString();
                this.Mail = in.readString();
                this.ExpectedSalary = in.readInt();
                this.WorkKind = in.readInt();
                this.ExpectedJob = in.readString();
                this.ExpectedIndustry = in.readString();
                this.IsShow = in.readByte() != 0;
                // JobApplyStatusBean's class loader lets readParcelable resolve the stored class
                // name. A null written by writeParcelable comes back as null.
                this.JobApplyStatus = in.readParcelable(JobApplyStatusBean.class.getClassLoader());
            }

            public static final Parcelable.Creator<ResumeBasicInfoApiModelBean> CREATOR = new Parcelable.Creator<ResumeBasicInfoApiModelBean>() {
                @Override
                public ResumeBasicInfoApiModelBean createFromParcel(Parcel source) {
                    return new ResumeBasicInfoApiModelBean(source);
                }

                @Override
                public ResumeBasicInfoApiModelBean[] newArray(int size) {
                    return new ResumeBasicInfoApiModelBean[size];
                }
            };

            /**
             * Id and Name pair attached to the basic-info record, both stored as strings. In the
             * parcel it is simply Id followed by Name.
             */
            public static class JobApplyStatusBean implements Parcelable {
                /**
                 * Id : string
                 * Name : string
                 */

                private String Id;
                private String Name;

                public String getId() {
                    return Id;
                }

                public void setId(String id) {
                    Id = id;
                }

                public String getName() {
                    return Name;
                }

                public void setName(String name) {
                    Name = name;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.Id);
                    dest.writeString(this.Name);
                }

                public JobApplyStatusBean() {
                }

                /**
                 * Sets both values at once, the same as calling setId and then setName.
                 */
                public JobApplyStatusBean(String id, String name) {
                    Id = id;
                    Name = name;
                }

                /**
                 * Reads Id before Name, matching writeToParcel. Both are strings, so swapping the
                 * order on one side would silently swap the two values rather than fail.
                 */
                protected JobApplyStatusBean(Parcel in) {
                    this.Id = in.readString();
                    this.Name = in.readString();
                }

                public static final Parcelable.Creator<JobApplyStatusBean> CREATOR = new Parcelable.Creator<JobApplyStatusBean>() {
                    @Override
                    public JobApplyStatusBean createFromParcel(Parcel source) {
                        return new JobApplyStatusBean(source);
                    }

                    @Override
                    public JobApplyStatusBean[] newArray(int size) {
                        return new JobApplyStatusBean[size];
                    }
                };
            }
        }

        /**
         * One work-history entry made of six strings that are written and read in the same fixed
         * order. Dates are kept exactly as set: nothing parses them or checks that StartDate comes
         * before EndDate.
         */
        public static class ResumeWorkApiModelBean implements Parcelable {

            private String WorkId;
            private String CompanyName;
            private String PositionName;
            private String StartDate;
            private String EndDate;
            private String WorkDetail;

            public String getWorkId() {
                return WorkId;
            }

            public void setWorkId(String WorkId) {
                this.WorkId = WorkId;
            }

            public String getCompanyName() {
                return CompanyName;
            }

            public void setCompanyName(String CompanyName) {
                this.CompanyName = CompanyName;
            }

            public String getPositionName() {
                return PositionName;
            }

            public void setPositionName(String PositionName) {
                this.PositionName = PositionName;
            }

            public String getStartDate() {
                return StartDate;
            }

            public void setStartDate(String StartDate) {
                this.StartDate = StartDate;
            }

            public String getEndDate() {
                return EndDate;
            }

            public void setEndDate(String EndDate) {
                this.EndDate = EndDate;
            }

            public String getWorkDetail() {
                return WorkDetail;
            }

            public void setWorkDetail(String WorkDetail) {
                this.WorkDetail = WorkDetail;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // WorkId comes first, and the constructor below must read it first.
                dest.writeString(this.WorkId);
                dest.writeString(this.CompanyName);
                dest.writeString(this.PositionName);
                dest.writeString(this.StartDate);
                dest.writeString(this.EndDate);
                dest.writeString(this.WorkDetail);
            }

            public ResumeWorkApiModelBean() {
            }

            /**
             * All six fields are strings, so a reordering here would not fail. Values would simply
             * land in the wrong fields, for example CompanyName ending up in WorkId.
             */
            protected ResumeWorkApiModelBean(Parcel in) {
                this.WorkId = in.readString();
                this.CompanyName = in.readString();
                this.PositionName = in.readString();
                this.StartDate = in.readString();
                this.EndDate = in.readString();
                this.WorkDetail = in.readString();
            }

            public static final Parcelable.Creator<ResumeWorkApiModelBean> CREATOR = new Parcelable.Creator<ResumeWorkApiModelBean>() {
                @Override
                public ResumeWorkApiModelBean createFromParcel(Parcel source) {
                    return new ResumeWorkApiModelBean(source);
                }

                @Override
                public ResumeWorkApiModelBean[] newArray(int size) {
                    return new ResumeWorkApiModelBean[size];
                }
            };
        }

        /**
         * One education entry with the same six-string parcel layout as the work entry. Education
         * here is a String, unlike the int Education in the basic-info record.
         */
        public static class ResumeLearningApiModelBean implements Parcelable {

            private String LearningId;
            private String School;
            private String Profession;
            private String StartDate;
            private String EndDate;
            private String Education;

            public String getLearningId() {
                return LearningId;
            }

            public void setLearningId(String LearningId) {
                this.LearningId = LearningId;
            }

            public String getSchool() {
                return School;
            }

            public void setSchool(String School) {
                this.School = School;
            }

            public String getProfession() {
                return Profession;
            }

            public void setProfession(String Profession) {
                this.Profession = Profession;
            }

            public String getStartDate() {
                return StartDate;
            }

            public void setStartDate(String StartDate) {
                this.StartDate = StartDate;
            }

            public String getEndDate() {
                return EndDate;
            }

            public void setEndDate(String EndDate) {
                this.EndDate = EndDate;
            }

            public String getEducation() {
                return Education;
            }

            public void setEducation(String Education) {
                this.Education = Education;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.LearningId);
                dest.writeString(this.School);
                dest.writeString(this.Profession);
                dest.writeString(this.StartDate);
                dest.writeString(this.EndDate);
                dest.writeString(this.Education);
            }

            public ResumeLearningApiModelBean() {
            }

            /**
             * Mirrors writeToParcel field for field, starting with LearningId and ending with
             * Education.
             */
            protected ResumeLearningApiModelBean(Parcel in) {
                this.LearningId = in.readString();
                this.School = in.readString();
                this.Profession = in.readString();
                this.StartDate = in.readString();
                this.EndDate = in.readString();
                this.Education = in.readString();
            }

            public static final Parcelable.Creator<ResumeLearningApiModelBean> CREATOR = new Parcelable.Creator<ResumeLearningApiModelBean>() {
                @Override
                public ResumeLearningApiModelBean createFromParcel(Parcel source) {
                    return new ResumeLearningApiModelBean(source);
                }

                @Override
                public ResumeLearningApiModelBean[] newArray(int size) {
                    return new ResumeLearningApiModelBean[size];
                }
            };
        }

        /**
         * One project entry, again six strings in one fixed order for both directions of the
         * parcel.
         */
        public static class ResumeProjectApiModelBean implements Parcelable {

            private String ProjectId;
            private String ProjectName;
            private String ProjectRole;
            private String StartDate;
            private String EndDate;
            private String ProjectDetail;

            public String getProjectId() {
                return ProjectId;
            }

            public void setProjectId(String ProjectId) {
                this.ProjectId = ProjectId;
            }

            public String getProjectName() {
                return ProjectName;
            }

            public void setProjectName(String ProjectName) {
                this.ProjectName = ProjectName;
            }

            public String getProjectRole() {
                return ProjectRole;
            }

            public void setProjectRole(String ProjectRole) {
                this.ProjectRole = ProjectRole;
            }

            public String getStartDate() {
                return StartDate;
            }

            public void setStartDate(String StartDate) {
                this.StartDate = StartDate;
            }

            public String getEndDate() {
                return EndDate;
            }

            public void setEndDate(String EndDate) {
                this.EndDate = EndDate;
            }

            public String getProjectDetail() {
                return ProjectDetail;
            }

            public void setProjectDetail(String ProjectDetail) {
                this.ProjectDetail = ProjectDetail;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.ProjectId);
                dest.writeString(this.ProjectName);
                dest.writeString(this.ProjectRole);
                dest.writeString(this.StartDate);
                dest.writeString(this.EndDate);
                dest.writeString(this.ProjectDetail);
            }

            public ResumeProjectApiModelBean() {
            }

            /**
             * Reads ProjectId through ProjectDetail in the order writeToParcel used. As with the
             * other entries, a swap would move values between fields without any error.
             */
            protected ResumeProjectApiModelBean(Parcel in) {
                this.ProjectId = in.readString();
                this.ProjectName = in.readString();
                this.ProjectRole = in.readString();
                this.StartDate = in.readString();
                this.EndDate = in.readString();
                this.ProjectDetail = in.readString();
            }

            /**
             * ResumeInfo passes this to createTypedArrayList, which calls createFromParcel once
             * for each non-null element. The work and learning CREATORs are used in the same way.
             */
            public static final Parcelable.Creator<ResumeProjectApiModelBean> CREATOR = new Parcelable.Creator<ResumeProjectApiModelBean>() {
                @Override
                public ResumeProjectApiModelBean createFromParcel(Parcel source) {
                    return new ResumeProjectApiModelBean(source);
                }

                @Override
                public ResumeProjectApiModelBean[] newArray(int size) {
                    return new ResumeProjectApiModelBean[size];
                }
            };
        }
    }
}
