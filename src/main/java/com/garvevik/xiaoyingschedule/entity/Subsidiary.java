/*
 * Collects a company's details in one mutable object that screens pass between them as a Parcel.
 * writeToParcel flattens the sixteen strings and then the two id lists. The protected Parcel
 * constructor, reached through CREATOR, reads them back in the same sequence. A Parcel carries no
 * field names, so the write and read sequences must list the fields in identical order. Adding a
 * field means inserting it at the same position in both. Fields start as null from the no-argument
 * constructor, and a null string or null list comes back as null after the round trip.
 */
package com.garvevik.xiaoyingschedule.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 创建中的公司（或子公司）：the create-company screens fill it step by step and hand it to each
 * other in Bundles, hence Parcelable. certificatesIds and descriptionsIds are the ids of the
 * uploaded certificate images and of the introduction paragraphs.
 */
public class Subsidiary implements Parcelable {

    private String parentId;
    private String logo;
    private String name;
    private String shareholder;
    private String phoneNumber;
    private String spareNumber;
    private String url;
    private String address;
    private String question;
    private String answer;
    private String password;
    private String province;
    private String city;
    private String introduce;
    private String managementTeamIntroduce;
    private String businessIntroduce;
    /**
     * List order is kept through parceling, because writeStringList writes the elements in list
     * order and createStringArrayList rebuilds them in that order.
     */
    private List<String> certificatesIds;
    private List<String> descriptionsIds;

    /**
     * Leaves every field null, so callers must set whatever a later screen reads before handing
     * the object on.
     */
    public Subsidiary() {
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShareholder() {
        return shareholder;
    }

    public void setShareholder(String shareholder) {
        this.shareholder = shareholder;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getSpareNumber() {
        return spareNumber;
    }

    public void setSpareNumber(String spareNumber) {
        this.spareNumber = spareNumber;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public String getIntroduce() {
        return introduce;
    }

    public String getManagementTeamIntroduce() {
        return managementTeamIntroduce;
    }

    public String getBusinessIntroduce() {
        return businessIntroduce;
    }

    public List<String> getCertificatesIds() {
        return certificatesIds;
    }

    public void setCertificatesIds(List<String> certificatesIds) {
        this.certificatesIds = certificatesIds;
    }

    public List<String> getDescriptionsIds() {
        return descriptionsIds;
    }

    public void setDescriptionsIds(List<String> descriptionsIds) {
        this.descriptionsIds = descriptionsIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the reads in the Parcel constructor.
        dest.writeString(this.parentId);
        dest.writeString(this.logo);
        dest.writeString(this.name);
        dest.writeString(this.shareholder);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.spareNumber);
        dest.writeString(this.url);
        dest.writeString(this.address);
        dest.writeString(this.question);
        dest.writeString(this.answer);
        dest.writeString(this.password);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.introduce);
        dest.writeString(this.managementTeamIntroduce);
        dest.writeString(this.businessIntroduce);
        // The two lists go last, after all the strings. A null list is written as a length marker
        // that the reading side turns back into null.
        dest.writeStringList(this.certificatesIds);
        dest.writeStringList(this.descriptionsIds);
    }

    /**
     * Reads strictly in writeToParcel's order. If one read is moved or dropped, every later field
     * receives its neighbour's value instead of failing.
     */
    protected Subsidiary(Parcel in) {
        this.parentId = in.readString();
        this.logo = in.readString();
        this.name = in.readString();
        this.shareholder = in.readString();
        this.phoneNumber = in.readString();
        this.spareNumber = in.readString();
        this.url = in.readString();
        this.address = in.readString();
        this.question = in.readString();
        this.answer = in.readString();
        this.password = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.introduce = in.readString();
        this.managementTeamIntroduce = in.readString();
        this.businessIntroduce = in.readString();
        // createStringArrayList returns a new ArrayList, so after unparceling the list is an
        // ArrayList whatever list type was stored before.
        this.certificatesIds = in.createStringArrayList();
        this.descriptionsIds = in.createStringArrayList();
    }

    /**
     * Android looks up this public static field by the name CREATOR when it unparcels a
     * Subsidiary, so the field's name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<Subsidiary> CREATOR = new Parcelable.Creator<Subsidiary>() {
        @Override
        public Subsidiary createFromParcel(Parcel source) {
            return new Subsidiary(source);
        }

        @Override
        public Subsidiary[] newArray(int size) {
            // Returns an array of nulls, which Android fills when it unparcels an array of
            // Subsidiary.
            return new Subsidiary[size];
        }
    };
}
