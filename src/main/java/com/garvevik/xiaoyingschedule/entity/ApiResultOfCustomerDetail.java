/*
 * Models the reply for one customer's detail: a BaseModel envelope around a CustomerDetail holding
 * contact and company text, coordinates, the principal and department, follow-up data, several
 * image strings, a reminder type and time, and two lists of nested beans. CustomerDetail and both
 * nested beans implement Parcelable, so the whole detail can be written to an Android Parcel and
 * rebuilt from one. The writer and the Parcel constructor must list fields in the same order with
 * the same types, because a Parcel is read by position. All accessors are plain gets and sets with
 * no validation.
 */
package com.garvevik.xiaoyingschedule.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.util.List;

public class ApiResultOfCustomerDetail implements BaseModel {

    /**
     * Null until setData is called; getData returns the stored reference without copying it.
     */
    private CustomerDetail Data;
    private int Code;
    private String Message;
    private boolean Successful;

    public CustomerDetail getData() {
        return Data;
    }

    public void setData(CustomerDetail Data) {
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
     * Only the protected Parcel constructor is declared, so there is no no-argument constructor;
     * outside the package and subclasses, an instance can only be made through CREATOR or by a
     * tool that allocates objects without a constructor.
     */
    public static class CustomerDetail implements Parcelable {

        private String CustomerName;
        private String RemarkName;
        private String Phone;
        private String Company;
        private String Position;
        private String Address;
        /**
         * Longitude and Latitude are doubles that default to 0.0 and go through the Parcel as
         * doubles, so no precision is lost on the round trip.
         */
        private double Longitude;
        private double Latitude;
        private String Location;
        private String Description;
        private String PrincipalId;
        private String PrincipalName;
        private String PrincipalDepId;
        private String PrincipalDep;
        private String FollowTime;
        private int FollowCounts;
        private String SaveUrl;
        private String ImageUrl;
        private String FaceUrl;
        private String ChargeFaceUrl;
        private String PhotoId;
        private String PhotoUrl;
        /**
         * Both lists are written after every scalar field, with TagName first even though
         * VisiableIdList is declared first; the Parcel constructor keeps that same order.
         */
        private List<VisiableIdListBean> VisiableIdList;
        private List<TagNameBean> TagName;
        /**
         * Written to the Parcel right after PhotoUrl, followed by RemindTime, which is declared
         * further down but takes that next position in the stream.
         */
        private int RemindType;

        public int getRemindType() {
            return RemindType;
        }

        public void setRemindType(int remindType) {
            RemindType = remindType;
        }

        public String getRemindTime() {
            return RemindTime;
        }

        public void setRemindTime(String remindTime) {
            RemindTime = remindTime;
        }

        /**
         * Declared after its own accessors, which does not affect access; in the Parcel it follows
         * RemindType rather than sitting at this source position.
         */
        private String RemindTime;

        public String getCustomerName() {
            return CustomerName;
        }

        public void setCustomerName(String CustomerName) {
            this.CustomerName = CustomerName;
        }

        public String getRemarkName() {
            return RemarkName;
        }

        public void setRemarkName(String RemarkName) {
            this.RemarkName = RemarkName;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getCompany() {
            return Company;
        }

        public void setCompany(String Company) {
            this.Company = Company;
        }

        public String getPosition() {
            return Position;
        }

        public void setPosition(String Position) {
            this.Position = Position;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public double getLongitude() {
            return Longitude;
        }

        /**
         * An int overload that widens its argument to double, so setLongitude(120) stores 120.0; a
         * call with an int argument picks this version, and one with a double picks the next.
         */
        public void setLongitude(int Longitude) {
            this.Longitude = Longitude;
        }

        public void setLongitude(double Longitude) {
            this.Longitude = Longitude;
        }

        public double getLatitude() {
            return Latitude;
        }

        /**
         * Widens the same way as setLongitude(int): setLatitude(30) stores 30.0.
         */
        public void setLatitude(int Latitude) {
            this.Latitude = Latitude;
        }

        public void setLatitude(double Latitude) {
            this.Latitude = Latitude;
        }

        public String getLocation() {
            return Location;
        }

        public void setLocation(String Location) {
            this.Location = Location;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getPrincipalId() {
            return PrincipalId;
        }

        public void setPrincipalId(String PrincipalId) {
            this.PrincipalId = PrincipalId;
        }

        public String getPrincipalName() {
            return PrincipalName;
        }

        public void setPrincipalName(String PrincipalName) {
            this.PrincipalName = PrincipalName;
        }

        public String getPrincipalDepId() {
            return PrincipalDepId;
        }

        public void setPrincipalDepId(String PrincipalDepId) {
            this.PrincipalDepId = PrincipalDepId;
        }

        public String getPrincipalDep() {
            return PrincipalDep;
        }

        public void setPrincipalDep(String PrincipalDep) {
            this.PrincipalDep = PrincipalDep;
        }

        public String getFollowTime() {
            return FollowTime;
        }

        public void setFollowTime(String FollowTime) {
            this.FollowTime = FollowTime;
        }

        public int getFollowCounts() {
            return FollowCounts;
        }

        public void setFollowCounts(int FollowCounts) {
            this.FollowCounts = FollowCounts;
        }

        public String getSaveUrl() {
            return SaveUrl;
        }

        public void setSaveUrl(String SaveUrl) {
            this.SaveUrl = SaveUrl;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public String getFaceUrl() {
            return FaceUrl;
        }

        public void setFaceUrl(String FaceUrl) {
            this.FaceUrl = FaceUrl;
        }

        public String getChargeFaceUrl() {
            return ChargeFaceUrl;
        }

        public void setChargeFaceUrl(String ChargeFaceUrl) {
            this.ChargeFaceUrl = ChargeFaceUrl;
        }

        public String getPhotoId() {
            return PhotoId;
        }

        public void setPhotoId(String PhotoId) {
            this.PhotoId = PhotoId;
        }

        public String getPhotoUrl() {
            return PhotoUrl;
        }

        public void setPhotoUrl(String PhotoUrl) {
            this.PhotoUrl = PhotoUrl;
        }

        /**
         * Returned by reference, so changes the caller makes to the list show in this object and
         * in anything later written to a Parcel.
         */
        public List<VisiableIdListBean> getVisiableIdList() {
            return VisiableIdList;
        }

        public void setVisiableIdList(List<VisiableIdListBean> VisiableIdList) {
            this.VisiableIdList = VisiableIdList;
        }

        public List<TagNameBean> getTagName() {
            return TagName;
        }

        public void setTagName(List<TagNameBean> TagName) {
            this.TagName = TagName;
        }

        /**
         * Each entry carries a name, an id, a face string and an int flag, and is Parcelable so
         * that it can sit inside the CustomerDetail parcel through writeTypedList.
         */
        public static class VisiableIdListBean implements Parcelable {

            private String VisibleName;
            private String VisibleId;
            private String VisibleFace;
            private int IsPrincipal;

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Three strings, then one int; the Parcel constructor below must read them in the same
             * order and types, or IsPrincipal would be read from string data.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(VisibleName);
                dest.writeString(VisibleId);
                dest.writeString(VisibleFace);
                dest.writeInt(IsPrincipal);
            }

            /**
             * Mirrors writeToParcel field for field; it is the only constructor, so there is no
             * no-argument one.
             */
            protected VisiableIdListBean(Parcel in) {
                VisibleName = in.readString();
                VisibleId = in.readString();
                VisibleFace = in.readString();
                IsPrincipal = in.readInt();
            }

            /**
             * Used by createTypedArrayList in the CustomerDetail Parcel constructor to rebuild
             * each element of VisiableIdList.
             */
            public static final Creator<VisiableIdListBean> CREATOR = new Creator<VisiableIdListBean>() {
                @Override
                public VisiableIdListBean createFromParcel(Parcel in) {
                    return new VisiableIdListBean(in);
                }

                @Override
                public VisiableIdListBean[] newArray(int size) {
                    return new VisiableIdListBean[size];
                }
            };

            public String getVisibleName() {
                return VisibleName;
            }

            public void setVisibleName(String VisibleName) {
                this.VisibleName = VisibleName;
            }

            public String getVisibleId() {
                return VisibleId;
            }

            public void setVisibleId(String VisibleId) {
                this.VisibleId = VisibleId;
            }

            public String getVisibleFace() {
                return VisibleFace;
            }

            public void setVisibleFace(String VisibleFace) {
                this.VisibleFace = VisibleFace;
            }

            public int getIsPrincipal() {
                return IsPrincipal;
            }

            public void setIsPrincipal(int IsPrincipal) {
                this.IsPrincipal = IsPrincipal;
            }
        }

        /**
         * A key and value string pair, parcelled as two strings in that order, with only the
         * Parcel constructor declared.
         */
        public static class TagNameBean implements Parcelable {

            private String Key;
            private String Value;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(Key);
                dest.writeString(Value);
            }

            protected TagNameBean(Parcel in) {
                Key = in.readString();
                Value = in.readString();
            }

            /**
             * Passed to createTypedArrayList when CustomerDetail reads TagName back from a Parcel.
             */
            public static final Creator<TagNameBean> CREATOR = new Creator<TagNameBean>() {
                @Override
                public TagNameBean createFromParcel(Parcel in) {
                    return new TagNameBean(in);
                }

                @Override
                public TagNameBean[] newArray(int size) {
                    return new TagNameBean[size];
                }
            };

            public String getKey() {
                return Key;
            }

            public void setKey(String Key) {
                this.Key = Key;
            }

            public String getValue() {
                return Value;
            }

            public void setValue(String Value) {
                this.Value = Value;
            }
        }

        /**
         * Returns 0 because none of the written values is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the 22 fields from CustomerName to PhotoUrl in declaration order, then
         * RemindType, RemindTime and the two lists; any field added here must be read at the same
         * position in the constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(CustomerName);
            dest.writeString(RemarkName);
            dest.writeString(Phone);
            dest.writeString(Company);
            dest.writeString(Position);
            dest.writeString(Address);
            dest.writeDouble(Longitude);
            dest.writeDouble(Latitude);
            dest.writeString(Location);
            dest.writeString(Description);
            dest.writeString(PrincipalId);
            dest.writeString(PrincipalName);
            dest.writeString(PrincipalDepId);
            dest.writeString(PrincipalDep);
            dest.writeString(FollowTime);
            dest.writeInt(FollowCounts);
            dest.writeString(SaveUrl);
            dest.writeString(ImageUrl);
            dest.writeString(FaceUrl);
            dest.writeString(ChargeFaceUrl);
            dest.writeString(PhotoId);
            dest.writeString(PhotoUrl);
            dest.writeInt(RemindType);
            dest.writeString(RemindTime);
            // A null list is written as a -1 length marker, and createTypedArrayList turns that
            // back into null, so null and empty lists stay distinct after the round trip.
            dest.writeTypedList(TagName);
            dest.writeTypedList(VisiableIdList);
        }

        /**
         * Reads exactly what writeToParcel wrote, in the same order; if a new string were written
         * after PhotoUrl but not read here, RemindType would be read from that string's bytes and
         * every later field would shift.
         */
        protected CustomerDetail(Parcel in) {
            CustomerName = in.readString();
            RemarkName = in.readString();
            Phone = in.readString();
            Company = in.readString();
            Position = in.readString();
            Address = in.readString();
            Longitude = in.readDouble();
            Latitude = in.readDouble();
            Location = in.readString();
            Description = in.readString();
            PrincipalId = in.readString();
            PrincipalName = in.readString();
            PrincipalDepId = in.readString();
            PrincipalDep = in.readString();
            FollowTime = in.readString();
            FollowCounts = in.readInt();
            SaveUrl = in.readString();
            ImageUrl = in.readString();
            FaceUrl = in.readString();
            ChargeFaceUrl = in.readString();
            PhotoId = in.readString();
            PhotoUrl = in.readString();
            RemindType = in.readInt();
            RemindTime = in.readString();
            // The element CREATORs here must match the element types given to writeTypedList,
            // because the parcel stores no type names for list items.
            TagName = in.createTypedArrayList(TagNameBean.CREATOR);
            VisiableIdList = in.createTypedArrayList(VisiableIdListBean.CREATOR);
        }

        /**
         * Required public static field through which Android rebuilds a CustomerDetail from a
         * Parcel or allocates an array of them.
         */
        public static final Creator<CustomerDetail> CREATOR = new Creator<CustomerDetail>() {
            @Override
            public CustomerDetail createFromParcel(Parcel in) {
                return new CustomerDetail(in);
            }

            @Override
            public CustomerDetail[] newArray(int size) {
                return new CustomerDetail[size];
            }
        };
    }
}
