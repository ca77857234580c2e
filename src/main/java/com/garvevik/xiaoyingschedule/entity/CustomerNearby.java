/*
 * Read-only record of one nearby customer, used for a map marker. Coordinates are doubles and all
 * tags are packed into one string.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;

/**
 * 附近的客户（地图标注）。Kept in CustomerNearbyMarker, which is Serializable. TagName holds the
 * labels separated by commas; FollowTime starts with yyyy-MM-dd.
 *
 * {"CustomerId":"string","CustomerName":"string","FollowCounts":0,"FollowTime":"yyyy-MM-dd HH:mm:ss","TagName":"a,b","Latitude":0.0,"Longitude":0.0}
 */
public class CustomerNearby implements Serializable {

    private String CustomerId;
    private String CustomerName;
    private int FollowCounts;
    /**
     * The date part is the first ten characters. For example, substring(0, 10) of "yyyy-MM-dd
     * HH:mm:ss" gives yyyy-MM-dd.
     */
    private String FollowTime;
    /**
     * Split on commas to get the single labels. For example, "a,b".split(",") yields a and b.
     */
    private String TagName;
    /**
     * Primitive doubles, so a missing coordinate reads as 0.0.
     */
    private double Latitude;
    private double Longitude;

    public String getCustomerId() {
        return CustomerId;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public int getFollowCounts() {
        return FollowCounts;
    }

    public String getFollowTime() {
        return FollowTime;
    }

    public String getTagName() {
        return TagName;
    }

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }
}
