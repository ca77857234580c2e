/*
 * Gathers the data for one attendance sign-in: the time as text, an int sign-in type, the Wi-Fi
 * name and MAC, the coordinates and a reason.
 */
package com.garvevik.xiaoyingschedule.entity;

public class AtdSignRequest {

    private String SignTime;// 签到时间
    private int Type;// 签到方式
    private String WifiName;
    private String WifiMac;
    /**
     * Longitude and Latitude default to 0.0, so a request whose coordinates were never set looks
     * the same as one at 0, 0.
     */
    private double Longitude;
    private double Latitude;
    private String Reason;
    public String getSignTime() {
        return SignTime;
    }
    public void setSignTime(String signTime) {
        SignTime = signTime;
    }
    public int getType() {
        return Type;
    }
    public void setType(int type) {
        Type = type;
    }
    public String getWifiName() {
        return WifiName;
    }
    public void setWifiName(String wifiName) {
        WifiName = wifiName;
    }
    public String getWifiMac() {
        return WifiMac;
    }
    public void setWifiMac(String wifiMac) {
        WifiMac = wifiMac;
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
    public String getReason() {
        return Reason;
    }
    public void setReason(String reason) {
        Reason = reason;
    }
}
