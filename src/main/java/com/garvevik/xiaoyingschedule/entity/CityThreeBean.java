/*
 * One item of a three-level region picker. It supplies the region name as the text the picker
 * shows.
 */
package com.garvevik.xiaoyingschedule.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 省/市/区三级选择器的一项：地区编号和名称，名称即选择器显示的文字。
 */
public class CityThreeBean implements IPickerViewData {

    private String id;
    private String regionName;

    /**
     * The no-arg constructor leaves both id and regionName null.
     */
    public CityThreeBean() {
    }

    public CityThreeBean(String id, String regionName) {
        this.id = id;
        this.regionName = regionName;
    }

    public String getId() {
        return id;
    }

    public String getRegionName() {
        return regionName;
    }

    @Override
    public String getPickerViewText() {
        // A null name is shown as an empty string rather than the text "null".
        return regionName == null ? "" : regionName;
    }
}
