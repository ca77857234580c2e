/*
 * Holds a location (country down to district, a place name, coordinates and a uid) and makes it
 * Parcelable. writeToParcel writes the five strings, then a presence byte, then latitude and
 * longitude only when coordinates exist, then the uid. The Parcel constructor reads in that same
 * order and CREATOR calls it, so a change to one side needs the same change on the other.
 */
package com.garvevik.xiaoyingschedule.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

/**
 * 位置信息：国家、省、市、区、地点名称、经纬度和百度 POI 的 uid。
 * Passed between the map, address search and customer screens through Bundles, hence Parcelable.
 */
public class Address implements Parcelable {
    private String country;
    private String province;
    private String city;
    private String district;
    private String name;
    /**
     * Null when the place has no coordinates; both the parcel format and toString handle that
     * case.
     */
    private LatLng latLng;
    private String uid;

    public Address() {
    }

    public Address(String country, String province, String city, String district, String name, LatLng latLng, String uid) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.name = name;
        this.latLng = latLng;
        this.uid = uid;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Coordinates print as "latitude,longitude", e.g. 31.2,121.5, or as null when there are
        // none.
        return "Address{" +
                "country='" + country + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", name='" + name + '\'' +
                ", latLng=" + (latLng == null ? "null" : latLng.latitude + "," + latLng.longitude) +
                ", uid='" + uid + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The writes must stay in the same order as the reads in the Parcel constructor.
        dest.writeString(this.country);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.name);
        // LatLng itself is not written. A flag byte, 1 when present, tells the reader whether two
        // doubles follow.
        dest.writeByte((byte) (this.latLng != null ? 1 : 0));
        if (this.latLng != null) {
            dest.writeDouble(this.latLng.latitude);
            dest.writeDouble(this.latLng.longitude);
        }
        dest.writeString(this.uid);
    }

    /**
     * Called through CREATOR. Reading out of order would shift every later field, e.g. the uid
     * would be read from latitude bytes.
     */
    protected Address(Parcel in) {
        this.country = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.name = in.readString();
        // A zero byte means no doubles follow, so the next read is the uid and latLng stays null.
        if (in.readByte() != 0) {
            double latitude = in.readDouble();
            double longitude = in.readDouble();
            this.latLng = new LatLng(latitude, longitude);
        }
        this.uid = in.readString();
    }

    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            // Backs Parcel array reads; every entry starts as null.
            return new Address[size];
        }
    };
}
