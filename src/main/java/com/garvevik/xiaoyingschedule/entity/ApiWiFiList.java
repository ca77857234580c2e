/*
 * Nests the model for one attendance WiFi two levels deep, under ApiWiFiList.Data. Both of its
 * fields have getters and setters, so entries can be filled in code as well as by parsing.
 */
package com.garvevik.xiaoyingschedule.entity;

/**
 * 考勤 WiFi 列表。
 */
public class ApiWiFiList {

    public static class Data {

        /**
         * 一个考勤 WiFi：名称和 MAC 地址。
         */
        public static class WIfiList {

            private String WifiName;
            private String WifiMac;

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
        }
    }
}
