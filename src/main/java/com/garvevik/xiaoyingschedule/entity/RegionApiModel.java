package com.garvevik.xiaoyingschedule.entity;

/**
 * 地区（省/市/区）。Field names are the JSON keys read back from the cached region file:
 * Id, ParentId, RegionName, RegionType (2 = 省), IsCapital. Pinyin is filled in locally for sorting.
 */
public class RegionApiModel {

    private String Id;
    private String ParentId;
    private String RegionName;
    private int RegionType;
    private int IsCapital;
    private String Pinyin;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public int getRegionType() {
        return RegionType;
    }

    public void setRegionType(int regionType) {
        RegionType = regionType;
    }

    public void setIsCapital(int isCapital) {
        IsCapital = isCapital;
    }

    public String getPinyin() {
        return Pinyin;
    }

    public void setPinyin(String pinyin) {
        Pinyin = pinyin;
    }
}
