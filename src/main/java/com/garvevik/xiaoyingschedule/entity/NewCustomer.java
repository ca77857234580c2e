/*
 * A write-only request body. Callers fill it through setters, and Gson serializes the fields, so
 * each field name becomes a JSON key and no getters are needed. String fields left unset stay
 * null, and Gson by default leaves null fields out of its output.
 */
package com.garvevik.xiaoyingschedule.entity;

/**
 * Body of the add-customer request, turned into JSON by Gson, so the field names are the keys.
 * VisibleIds holds profile ids separated by commas.
 */
public class NewCustomer {

    /**
     * Renaming any field here changes the JSON key that is sent, because the names are used as
     * they stand.
     */
    private String CustomerName;
    private String RemarkName;
    private String Phone;
    private String Company;
    private String Position;
    private String Address;
    /**
     * Longitude and Latitude are primitives that default to 0.0. An unset position is therefore
     * sent as 0.0 rather than left out.
     */
    private double Longitude;
    private double Latitude;
    private String Location;
    private String Description;
    private String PhotoId;
    private String TagName;
    private String PrincipalId;
    /**
     * Holds ids such as "id1,id2". Nothing here splits or checks the string.
     */
    private String VisibleIds;
    private String FounderId;

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public void setRemarkName(String remarkName) {
        RemarkName = remarkName;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setPhotoId(String photoId) {
        PhotoId = photoId;
    }

    public void setTagName(String tagName) {
        TagName = tagName;
    }

    public void setPrincipalId(String principalId) {
        PrincipalId = principalId;
    }

    public void setVisibleIds(String visibleIds) {
        VisibleIds = visibleIds;
    }

    public void setFounderId(String founderId) {
        FounderId = founderId;
    }
}
