/*
 * Groups a list of RegionApiModel entries under a string key; the list is kept by reference, and
 * both fields are null after the no-arg constructor.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

public class RegionModel {
    private String key;
    private List<RegionApiModel> provinceList;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<RegionApiModel> getProvinceList() {
        return provinceList;
    }

    public void setProvinceList(List<RegionApiModel> provinceList) {
        this.provinceList = provinceList;
    }

    public RegionModel(String key, List<RegionApiModel> provinceList) {
        this.key = key;
        this.provinceList = provinceList;
    }

    public RegionModel() {
    }
}
