/*
 * Holds the full record of one customer as a serializable bean: names and contact text, a map
 * position as longitude and latitude plus a location string, tag and principal fields, follow-up
 * time and count, several image references and a list of ids. Every member is a plain getter or
 * setter over one field, with no validation or conversion, so whatever a caller stores is returned
 * unchanged. Unset fields keep Java defaults: null for the strings and the list, 0.0 for the
 * coordinates and 0 for the follow count.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;
import java.util.List;

public class CustomerDetail implements Serializable {
    private String CustomerName;
    private String RemarkName;
    private String Phone;
    private String Company;
    private String Position;
    private String Address;
    /**
     * Longitude and Latitude are primitive doubles, so a record whose position was never set reads
     * as 0.0, 0.0 rather than null. These fields alone cannot tell an unset position from a real
     * zero coordinate.
     */
    private double Longitude;
    private double Latitude;
    private String Location;
    private String Description;
    private String TagName;
    private String PrincipalId;
    private String PrincipalName;
    /**
     * FollowTime is kept as a raw string, and nothing here parses it or checks its format.
     */
    private String FollowTime;
    /**
     * FollowCounts starts at 0 and accepts any int, including negative values, because the setter
     * makes no check.
     */
    private int FollowCounts;
    private String SaveUrl;
    private String PhotoId;
    private String ImageUrl;
    private String FaceUrl;
    private List<String> VisiableIdList;

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getRemarkName() {
        return RemarkName;
    }

    public void setRemarkName(String remarkName) {
        RemarkName = remarkName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getTagName() {
        return TagName;
    }

    public void setTagName(String tagName) {
        TagName = tagName;
    }

    public String getPrincipalId() {
        return PrincipalId;
    }

    public void setPrincipalId(String principalId) {
        PrincipalId = principalId;
    }

    public String getPrincipalName() {
        return PrincipalName;
    }

    public void setPrincipalName(String principalName) {
        PrincipalName = principalName;
    }

    public String getFollowTime() {
        return FollowTime;
    }

    public void setFollowTime(String followTime) {
        FollowTime = followTime;
    }

    public int getFollowCounts() {
        return FollowCounts;
    }

    public void setFollowCounts(int followCounts) {
        FollowCounts = followCounts;
    }

    public String getSaveUrl() {
        return SaveUrl;
    }

    public void setSaveUrl(String saveUrl) {
        SaveUrl = saveUrl;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getFaceUrl() {
        return FaceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        FaceUrl = faceUrl;
    }

    public String getPhotoId() {
        return PhotoId;
    }

    public void setPhotoId(String photoId) {
        PhotoId = photoId;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it shows up in this object.
     */
    public List<String> getVisiableIdList() {
        return VisiableIdList;
    }

    /**
     * Keeps the caller's list reference, null included, so later changes to that list are seen
     * through the getter.
     */
    public void setVisiableIdList(List<String> visiableIdList) {
        VisiableIdList = visiableIdList;
    }
}
